/*
 * Shows the Pushwoosh inbox fragment inside a MainActivity-based screen whose action-bar button
 * finishes the activity. The inbox style's texts are configured before the fragment is created,
 * and its colors are cleared both at start and on destroy.
 */
package com.quanevo.mobile.mailbox

import android.os.Bundle
import android.view.View
import com.quanevo.mobile.MainActivity
import com.quanevo.mobile.R
import com.pushwoosh.inbox.ui.PushwooshInboxStyle
import com.pushwoosh.inbox.ui.PushwooshInboxUi

class InboxActivity : MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Styling runs before super.onCreate and the fragment's creation, so the inbox is built
        // with these texts.
        PushwooshInboxStyle.clearColors()
        PushwooshInboxStyle.setListEmptyText(getString(R.string.pushwoosh_emptystring))
        PushwooshInboxStyle.setListErrorMessage(getString(R.string.pushwoosh_listErrorMessage))

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_inbox)

        setActionBarWithButtons(resources.getString(R.string.push_inbox), null, "",
                null, true, false, null, View.OnClickListener {
            finish()
        })

        // replace rather than add, so a re-run of onCreate leaves one inbox fragment in the
        // container.
        supportFragmentManager.beginTransaction()
                .replace(R.id.inboxContainer, PushwooshInboxUi.createInboxFragment()).commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        PushwooshInboxStyle.clearColors()
    }
}
