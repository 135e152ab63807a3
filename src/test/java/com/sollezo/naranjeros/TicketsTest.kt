/*
 * Drives the ticket purchase screen, opened from the events list or from a direct intent. Sections
 * are chosen through the venue map's JavaScript bridge and through the zone section rows. Results
 * are read from the purchase bar's visible text.
 */
package com.sollezo.naranjeros

import android.content.Intent
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.tickets.R
import com.sollezo.tickets.ui.purchase.PurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TicketsTest : SollezoTestCase() {

    /**
     * Waiting for the expected number of zone section rows means the venue has loaded.
     */
    private fun purchase(intent: Intent?, rows: Int) = Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get().also {
        waitFor { it.findViewById<RecyclerView>(R.id.rvZoneSections).adapter!!.itemCount == rows }
    }

    private fun PurchaseActivity.row(position: Int) = apply {
        val rows = findViewById<RecyclerView>(R.id.rvZoneSections)
        // Scrolling first creates the row's view holder; performClick returns true only once a
        // click listener handles it, so the click is retried until then.
        rows.scrollToPosition(position)
        waitFor { rows.findViewHolderForAdapterPosition(position)?.itemView?.performClick() == true }
    }

    /**
     * Only visible children count, so hidden prices drop out of the bar text.
     */
    private fun PurchaseActivity.bar() = findViewById<View>(R.id.purchaseBar).allText()

    @Test
    fun mapZoneAndSectionRowsChooseTheSectionShownInTheBar() {
        val events = startMain().bottomBar(com.sollezo.naranjeros.R.id.menu_tickets).screen()
        events.waitForText("Naranjeros vs Tomateros 2022-11-20 · Estadio Sonora")
        events.requireView().findViewById<RecyclerView>(R.id.rvItems).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val purchase = purchase(nextStarted(), 6)
        // Gets the object registered on the venue WebView under the name shown, which the page's
        // script would call, so the test can simulate a map tap.
        val bridge = shadowOf(purchase.findViewById<WebView>(R.id.wvVenue)).getJavascriptInterface("$")
        // The bridge method is invoked by reflection, and waitFor { true } idles the looper so the
        // choice reaches the bar.
        fun map(code: String) = bridge.javaClass.getMethod("sectionClick", String::class.java).invoke(bridge, code).also { waitFor { true } }
        map("P2")
        // The bar reads availability, original price, then current price.
        assertEquals("4 disponibles \$500.00 \$450.00", purchase.bar())
        assertEquals("Palco - Palco 2", purchase.findViewById<TextView>(R.id.tvZoneSection).text)
        // An unknown section code leaves the previous selection in the bar.
        map("XX")
        assertEquals("4 disponibles \$500.00 \$450.00", purchase.bar())
        val original = purchase.findViewById<TextView>(R.id.tvPurchaseOriginalPrice).text as Spanned
        // The original price carries exactly one strikethrough span.
        assertEquals(1, original.getSpans(0, original.length, StrikethroughSpan::class.java).size)
        // A section without an original price shows only availability and price.
        assertEquals("100 disponibles \$120.00", purchase.row(3).bar())
        assertEquals("100 disponibles \$120.00", purchase.row(5).bar())
        assertEquals("10 disponibles \$500.00 \$450.00", purchase.row(1).bar())
    }

    @Test
    fun oneSectionVenueHidesTheMapAndShowsOnlyThePrice() {
        // Event 2's venue is expected to yield two zone section rows and to need no map.
        val purchase = purchase(Intent(RuntimeEnvironment.getApplication(), PurchaseActivity::class.java).putExtra(PurchaseActivity.EVENT_ID, 2), 2)
        assertEquals(View.GONE, purchase.findViewById<View>(R.id.wvVenue).visibility)
        // Here the bar shows a price label with the price and no original price.
        assertEquals("Precio \$900.00", purchase.row(1).bar())
        // The section availability view stays INVISIBLE, so it still takes its space in the
        // layout.
        assertEquals(View.INVISIBLE, purchase.findViewById<View>(R.id.tvSectionAvailability).visibility)
    }
}
