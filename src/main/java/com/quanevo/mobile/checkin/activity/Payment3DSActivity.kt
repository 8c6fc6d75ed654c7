package com.quanevo.mobile.checkin.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.base.BaseCheckinActivity

/**
 * Shows the bank's (or PayPal's) verification page from "HTML3DSKey". The page posts to its term
 * URL, which goes on to the completion address with the outcome: the screen returns SUCCESS with
 * the approval code and payment reference found there as "ApprovalId" and "PaymentRef" (ERROR
 * if it carries none).
 */
class Payment3DSActivity : BaseCheckinActivity() {

    enum class Status(val value: Int) {
        SUCCESS(Activity.RESULT_OK), ERROR(Activity.RESULT_FIRST_USER), CANCELLED(Activity.RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_3ds)
        val html = intent.getStringExtra("HTML3DSKey") ?: ""
        val termUrl = Regex("action=\"([^\"]+)\"").find(html)?.groupValues?.get(1)
        val webView = findViewById<WebView>(R.id.payment_3ds_web)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (termUrl == null || !url.startsWith(termUrl)) return
                val completion = Uri.parse(url)
                val reference = completion.getQueryParameter("PaymentRef") ?: return
                val approval = completion.getQueryParameter("ApprovalCode") ?: ""
                val status = if (approval.isEmpty() || reference.isEmpty()) Status.ERROR else Status.SUCCESS
                setResult(status.value, Intent().putExtra("ApprovalId", approval).putExtra("PaymentRef", reference))
                view.stopLoading()
                finish()
            }
        }
        setResult(Status.CANCELLED.value)
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}
