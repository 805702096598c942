package com.app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * The sources of a previewed video (PreviewSheetFragment), one radio row each: quality label and
 * size. A source whose file is already downloading or downloaded shows the downloaded icon and
 * can't be chosen; the first of the others is chosen to begin with.
 */
class ResourceAdapter(previewed: VideoInfo, private val originUrl: String, private val fragment: Fragment) :
    RecyclerView.Adapter<FileViewHolder>() {

    private val sources: List<VideoSource> = previewed.sources

    val availableResources: List<VideoSource> = sources.filter { !isDownloaded(it) }

    var selectedResource: VideoSource? = availableResources.firstOrNull()

    private fun isDownloaded(source: VideoSource): Boolean = !DownloadDatabase.INSTANCE.accepts(source.url)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder =
        FileViewHolder(RadioItemBinding.inflate(LayoutInflater.from(fragment.requireContext()), parent, false))

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val source = sources[position]
        val available = availableResources.contains(source)
        holder.fileName.text = source.label
        holder.size.text = source.size
        holder.downloaded.visibility = if (available) View.GONE else View.VISIBLE
        holder.selected.isEnabled = available
        holder.selected.isChecked = source === selectedResource
        val choose = View.OnClickListener {
            if (available) {
                selectedResource = source
                notifyDataSetChanged()
            }
        }
        holder.itemView.setOnClickListener(choose)
        holder.selected.setOnClickListener(choose)
    }

    override fun getItemCount(): Int = sources.size
}
