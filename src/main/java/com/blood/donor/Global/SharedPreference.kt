/*
 * Stores and reads String values in private-mode shared preferences chosen by name.
 * SavePreferences writes to the store that CreatePreferences last opened, so CreatePreferences
 * must run first. GetPreferences reopens a store by name on its own.
 */
package com.blood.donor.Global

import android.content.Context
import android.content.SharedPreferences

object SharedPreference {
    // The store that CreatePreferences opened; SavePreferences writes to it.
    private var preferences: SharedPreferences? = null

    fun CreatePreferences(context: Context, name: String) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun SavePreferences(key: String, value: String) {
        preferences!!.edit().putString(key, value).apply()
    }

    fun GetPreferences(context: Context, name: String, key: String): String? {
        // Returns null when the key was never saved, because null is the default passed in.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null)
    }
}
