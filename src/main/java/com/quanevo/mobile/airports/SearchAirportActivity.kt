/*
 * Reads the list saved by AirportsUpdateService. When none is saved, it shows loading, requests
 * the full list, then saves and shows the answer. Each of the three reply callbacks hides the
 * loading indicator first. The list fragment reports the choice back through onAirportSelected.
 */
package com.quanevo.mobile.airports

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quanevo.mobile.BaseActivity
import com.quanevo.mobile.R
import com.quanevo.mobile.action.AirportListRequest
import com.quanevo.mobile.airports2.AirportItem
import com.quanevo.mobile.airports2.AirportListFragment
import com.quanevo.mobile.callbacks.AeroportiListener
import com.quanevo.mobile.model.quanevo.Error
import com.quanevo.mobile.model.quanevo.airports.ListaAeroportiBI
import com.quanevo.mobile.model.quanevo.airports.ListaAeroportiBO

/**
 * Airport picker: shows the stored airport list (fetched first when none is stored) and returns
 * the chosen airport as VALORE_IATA and VALORE_CITY.
 */
class SearchAirportActivity : BaseActivity(), AeroportiListener, AirportListFragment.IAirportSelectionCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_airport)
        val stored = AirportsUpdateService.getStoredAirports(this)
        if (stored != null) {
            showAirports(stored)
        } else {
            showLoading()
            // No hash is set, unlike AirportsUpdateService's request, because there is no saved
            // list to compare against.
            AirportListRequest(this, this, null).execute(ListaAeroportiBI())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs in onResume so the bar is rebuilt whenever the screen returns. The empty left text
        // with a null listener hides the left button, and the closable flag makes the right one
        // read Close.
        setActionBarWithButtons(getString(R.string.search_airport_title), null, "", null, true, false, null,
                View.OnClickListener { finish() })
    }

    private fun showAirports(list: ListaAeroportiBO) {
        // The fragment gets this activity as its selection callback and passes on the caller's
        // requestCode extra, or 0 when it is absent.
        val fragment = AirportListFragment.newInstance(this, 1, intent.getIntExtra("requestCode", 0))
        fragment.setElencoAeroporti(list)
        // commitAllowingStateLoss lets the replace go through even if the fetched list arrives
        // after the activity's state is saved.
        supportFragmentManager.beginTransaction().replace(R.id.search_airport_container, fragment).commitAllowingStateLoss()
    }

    override fun onAeroportiReceived(bo: ListaAeroportiBO) {
        hideLoading()
        // Saving the fetched list means the next time the picker opens it can show the list
        // without a request.
        AirportsUpdateService.store(this, bo)
        showAirports(bo)
    }

    override fun onAeroportiUpdated(bo: ListaAeroportiBO?) {
        hideLoading()
        // An updated reply with no error message falls back to the generic error text.
        showMessageDialog(this, bo?.error?.message ?: getString(R.string.app_common_app_genericerror))
    }

    override fun onServiceError(error: Error) {
        hideLoading()
        showMessageDialog(this, error.message)
    }

    override fun onAirportSelected(item: AirportItem, tag: Int) {
        setResult(Activity.RESULT_OK, Intent().putExtra("VALORE_IATA", item.code).putExtra("VALORE_CITY", item.city))
        finish()
    }
}
