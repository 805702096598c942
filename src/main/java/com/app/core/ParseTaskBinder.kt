package com.app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** MainFragment's and DownloadingFragment's row of a parse session: its title (or link) and state, kept as it changes. */
class ParseTaskBinder : TypeBinder<ParsingEntity, ParseTaskBinder.ParseViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ParseViewHolder =
        ParseViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ParseViewHolder, item: ParsingEntity) {
        holder.title.text = item.title ?: item.url
        holder.session = item
        holder.onLoaded(item.state)
        // The session tells the row each later state (ParsingEntity.requestLoad).
        item.addListener(holder)
        // The list's SpacingDecoration reads each row's position from this tag.
        holder.itemView.setTag(ViewTagKeys.position, holder.adapterPosition)
    }

    class ParseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ParseListener {
        val title: TextView = itemView.findViewById<View>(android.R.id.text1) as TextView
        val state: TextView = itemView.findViewById<View>(android.R.id.text2) as TextView
        var session: ParsingEntity? = null

        override fun getSessionId(): Int = session?.sessionId ?: 0

        override fun onLoaded(state: Int) {
            this.state.text = session?.stateText
        }
    }
}

/** DownloadingFragment's name for the same binder. */
typealias ParsingBinder = ParseTaskBinder
