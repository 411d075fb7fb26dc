package com.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * The app's TextView, used in layouts.
 */
class CBTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
