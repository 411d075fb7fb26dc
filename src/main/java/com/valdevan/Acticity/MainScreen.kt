/*
 * Shows one fragment at a time in flContainer and swaps it on drawer taps, closing the drawer
 * after each swap. The first FreeFragment is added only on a fresh start, because after recreation
 * the fragment manager restores the fragment that was shown. While the activity lives, a local
 * receiver turns every "IS_FOR_ADS" broadcast into one interstitial request. The registration in
 * onCreate and the removal in onDestroy must stay paired.
 */
package com.valdevan.Acticity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.View
import com.ads.InterstitialAds
import com.valdevan.Fragment.FreeFragment
import com.valdevan.Fragment.StatisticsFragment
import com.valdevan.R

/**
 * The launcher: a toolbar over the shown fragment, and a drawer that picks FreeFragment or
 * StatisticsFragment. The "IS_FOR_ADS" broadcasts of the fragments ask for an interstitial.
 */
class MainScreen : FragmentActivity() {
    private val adsReceiver = object : BroadcastReceiver() {
        // The intent's extras are ignored, so each matching broadcast leads to exactly one
        // request.
        override fun onReceive(context: Context, intent: Intent) {
            InterstitialAds.requestInterstitial()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
        findViewById<View>(R.id.ivHamburger).setOnClickListener { drawerLayout.openDrawer(Gravity.START) }
        findViewById<View>(R.id.tvAllSocialMedia).setOnClickListener {
            showFragment(FreeFragment())
            drawerLayout.closeDrawers()
        }
        findViewById<View>(R.id.tvMessenger).setOnClickListener {
            showFragment(StatisticsFragment())
            drawerLayout.closeDrawers()
        }
        // Without this check, a rotation would replace the restored fragment with a new
        // FreeFragment.
        if (savedInstanceState == null) showFragment(FreeFragment())
        LocalBroadcastManager.getInstance(this).registerReceiver(adsReceiver, IntentFilter("IS_FOR_ADS"))
    }

    override fun onDestroy() {
        // LocalBroadcastManager outlives the activity, so the receiver is removed here; otherwise
        // it would keep the destroyed activity reachable and keep handling broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adsReceiver)
        super.onDestroy()
    }

    private fun showFragment(fragment: Fragment) {
        // replace drops whatever fragment the container holds. commit is carried out later on the
        // main looper, not at once.
        supportFragmentManager.beginTransaction().replace(R.id.flContainer, fragment).commit()
    }
}
