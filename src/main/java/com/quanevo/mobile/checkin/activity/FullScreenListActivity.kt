package com.quanevo.mobile.checkin.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.base.BaseCheckinActivity

/**
 * A full-screen pick list: shows the "LIST" extra and returns the tapped entry as "result", with
 * the "TYPE" extra echoed back as "type".
 */
class FullScreenListActivity : BaseCheckinActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_list)
        val type = intent.getStringExtra("TYPE")
        val items = intent.getStringArrayListExtra("LIST") ?: arrayListOf()
        findViewById<ListView>(R.id.full_screen_list).apply {
            adapter = ArrayAdapter(this@FullScreenListActivity, android.R.layout.simple_list_item_1, items)
            setOnItemClickListener { _, _, position, _ ->
                setResult(Activity.RESULT_OK, Intent().putExtra("type", type).putExtra("result", items[position]))
                finish()
            }
        }
    }
}
