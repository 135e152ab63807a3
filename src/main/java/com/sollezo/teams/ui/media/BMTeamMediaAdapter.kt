/*
 * Renders paged news items as rows and fills the same row layout for the detail screen.
 * BMTeamMediaAdapter receives PagedList pages, diffs them first by id and then by full equality,
 * inflates item_sollezo_row for each holder and leaves the filling to bindNewsItem with the item's
 * summary. A tap hands the item to onClick, and MediaDetailsActivity reuses bindNewsItem with
 * other subtitle text.
 */
package com.sollezo.teams.ui.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sollezo.teams.R
import com.sollezo.teams.models.BMNewsItem

class BMTeamMediaAdapter<T>(val lifecycle: Lifecycle, private val onClick: (BMNewsItem) -> T) :
    PagedListAdapter<BMNewsItem, BMTeamMediaAdapter.NewsHolder>(object : DiffUtil.ItemCallback<BMNewsItem>() {
        /**
         * A matching id means the same row, so an edited item is rebound in place instead of being
         * removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: BMNewsItem, newItem: BMNewsItem) = oldItem.id == newItem.id
        /**
         * Data-class equality compares every field, so a change in title, summary, body, date or
         * image triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: BMNewsItem, newItem: BMNewsItem) = oldItem == newItem
    }) {

    class NewsHolder(v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NewsHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sollezo_row, parent, false))

    override fun onBindViewHolder(holder: NewsHolder, position: Int) {
        /**
         * getItem returns null for a position whose page is not loaded yet, and then the method
         * returns without binding or setting a click listener.
         */
        val item = getItem(position) ?: return
        bindNewsItem(holder.itemView, item, item.summary)
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

/**
 * Fills a row layout from a news item; text is the caller's choice of subtitle, so the list and
 * the detail screen can share one layout.
 */
fun bindNewsItem(view: View, item: BMNewsItem, text: String) {
    view.findViewById<TextView>(R.id.tvRowTitle).text = item.title
    view.findViewById<TextView>(R.id.tvRowSubtitle).text = text
    view.findViewById<ImageView>(R.id.ivRowImage).apply {
        // GONE rather than INVISIBLE gives the image's space back to the layout when the item has
        // no image URL.
        visibility = if (item.imageUrl != null) View.VISIBLE else View.GONE
        Glide.with(this).load(item.imageUrl).into(this)
    }
}
