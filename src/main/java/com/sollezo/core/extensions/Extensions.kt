/*
 * Shared helpers for fragments, LiveData and the common list layout. They cover fragment
 * arguments, a clickable text span, an observe call that skips nulls, the load wrapper that turns
 * a backend call into LiveData, and the toolbar and row binding for fragment_sollezo_list.
 */
package com.sollezo.core.extensions

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.core.R
import kotlinx.coroutines.launch

fun <T : Fragment> T.withArguments(vararg arguments: Pair<String, Any?>): T = apply {
    // Adds to any arguments already present instead of replacing them. bundleOf throws for value
    // types a Bundle cannot hold.
    this.arguments = (this.arguments ?: Bundle()).apply { putAll(bundleOf(*arguments)) }
}

@Suppress("UNCHECKED_CAST")
fun <T> Fragment.argument(key: String, default: T) = lazy { arguments?.get(key) as? T ?: default }

fun SpannableString.withClickableSpan(part: String, underline: Boolean, color: Int, onClick: () -> Unit) = apply {
    // Only the first occurrence of part gets the span.
    val start = indexOf(part)
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = underline
        }
    }, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Null values never reach the observer, so a LiveData that starts unset or null shows nothing
 * until real data arrives.
 */
fun <T> LiveData<T>.nonNullObserve(owner: LifecycleOwner, observer: (T & Any) -> Unit) =
    observe(owner) { value -> value?.let(observer) }

/** Runs a backend call in the view model's scope; a failed call gives the fallback. */
fun <T> ViewModel.load(fallback: T, block: suspend () -> T): LiveData<T> = MutableLiveData<T>().also { data ->
    viewModelScope.launch {
        // The LiveData has no value until the call ends, so observers first see either the result
        // or the fallback. Every call launches a new request and returns its own LiveData.
        data.value = try {
            block()
        } catch (e: Exception) {
            Log.w("Sollezo", e)
            fallback
        }
    }
}

/** The toolbar of a fragment_sollezo_list view, seen only when show is true. */
fun View.bindToolbar(show: Boolean, title: Int): Toolbar = findViewById<Toolbar>(R.id.toolbar).apply {
    visibility = if (show) View.VISIBLE else View.GONE
    setTitle(title)
}

/** Fills the rows of a fragment_sollezo_list view, or shows the message when there are none. */
fun <T> View.showRows(items: List<T>, emptyMessage: String, onClick: (T) -> Unit = {}, row: (T) -> Pair<String, String?>) {
    findViewById<TextView>(R.id.tvMessage).apply {
        // The message text is always set but shown only for an empty list. The list itself is
        // cleared because a new adapter replaces the old one on each call.
        text = emptyMessage
        visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }
    findViewById<RecyclerView>(R.id.rvItems).adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_sollezo_row, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // row gives the title and an optional subtitle, and a null subtitle leaves that text
            // empty.
            val (title, subtitle) = row(items[position])
            holder.itemView.findViewById<TextView>(R.id.tvRowTitle).text = title
            holder.itemView.findViewById<TextView>(R.id.tvRowSubtitle).text = subtitle
            // By default onClick does nothing, so rows are tappable only where a caller passes a
            // handler.
            holder.itemView.setOnClickListener { onClick(items[position]) }
        }
    }
}
