/*
 * Base fragment that gives subclasses toast helpers, one shared progress dialog, and activity
 * launches with a fade transition. showProgressDialog and dismissDialog share the progressDialog
 * field, so call show before dismiss.
 */
package com.valdevan.Fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.Toast
import com.valdevan.Global.AsyncProgressDialog

open class BaseFragment : Fragment() {
    /**
     * Holds at most one dialog, replaced on each new show.
     */
    var progressDialog: AsyncProgressDialog? = null


    /**
     * Show Toast
     */
    fun showToast(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    fun showCustomToast(msg: String) {
    }

    fun showSnackbar(msg: String) {
    }

    /*
   Method For Show Progress Dialog
    */
    fun showProgressDialog() {
        try {
            if (progressDialog != null) {
                // Returning while a dialog is showing stops repeated calls from stacking a second
                // dialog.
                if (progressDialog!!.isShowing) return
            }
            // If the fragment is detached, activity!! throws and the catch swallows it, so no
            // dialog appears.
            progressDialog = AsyncProgressDialog(activity!!)
            progressDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /*
    Method For DisMiss Dialog
     */
    fun dismissDialog() {
        try {
            if (progressDialog != null) {
                // The field is kept after dismissing, and the next show creates a fresh dialog.
                if (progressDialog!!.isShowing)
                    progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /*
    Method For Start New Activity
     */
    fun startNewActivity(i: Intent) {
        startActivity(i)
        // Runs after startActivity so the fade replaces the default transition; activity!! throws
        // here if detached.
        activity!!.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    fun startNewActivity(i: Intent, bundle: Bundle) {
        startActivity(i, bundle)
        activity!!.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /*
      Method For Start New Activity For Result
       */
    fun startNewActivityForResult(i: Intent, requestCode: Int) {
        startActivityForResult(i, requestCode)
        activity!!.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
