/*
 * Shows the venue map as HTML in a WebView and keeps it in step with the shared PurchaseViewModel.
 * When a venue arrives, a venue with exactly one section hides the map. Otherwise the map markup
 * is loaded and a JavaScript bridge is registered, so a tap in the page reaches sectionClick.
 * sectionClick looks the section up in the repository's cache, highlights it and publishes it as
 * the selected section. The section observer then shows a "zone - section" label and pushes a
 * PurchaseUIController with availability or price text.
 */
package com.sollezo.tickets.ui.purchase

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.tickets.R
import com.sollezo.tickets.models.BMSection
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.viewmodels.PurchaseViewModel
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class VenueFragment : Fragment() {

    private val purchaseViewModel by sharedViewModel<PurchaseViewModel>()

    companion object {
        @JvmStatic
        fun newInstance() = VenueFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_venue, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wv = requireView().findViewById<WebView>(R.id.wvVenue)
        // clearCache(true) also drops the WebView's disk cache, so the map is not served from an
        // earlier load.
        wv.clearCache(true)
        wv.setBackgroundColor(Color.TRANSPARENT)
        requireView().findViewById<WebView>(R.id.wvVenue).apply {
            settings.setSupportZoom(true)
            settings.useWideViewPort = true
            // JavaScript must be on both for the javascript: URL in setSelectedSection and for the
            // page to call the "$" bridge.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.loadWithOverviewMode = true
        }
        purchaseViewModel.venue.nonNullObserve(viewLifecycleOwner) { venue ->
            if (venue.sections?.size == 1) {
                requireView().findViewById<WebView>(R.id.wvVenue)?.visibility = View.GONE
            } else {
                requireView().findViewById<WebView>(R.id.wvVenue)?.apply {
                    webViewClient = WebViewClient()
                    // The map comes as an HTML string in venue.mapContent, with no base URL and no
                    // history URL.
                    loadDataWithBaseURL(
                        null,
                        venue.mapContent,
                        "text/html; charset=UTF-8",
                        "utf8",
                        null
                    )
                    // Page script sees VenueInterface under the name "$"; its methods are called
                    // off the main thread.
                    addJavascriptInterface(VenueInterface(), "$")
                }
            }
        }
        purchaseViewModel.section.nonNullObserve(viewLifecycleOwner) { selected ->
            requireView().findViewById<TextView>(R.id.tvZoneSection).apply {
                visibility = View.VISIBLE
                // The label text changes only when getSectionZone finds a zone; otherwise the view
                // is made visible with the text it already had.
                val zone = purchaseViewModel.getSectionZone(selected)
                if (zone != null) {
                    text = String.format("%s - %s", zone.name, selected.name)
                }
            }
            purchaseViewModel.uiController.value = PurchaseUIController(
                null,
                if (purchaseViewModel.venue.value?.event?.showAvailability != 0) {
                    getString(R.string.availability_holder, selected.availability)
                } else "Precio",
                selected.originalPrice?.let { getString(R.string.price_holder_float, it) },
                getString(R.string.price_holder_float, selected.price),
                true,
                null,
                true
            )
        }
    }

    // Highlights the given section in the venue map and clears any previous selection
    internal fun setSelectedSection(section: BMSection) {
        // JSONObject.quote wraps and escapes the section code as a JavaScript string literal. The
        // "selected" class is removed walking backwards because getElementsByClassName returns a
        // live list that shrinks as each class is removed.
        requireView().findViewById<WebView>(R.id.wvVenue)?.loadUrl("javascript: (function(){var section = document.getElementById(${JSONObject.quote(section.code)});var selectedClasses = document.getElementsByClassName(\"selected\");section.parentNode.classList.add(\"has-section-selected\");for(var i = selectedClasses.length - 1; i>=0; i--){ selectedClasses[i].classList.remove(\"selected\"); }section.classList.add(\"selected\");})()")
    }

    internal inner class VenueInterface {

        @JavascriptInterface
        fun sectionClick(sectionCode: String) {
            // The WebView and the LiveData setter must be used on the UI thread; when the fragment
            // has no activity, the tap is dropped.
            activity?.runOnUiThread {
                purchaseViewModel.venue.value?.code?.let { venueCode ->
                    purchaseViewModel.repository.getVenueSectionsCache(venueCode).filter { section ->
                        section.code == sectionCode
                    }.find {
                        // find stops at the first match because this block returns true, so only
                        // one section with this code is highlighted and published, which fires the
                        // section observer above.
                        setSelectedSection(it)
                        purchaseViewModel.section.value = it
                        true
                    }
                }
            }
        }
    }

}
