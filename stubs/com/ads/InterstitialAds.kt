// Stand-in for an ad network, which is not rebuilt here: it shows no ad and only logs that an
// interstitial was asked for.
package com.ads

import android.util.Log

object InterstitialAds {
    fun requestInterstitial() {
        Log.i("InterstitialAds", "interstitial asked for; the stand-in shows no ad")
    }
}
