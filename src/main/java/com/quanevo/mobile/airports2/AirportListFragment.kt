/*
 * Shows a filterable RecyclerView of airports. The host builds it with newInstance, which sets the
 * listener, column count and tag. The host must pass the AirportList through setElencoAeroporti
 * before the view is created. onViewCreated rebuilds the shared AirportListContent from that list,
 * chooses a linear or grid layout, and attaches an AirportListAdapter that gets the listener and
 * tag. Each edit of the filter field is then passed to that adapter's filter.
 */
package com.quanevo.mobile.airports2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R

/**
 * A fragment showing a filterable list of airports.
 * The selection is reported to the
 * [AirportListFragment.IAirportSelectionCallback] passed to [newInstance].
 */
class AirportListFragment : Fragment {

    /**
     * A value of 1 or less gives a single-column linear list; for example, 3 gives a grid of three
     * columns.
     */
    private var columnCount = 1
    private var listener: IAirportSelectionCallback? = null
    private var listaAeroportiAdapter: AirportListAdapter?=null
    private var elencoAeroporti:AirportList? =null
    /**
     * Handed to the adapter and reported back with each selection through
     * IAirportSelectionCallback.
     */
    private var tagResult: Int = 0

    constructor() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance sets no arguments, so on that path this block is skipped and the fields set
        // there stay. When a bundle is present, a missing key reads as 0.
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            tagResult=it.getInt(ARG_TAG_RESULT)
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_listaaeroporti_list, container, false)
    }

    /**
     * onViewCreated dereferences this field with !!, so it must be set before the view is created.
     */
    fun setElencoAeroporti(elencoAeroporti: AirportList){


        this.elencoAeroporti=elencoAeroporti


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView=requireView().findViewById<RecyclerView>(R.id.id_lista_ricerca)
        with(recyclerView) {

            layoutManager = when {
                columnCount <= 1 -> LinearLayoutManager(this@AirportListFragment.context)
                else -> GridLayoutManager(this@AirportListFragment.context, columnCount)
            }
            // Refills the shared AirportListContent.items, and the adapter below is given that
            // same list.
            AirportListContent.setupAirports(requireContext(), elencoAeroporti!!)

            val divider= DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            recyclerView.addItemDecoration(divider)

            listaAeroportiAdapter=AirportListAdapter(AirportListContent.items,listener
                    , tagResult)
            adapter =  listaAeroportiAdapter
        }

        requireView().findViewById<EditText>(R.id.id_filter).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

                // The adapter is created earlier in onViewCreated, before this watcher is
                // registered, so it exists here. The full current text is filtered on every
                // change.
                listaAeroportiAdapter!!.filter.filter(sequence)

            }

        })
    }


    override fun onDetach() {
        super.onDetach()
        // The listener is set only in newInstance, so this fragment keeps no listener after it is
        // detached.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Callback notified when an airport of the list is selected,
     * together with the tag given to [newInstance].
     */
    interface IAirportSelectionCallback {

        fun onAirportSelected(item: AirportItem, tag:Int)
    }



    companion object {

        const val ARG_COLUMN_COUNT = "column-count"
        const val ARG_TAG_RESULT = "tag-result"






        /**
         * Values are written straight to the new instance's fields, not to its arguments bundle.
         */
        fun newInstance(listner:IAirportSelectionCallback, columnCount: Int, tag:Int) =
                AirportListFragment().apply {
                    this.listener=listner
                    this.columnCount=columnCount
                    this.tagResult=tag
                }

    }
}
