/*
 * Builds the "other" tab: it inflates fragment_other with the normal toolbar and binds each row id
 * to starting one activity. Most rows go through link with a ready-made Intent. The special offers
 * row first resets the stored offers position, then starts its screen. The privacy and legal rows
 * both open GeneralWebViewActivity and differ only in the "url" extra read from string resources.
 */
package com.quanevo.mobile.home.fragments

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quanevo.mobile.R
import com.quanevo.mobile.commons.widgets.GeneralWebViewActivity
import com.quanevo.mobile.contactus.ContactUsActivity
import com.quanevo.mobile.home.core.BaseFragment
import com.quanevo.mobile.home.core.NavigationController
import com.quanevo.mobile.magazine.GriffAirActivity
import com.quanevo.mobile.magazine.UlisseMain
import com.quanevo.mobile.mailbox.InboxActivity
import com.quanevo.mobile.millemiglia.MillemigliaActivity
import com.quanevo.mobile.settings.SettingsActivity
import com.quanevo.mobile.specialOffer.SpecialOffersActivity
import java.util.Locale

/**
 * The "other" tab: links to the screens that no other tab opens.
 */
class OtherFragment : BaseFragment() {

    /**
     * Uppercased with the device's default locale, so the label follows that locale's case rules;
     * Turkish, for instance, maps "i" to a dotted capital.
     */
    override fun getTabName(): String = getString(R.string.home_bottom_bar_other).uppercase(Locale.getDefault())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every id looked up below must exist in this layout: a missing id gives null, and the
        // setOnClickListener call on it throws.
        val view = createView(R.layout.fragment_other, NavigationController.ToolbarTypes.NORMAL)
        link(view, R.id.other_millemiglia, Intent(activity, MillemigliaActivity::class.java))
        view.findViewById<View>(R.id.other_special_offers).setOnClickListener {
            // The offers screen starts from its first position, as from the home carousel.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("POSITION_OFFERS", 0).apply()
            startActivity(Intent(activity, SpecialOffersActivity::class.java))
        }
        link(view, R.id.other_ulisse, Intent(activity, UlisseMain::class.java))
        link(view, R.id.other_griffair, Intent(activity, GriffAirActivity::class.java))
        link(view, R.id.other_inbox, Intent(activity, InboxActivity::class.java))
        link(view, R.id.other_settings, Intent(activity, SettingsActivity::class.java))
        link(view, R.id.other_contact_us, Intent(activity, ContactUsActivity::class.java))
        // The URL string is read once, when the view is created, not on each click.
        link(view, R.id.other_privacy, Intent(activity, GeneralWebViewActivity::class.java)
                .putExtra("url", getString(R.string.link_privacy)))
        link(view, R.id.other_legal, Intent(activity, GeneralWebViewActivity::class.java)
                .putExtra("url", getString(R.string.link_legal)))
        return view
    }

    /**
     * The caller builds the Intent when the view is created, and that same instance is started on
     * every click of the row.
     */
    private fun link(view: View, id: Int, intent: Intent) {
        view.findViewById<View>(id).setOnClickListener { startActivity(intent) }
    }
}
