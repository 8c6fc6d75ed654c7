/*
 * Binds one passenger row of a check-in list. It shows the name, optionally the passenger number,
 * and at most one of three info rows. init first settles which PaxInfoMessage applies, since a
 * document-check flag can replace the model's own message. It then shows the row that suits the
 * message type. When the message has no text, getStringMessageByType supplies a localized default.
 */
package com.quanevo.mobile.checkin.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.rows.PassengerRowModel
import com.quanevo.mobile.checkin.rows.PassengerRowModel.PaxInfoMessage

class InfoPassengerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var passengerName: TextView = itemView.findViewById<View>(R.id.passenger_item_name) as TextView
    private var passengerNumber: TextView = itemView.findViewById<View>(R.id.passenger_item_number) as TextView
    /**
     * The price, gold and grey rows are alternatives, and init shows at most one of them per
     * binding.
     */
    private var infoRowPrice: TextView = itemView.findViewById<View>(R.id.passenger_item_price) as TextView
    private var infoRowGold: TextView = itemView.findViewById<View>(R.id.passenger_item_details) as TextView
    private var infoRowGrey: TextView = itemView.findViewById<View>(R.id.passenger_item_info) as TextView

    fun init(pModel: PassengerRowModel, docsCheckOn: Boolean, paxNumberOn: Boolean) {
        passengerName.text = pModel.passengerName
        var paxInfo = pModel.paxInfoMessage
        // With docsCheckOn, the model's message is replaced. SPECIAL_REQUEST is assigned after
        // NO_CHECKIN, so a passenger who both cannot check in and has a special request gets the
        // special-request message.
        if (docsCheckOn) {
            if (!pModel.checkinAvailable)
                paxInfo = PaxInfoMessage(PaxInfoMessage.PaxMsgType.NO_CHECKIN)
            if (pModel.specialRequest == true)
                paxInfo = PaxInfoMessage(PaxInfoMessage.PaxMsgType.SPECIAL_REQUEST)          }

        if (paxNumberOn){
            passengerNumber.visibility = View.VISIBLE
            // A null passengerID leaves the number text empty. For example, an id ending in "3"
            // shows "3".
            val passengerID = pModel.passenger.passengerID
            // last character of the passenger id
            val paxNumber = passengerID?.get(passengerID.length-1)?.toString() ?: ""
            passengerNumber.text = paxNumber
        }
        else
            passengerNumber.visibility = View.GONE

        // Every branch sets all three row visibilities because a recycled holder otherwise keeps
        // the visibility from its previous binding.
        when(paxInfo.type) {
            PassengerRowModel.PaxInfoMessage.PaxMsgType.PRICE_MSG -> {
                infoRowPrice.visibility = View.VISIBLE
                infoRowGold.visibility = View.GONE
                infoRowGrey.visibility = View.GONE
                infoRowPrice.text = paxInfo.msg
            }
            PassengerRowModel.PaxInfoMessage.PaxMsgType.GOLD_MSG,
            PassengerRowModel.PaxInfoMessage.PaxMsgType.TIER -> {
                infoRowPrice.visibility = View.GONE
                infoRowGrey.visibility = View.GONE
                // With no text, the gold row is hidden rather than shown blank.
                infoRowGold.visibility = if (paxInfo.msg != null) View.VISIBLE else View.GONE
                infoRowGold.text = paxInfo.msg
            }
            PassengerRowModel.PaxInfoMessage.PaxMsgType.GREY_MSG,
            PassengerRowModel.PaxInfoMessage.PaxMsgType.NO_CHECKIN,
            PassengerRowModel.PaxInfoMessage.PaxMsgType.CHILD,
            PassengerRowModel.PaxInfoMessage.PaxMsgType.INFANT -> {
                infoRowPrice.visibility = View.GONE
                infoRowGold.visibility = View.GONE
                infoRowGrey.visibility = View.VISIBLE
                // A supplied message takes priority. Otherwise the type's localized default is
                // used, and GREY_MSG has none, so it shows empty text.
                if (paxInfo.msg != null)
                    infoRowGrey.text = paxInfo.msg
                else
                    infoRowGrey.text = getStringMessageByType(paxInfo)
            }
            PassengerRowModel.PaxInfoMessage.PaxMsgType.SPECIAL_REQUEST -> {
                infoRowPrice.visibility = View.GONE
                infoRowGold.visibility = View.GONE
                infoRowGrey.visibility = View.VISIBLE
                // The special-request text always comes from resources, and any msg on the message
                // is ignored.
                infoRowGrey.text = getStringMessageByType(paxInfo)
            }
            else -> {     // no message: hide all info rows
                infoRowPrice.visibility = View.GONE
                infoRowGold.visibility = View.GONE
                infoRowGrey.visibility = View.GONE
            }
        }
    }

    /**
     * Maps a message type to its localized default text. A null message, or a type without a
     * default such as PRICE_MSG, gives an empty string.
     */
    private fun getStringMessageByType(paxInfoMessage: PaxInfoMessage?): String {
        if (paxInfoMessage == null) return ""
        return when (paxInfoMessage.type) {
            PaxInfoMessage.PaxMsgType.SPECIAL_REQUEST -> itemView.context.getString(R.string.checkin_non_disponibile_special)
            PaxInfoMessage.PaxMsgType.NO_CHECKIN -> itemView.context.getString(R.string.checkin_non_disponibile)
            PaxInfoMessage.PaxMsgType.CHILD -> itemView.context.getString(R.string.checkin_child_info_msg)
            PaxInfoMessage.PaxMsgType.INFANT -> itemView.context.getString(R.string.checkin_infant_info_msg)
            else -> ""
        }
    }
}
