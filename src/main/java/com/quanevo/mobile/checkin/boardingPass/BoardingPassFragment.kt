/*
 * Lists boarding passes held by BPUtils through a BoardingPassAdapter rebuilt on each onResume,
 * passing it the past flag, the locale and the empty-state TextView. Two callbacks tie adapter and
 * fragment: opening starts BoardingPassShowActivity with the passes as a parcelable list, and
 * deleting removes them from the store and then reloads. setPast is read only when load builds an
 * adapter, while editMode lives in the fragment so each rebuilt adapter gets it.
 */
package com.quanevo.mobile.checkin.boardingPass

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.boardingPass.adapters.BoardingPassAdapter
import com.quanevo.mobile.utils.BPUtils
import com.quanevo.mobile.utils.DateHelper
import java.util.ArrayList

/**
 * A page of saved boarding passes, grouped by booking: upcoming flights, or with setPast(true) the
 * flown ones. A tap opens the passes; in edit mode a tap deletes them.
 */
class BoardingPassFragment : Fragment() {

    private var past = false
    private var editMode = false
    private var adapter: BoardingPassAdapter? = null

    fun setPast(past: Boolean) {
        this.past = past
    }

    fun isEditMode() = editMode

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        // Before the first load adapter is null, so only the field is set; load copies it onto the
        // new adapter.
        adapter?.deleteMode = editMode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_boarding_pass, container, false)
        view.findViewById<RecyclerView>(R.id.rvBoardingPass).layoutManager = LinearLayoutManager(context)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreateView refreshes the list each time the page comes
        // back, e.g. after the passes screen closes.
        load()
    }

    private fun load() {
        // view is null before onCreateView or after the view is destroyed; then nothing is loaded.
        val root = view ?: return
        val store = BPUtils(requireContext())
        adapter = BoardingPassAdapter(store, { passes ->
            startActivity(Intent(activity, BoardingPassShowActivity::class.java)
                .putParcelableArrayListExtra("boarding_pass", ArrayList(passes)))
        }, { passes ->
            store.removePasses(passes)
            // Reloading builds a fresh adapter from the store instead of editing the old adapter's
            // data.
            load()
        }, past, DateHelper.getLocaleLanguage(requireContext()), root.findViewById<TextView>(R.id.tvEmptyBoardingPass)).also {
            it.deleteMode = editMode
        }
        root.findViewById<RecyclerView>(R.id.rvBoardingPass).adapter = adapter
    }
}
