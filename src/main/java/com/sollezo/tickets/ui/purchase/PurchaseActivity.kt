/*
 * Hosts the ticket purchase screen for one event. It places the venue and zones fragments,
 * requests the venue for the event id in its intent, and renders the purchase bar from
 * uiController. The loaded venue is put on the activity-scoped PurchaseViewModel's venue LiveData,
 * so anything else sharing this view model can read it. Whatever code sets uiController decides
 * what the bar shows.
 */
package com.sollezo.tickets.ui.purchase

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.tickets.R
import com.sollezo.tickets.viewmodels.PurchaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseActivity : AppCompatActivity() {

    private val viewModel by viewModel<PurchaseViewModel>()

    companion object {
        const val EVENT_ID = "EVENT_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase)
        // Fragments are added only on a fresh start, because after recreation the fragment manager
        // restores them and adding them again would stack duplicates in the containers.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.venueContainer, VenueFragment.newInstance())
                .add(R.id.zonesContainer, VenueZonesFragment.newInstance())
                .commit()
        }
        // Every onCreate, including one after rotation, calls loadVenue anew; a missing EVENT_ID
        // extra becomes 0.
        viewModel.loadVenue(intent.getIntExtra(EVENT_ID, 0)).nonNullObserve(this) { venue ->
            findViewById<Toolbar>(R.id.toolbar).title = venue.event?.name
            viewModel.venue.value = venue
        }
        viewModel.uiController.nonNullObserve(this) { ui ->
            findViewById<View>(R.id.purchaseBar).visibility = if (ui.showBar) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tvPurchaseAvailability).text = ui.availability
            findViewById<TextView>(R.id.tvPurchaseOriginalPrice).apply {
                // The strikethrough span covers the whole original price, and a null originalPrice
                // clears the text.
                text = ui.originalPrice?.let { SpannableString(it).apply { setSpan(StrikethroughSpan(), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) } }
                // For example, showPrice true with a null originalPrice leaves only the current
                // price visible.
                visibility = if (ui.showPrice && ui.originalPrice != null) View.VISIBLE else View.GONE
            }
            findViewById<TextView>(R.id.tvPurchasePrice).apply {
                text = ui.price
                visibility = if (ui.showPrice) View.VISIBLE else View.GONE
            }
        }
    }
}
