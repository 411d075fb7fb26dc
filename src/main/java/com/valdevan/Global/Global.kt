/*
 * Stateless helpers, each taking the Context or Activity it needs. They cover network and package
 * checks, a short toast, the current time formatted by a pattern, the screen size in pixels, and
 * exception logging.
 */
package com.valdevan.Global

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.util.Log
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Global {
    fun isInternetConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no network. The safe call then yields null,
        // which does not equal true, so the result is false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    fun shortToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun isPackageInstalled(packageName: String, context: Context): Boolean {
        return try {
            // Only whether this call throws matters; flag 0 asks for no extra detail.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Formats the current time in the device locale. For example, a pattern like "MM-dd hh:mm a"
     * gives text such as 01-02 03:04 PM.
     */
    fun getCurrentDate(format: String): String {
        return SimpleDateFormat(format, Locale.getDefault()).format(Date())
    }

    fun getDeviceWidth(activity: Activity): Int {
        // Pixels for the current orientation, so width and height swap when the device rotates.
        return activity.resources.displayMetrics.widthPixels
    }

    fun getDeviceHeight(activity: Activity): Int {
        return activity.resources.displayMetrics.heightPixels
    }

    /**
     * Logs the exception, its message and stack trace, through Debug.
     */
    fun sendExceptionReport(e: Exception) {
        // getStackTraceString gives the exception line first and then one line per frame. Debug
        // logs each line as a separate entry.
        Debug.e("Exception", Log.getStackTraceString(e))
    }
}
