/*
 * Binds CartItemData rows into row_cart_item views: each bind reads the item at its position from
 * the shared mutable list, shows the name header only on rows flagged as a passenger's first, and
 * formats the price through PriceFormatter. Removal is handed off: the button passes the bound
 * item to onDelete, and the adapter neither removes it from items nor notifies, so the caller owns
 * both steps.
 */
package com.quanevo.mobile.checkin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanevo.mobile.R
import com.quanevo.mobile.checkin.activity.CartActivity
import com.quanevo.mobile.checkin.ancillary.AncillaryServices
import com.quanevo.mobile.checkin.ancillary.PriceFormatter
import com.quanevo.mobile.model.quanevo.checkin.searchByPnr.Segment

/**
 * The cart rows: a passenger's name heads their first row, then each item with its price and a
 * remove button that hands the item to onDelete.
 */
class CartListAdapter(private val activity: CartActivity, private val items: MutableList<CartItemData>,
                      private val onDelete: (CartItemData) -> Unit) : RecyclerView.Adapter<CartListAdapter.Holder>() {

    /**
     * isPassengerFirstItem alone decides whether the row shows the name header; segment and seat
     * default to null, so items can be built without them.
     */
    data class CartItemData(val isPassengerFirstItem: Boolean, val description: String, val firstName: String?, val lastName: String?,
                            val passengerId: String?, val ancillaryService: AncillaryServices, val price: Float, val cartItemId: String?,
                            val segment: Segment? = null, val seat: String? = null)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val passenger: TextView = view.findViewById(R.id.cart_item_passenger)
        val description: TextView = view.findViewById(R.id.cart_item_description)
        val price: TextView = view.findViewById(R.id.cart_item_price)
        val delete: View = view.findViewById(R.id.cart_item_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.row_cart_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.passenger.visibility = if (item.isPassengerFirstItem) View.VISIBLE else View.GONE
        // listOfNotNull drops a missing first or last name before joining, so a null first name
        // yields just the last name; trim removes the space a blank name leaves, e.g. "" and "X"
        // join to " X" and become "X".
        holder.passenger.text = listOfNotNull(item.firstName, item.lastName).joinToString(" ").trim()
        holder.description.text = item.description
        holder.price.text = PriceFormatter.formatFloat(item.price)
        // The lambda captures the item of this bind and is replaced on each rebind, so a recycled
        // view reports the item it now shows, not an earlier one.
        holder.delete.setOnClickListener { onDelete(item) }
    }

    override fun getItemCount() = items.size
}
