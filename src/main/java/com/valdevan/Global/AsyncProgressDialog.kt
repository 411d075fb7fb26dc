/*
 * Shows a full-size, transparent, undimmed progress dialog that is tied to its own worker thread.
 * show() starts the thread, and run() prepares a looper on it, posts the dialog's display to the
 * UI thread and then blocks in Looper.loop(). dismiss() posts the dismissal to the UI thread, and
 * the dismiss listener set in run() ends that loop so the thread can finish.
 */
package com.valdevan.Global

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.valdevan.R

class AsyncProgressDialog : Thread {
    private val context: Activity
    private val pd: Dialog

    /**
     * Builds a dialog that the back button can cancel but a touch outside cannot, using the
     * thread_progress layout sized to Global's device width and height.
     */
    constructor(context: Activity) : super() {
        this.context = context
        pd = Dialog(context)
        pd.setCancelable(true)
        pd.setCanceledOnTouchOutside(false)
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE)
        pd.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        pd.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        pd.setContentView(context.layoutInflater.inflate(R.layout.thread_progress,null), ViewGroup.LayoutParams(
            Global.getDeviceWidth(context),Global.getDeviceHeight(context)))
    }

    /**
     * Same setup as the other constructor, except that setCanceledOnTouchOutside keeps the Dialog
     * default and the layout's tvMessage shows msg.
     */
    constructor(context: Activity,msg: String) : super() {
        this.context = context
        pd = Dialog(context)
        pd.setCancelable(true)
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE)
        pd.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        pd.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        pd.setContentView(context.layoutInflater.inflate(R.layout.thread_progress,null), ViewGroup.LayoutParams(
            Global.getDeviceWidth(context),Global.getDeviceHeight(context)))
        pd.findViewById<TextView>(R.id.tvMessage).text = msg
    }

    /**
     * Any exception while reading the dialog's state is reported and counted as not showing.
     */
    val isShowing: Boolean
        get() = try {
            pd.isShowing
        } catch (e: Exception) {
            Global.sendExceptionReport(e)
            false
        }

    override fun run() {
        try {
            // Looper.loop() blocks this worker until its looper is quit, which the dialog's dismissal
            // (also by cancel) does; the dialog itself is always shown on the UI thread.
            Looper.prepare()
            val looper = Looper.myLooper()!!
            pd.setOnDismissListener { looper.quit() }
            context.runOnUiThread { pd.show() }
            Looper.loop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A Thread can be started only once, so a second call throws. The exception is caught and
     * reported, which leaves each instance usable for a single show.
     */
    fun show() {
        try {
            start()
        } catch (e: Exception) {
            Global.sendExceptionReport(e)
        }
    }

    @Synchronized
    fun dismiss() {
        try {
            context.runOnUiThread {
                if (pd.isShowing) {
                    pd.dismiss()
                }
            }
        } catch (e: Exception) {
            Global.sendExceptionReport(e)
        }
    }
}
