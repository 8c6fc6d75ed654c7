/*
 * Lists saved boarding passes in a RecyclerView, with one row per PNR, and each row shows that
 * PNR's passes grouped by segment. At construction the adapter merges passes that BPUtils returns
 * in two storage formats into one PNR map. It then filters that same map, keeping either the PNRs
 * with a future flight or the PNRs with none, and records the surviving PNRs in pnrList, whose
 * order gives row positions. Each Holder registers itself when created, so setting deleteMode
 * switches all rows at once, and rows bound later pick up the current mode in setData. Taps on a
 * pass or its remove control go straight to the callbacks passed to the constructor.
 */
package com.quanevo.mobile.checkin.boardingPass.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.customviews.BoardingPassCellView
import com.quanevo.mobile.model.quanevo.checkin.saveBoardingPass.BoardingPass
import com.quanevo.mobile.utils.BPUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BoardingPassAdapter(private val bpUtils : BPUtils,
                          private val onPassClick : (sBoardingPass : List<BoardingPass>) -> Unit,
                          private val onRemoveClick : (sBoardingPass : List<BoardingPass>) -> Unit,
                          isAlreadyFlied : Boolean = false,
                          private val locale : Locale,
                          private val tvEmptyBoardingPass: TextView) : RecyclerView.Adapter<BoardingPassAdapter.Holder>() {

    /**
     * Maps a row index to a PNR. Whichever filter runs at construction fills it, so it must be
     * declared before dataSet. Its order follows HashMap key iteration.
     */
    private val pnrList : MutableList<String> = mutableListOf()
    /**
     * Setting it pushes the new mode to every holder created so far; the initial false is assigned
     * without running the setter.
     */
    var deleteMode : Boolean = false
        set(value) {
            field = value
            if (deleteMode) {
                for (holder in holders) {
                    holder.enableDeleteMode()
                }
            } else {
                for (holder in holders) {
                    holder.disableDeleteMode()
                }
            }
        }

    private val allBoardingPasses = createDataSet()
    /**
     * Both filters work in place and return allBoardingPasses, so dataSet and allBoardingPasses
     * are the same map.
     */
    private val dataSet = if (isAlreadyFlied) createFliedDataSet() else createNextFlyDataSet()
    private val holders : MutableList<Holder> = mutableListOf()

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val currentPnr = pnrList[position]
        dataSet[currentPnr]?.let { holder.setData(currentPnr , it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardingPassAdapter.Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_boarding_pass, parent, false)
        return Holder(view)
    }

    /**
     * RecyclerView reads this count, so the empty-list message is shown or hidden as a side effect
     * each time; zero PNRs makes it visible.
     */
    override fun getItemCount(): Int {
        val result = dataSet.size
        tvEmptyBoardingPass.visibility = if(result == 0) View.VISIBLE else View.GONE

        return result
    }

    // Merges the passes grouped by PNR with the single passes stored in the old format
    private fun createDataSet() : HashMap<String, HashMap<String,List<BoardingPass>>> {
        val allBoardingPasses = HashMap<String, HashMap<String,List<BoardingPass>>>()
        val newPasses = bpUtils.fetchNewVersionPasses()
        val oldPasses = bpUtils.fetchOldVersionPasses() ?: mutableListOf()

        allBoardingPasses.putAll(newPasses)

        oldPasses.forEach {boardingPass ->
            if (boardingPass.pnr != null) {
                // An old-format pass is added to any new-format entry with the same PNR, under its
                // own segment.
                val merged = HashMap(allBoardingPasses[boardingPass.pnr] ?: hashMapOf<String, List<BoardingPass>>())
                // For example, if the entry already holds one pass for segment "S1", an old pass
                // for "S1" makes that list two passes. Copying the inner map first leaves the map
                // obtained from fetchNewVersionPasses unchanged.
                merged[boardingPass.segment] = (merged[boardingPass.segment] ?: listOf()) + boardingPass
                allBoardingPasses[boardingPass.pnr] = merged
            }
        }
        return allBoardingPasses
    }

    // Keeps only the PNRs having at least one future flight
    private fun createNextFlyDataSet() : HashMap<String, HashMap<String,List<BoardingPass>>>{
        val iterator = allBoardingPasses.values.iterator()

        while (iterator.hasNext()) {
            val currentPnr = iterator.next()
            // Only the first pass of each segment list is dated, so each list must be non-empty. A
            // PNR stays if any segment's first pass is after now.
            val result = currentPnr.values.any { isFutureFlight(it[0].rawDate) }
            if(!result)
                iterator.remove()
        }

        allBoardingPasses.keys.forEach{
            pnrList.add(it)
        }

        return allBoardingPasses
    }

    // Drops the PNRs having any future flight
    private fun createFliedDataSet() : HashMap<String, HashMap<String,List<BoardingPass>>>{
        val iterator = allBoardingPasses.values.iterator()

        while (iterator.hasNext()) {
            val currentPnr = iterator.next()
            // This is the inverse test: a PNR is removed as soon as one segment's first pass is in
            // the future, so only PNRs whose segments are all past remain.
            val result = currentPnr.values.any { isFutureFlight(it[0].rawDate) }
            if (result) {
                iterator.remove()
            }
        }

        allBoardingPasses.keys.forEach{
            pnrList.add(it)
        }

        return allBoardingPasses
    }

    /**
     * Returns true only when the current time is strictly before the parsed date. The 'Z' is
     * matched as literal text, and an unparsable string makes parse throw ParseException.
     */
    private fun isFutureFlight(date : String) : Boolean {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss\'Z\'", locale)
        val parsed = simpleDateFormat.parse(date)
        val currentDate = Date(System.currentTimeMillis())

        return currentDate.before(parsed)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView),
            BoardingPassCellView.BoardingPassCellViewClickHandler {

        init {
            // Holders are added on creation and never removed, so changes to deleteMode also reach
            // holders that are no longer shown.
            holders.add(this)
        }

        override fun onPass(passes : List<BoardingPass>) {
            onPassClick(passes)
        }

        override fun onRemove(passes : List<BoardingPass>) {
            onRemoveClick(passes)
        }

        fun setData(currentPnr: String, passList: HashMap<String, List<BoardingPass>>) {
            itemView.findViewById<TextView>(R.id.tvPNR).text = currentPnr
            itemView.findViewById<BoardingPassCellView>(R.id.boardingPassCell).setBoardingPasses(passList)
            itemView.findViewById<BoardingPassCellView>(R.id.boardingPassCell).setClickHandler(this)
            // The mode is reapplied on every bind because a recycled holder may still carry the
            // mode it had when last shown.
            if (deleteMode) this.enableDeleteMode() else this.disableDeleteMode()
        }

        fun enableDeleteMode() { itemView.findViewById<BoardingPassCellView>(R.id.boardingPassCell).setDeleteMode(true) }
        fun disableDeleteMode() { itemView.findViewById<BoardingPassCellView>(R.id.boardingPassCell).setDeleteMode(false) }
    }
}
