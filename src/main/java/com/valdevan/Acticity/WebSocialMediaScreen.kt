package com.valdevan.Acticity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.common.view.CBTextView
import com.valdevan.R

/**
 * Opens the site that FreeFragment hands on in the extras "appUrl" and "appName".
 */
class WebSocialMediaScreen : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_social_media)
        findViewById<ImageView>(R.id.ivHamburger).visibility = View.GONE
        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.visibility = View.VISIBLE
        ivBack.setOnClickListener { finish() }
        findViewById<CBTextView>(R.id.tvTitle).text = intent.getStringExtra("appName")

        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // Keeps the pages that the site opens inside this screen.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("appUrl")!!)
    }
}
