package com.quanevo.mobile.checkin.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.ancillary.AncillaryController
import com.quanevo.mobile.checkin.ancillary.PriceFormatter
import com.quanevo.mobile.checkin.ancillary.adapter.InsuranceAdapter
import com.quanevo.mobile.checkin.base.BaseCheckinActivity

/**
 * The insurance offer in full: coverage and price. Confirming returns ADD_INSURANCE (1339) as the
 * result code, which the customize screen turns into adding the insurance to the cart.
 */
class CheckinInsuranceInfoActivity : BaseCheckinActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkin_insurance_info)
        findViewById<TextView>(R.id.insurance_info_price).text =
            PriceFormatter.formatFloat(AncillaryController.insuranceAncillaryItem?.price ?: 0f)
        findViewById<RecyclerView>(R.id.insurance_info_list).apply {
            layoutManager = LinearLayoutManager(this@CheckinInsuranceInfoActivity)
            adapter = InsuranceAdapter(resources)
        }
        findViewById<View>(R.id.insurance_info_confirm).setOnClickListener {
            setResult(CheckinMultiCustomizeActivity.ADD_INSURANCE)
            finish()
        }
    }
}
