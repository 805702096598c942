/*
 * Shows a list of strings as plain text rows whose TextViews are built in code rather than
 * inflated from XML, and each bind writes the string into the row and records the row's position
 * on the view.
 */
package com.app.core

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TextAdapter : SimpleListAdapter<String, TextAdapter.TextViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TextViewHolder {
        val textView = TextView(parent.context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setTextColor(Color.BLACK)
            setPadding(DensityUtils.dpToPx(16f), 0, 0, 0)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return TextViewHolder(textView)
    }

    override fun onBindViewHolder(holder: TextViewHolder, item: String) {
        (holder.itemView as TextView).text = item
        // Stores the holder's current adapter position as a tag under ViewTagKeys.position, so the
        // position can be read back from the row view alone; it is rewritten on every bind because
        // a recycled view moves to new positions.
        holder.itemView.setTag(ViewTagKeys.position, holder.adapterPosition)
    }

    class TextViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)
}
