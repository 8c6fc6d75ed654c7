/*
 * Adapts a list of events to a RecyclerView, binding each event's info title into a bare TextView
 * built in code with no layout file.
 */
package com.library.calendar.calendarlibrary.calendario.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.calendar.calendarlibrary.calendario.mapper.Event

/** The list in a day's event panel: one title per event. */
class EventListAdapter(private val events: ArrayList<Event>) : RecyclerView.Adapter<EventListAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = events[position].info.title
    }

    /**
     * The count reads the list live; changes need a notify call to show.
     */
    override fun getItemCount() = events.size
}
