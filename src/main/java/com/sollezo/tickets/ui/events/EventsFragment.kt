/*
 * Lists the team's ticketed events and opens the purchase flow for one of them. The fragment reads
 * its toolbar flag from its arguments and observes EventsViewModel's events. It then passes
 * showRows a click handler that starts PurchaseActivity with the tapped event's id, and a mapper
 * that uses the event name as title and the date and venue as the second text.
 */
package com.sollezo.tickets.ui.events

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sollezo.core.extensions.argument
import com.sollezo.core.extensions.bindToolbar
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.extensions.showRows
import com.sollezo.core.extensions.withArguments
import com.sollezo.tickets.R
import com.sollezo.tickets.ui.purchase.PurchaseActivity
import com.sollezo.tickets.viewmodels.EventsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventsFragment : Fragment(R.layout.fragment_sollezo_list) {

    private val viewModel by viewModel<EventsViewModel>()
    /**
     * The default passed to argument is false, which covers a fragment created without
     * newInstance.
     */
    private val showToolbar by argument(ARG_SHOW_TOOLBAR, false)

    companion object {
        const val ARG_SHOW_TOOLBAR = "SHOW_TOOLBAR"

        // Create through this method so the toolbar flag is in the arguments bundle, which Android
        // keeps when the fragment is recreated.
        fun newInstance(showToolbar: Boolean) = EventsFragment().withArguments(ARG_SHOW_TOOLBAR to showToolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.bindToolbar(showToolbar, R.string.tickets)
        // The event id goes in the EVENT_ID extra, which PurchaseActivity reads with 0 as its
        // default.
        viewModel.events.nonNullObserve(viewLifecycleOwner) { events ->
            view.showRows(events, getString(R.string.tickets_no_events), { event ->
                startActivity(Intent(context, PurchaseActivity::class.java).putExtra(PurchaseActivity.EVENT_ID, event.id))
            }) { it.name to "${it.date} · ${it.venueName}" }
        }
    }
}
