/*
 * Shows HTML-formatted text passed in the launching intent under the "infoText" extra, below a
 * toolbar titled from R.string.covid_free_title. onCreate reads the extra and uses an empty string
 * when there are no extras or the key is absent. It renders the text through getHtmlFormatted.
 * Every lifecycle override reports to the Dynatrace Callback before delegating to the superclass.
 */
package com.quanevo.mobile.checkin

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.base.BaseCheckinActivity
import com.dynatrace.android.callback.Callback
import android.widget.TextView

class InfoActivity : BaseCheckinActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        Callback.onCreate(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)
        setupToolbar(getString(R.string.covid_free_title), null)
        val intent = intent
        val bundle = intent.extras
        // Bundle.getString returns null for a missing key, so infoText stays nullable even when
        // extras exist. The elvis operator where it is used turns that case into an empty string.
        val infoText = if (bundle!= null) bundle.getString(
            "infoText"
        ) else ""
        findViewById<TextView>(R.id.info_textview).text = getHtmlFormatted(infoText ?: "")
    }

    private fun getHtmlFormatted(text:String) : Spanned? {
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N), so
        // older devices fall back to the deprecated single-argument overload.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(text)
        }
    }

    override fun onDestroy() {
        com.dynatrace.android.callback.Callback.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        com.dynatrace.android.callback.Callback.onPause(this)
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        com.dynatrace.android.callback.Callback.onPostCreate(this)
        super.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        com.dynatrace.android.callback.Callback.onPostResume(this)
        super.onPostResume()
    }

    override fun onRestart() {
        com.dynatrace.android.callback.Callback.onRestart(this)
        super.onRestart()
    }

    override fun onResume() {
        com.dynatrace.android.callback.Callback.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        com.dynatrace.android.callback.Callback.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        com.dynatrace.android.callback.Callback.onStop(this)
        super.onStop()
    }
}
