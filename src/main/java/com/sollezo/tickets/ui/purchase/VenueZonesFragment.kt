/*
 * Lists a venue's zones and their sections in one RecyclerView and turns a tap into the selected
 * section on the shared PurchaseViewModel. The venue observer flattens the zones into the
 * adapter's items, with each zone followed by its sections, and the row type comes from each
 * item's class. A zone row sums its sections' availability and takes its prices from the first
 * section. A section row finds its owning zone by searching back through the list. The section
 * observer then publishes the same PurchaseUIController that VenueFragment builds.
 */
package com.sollezo.tickets.ui.purchase

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.tickets.R
import com.sollezo.tickets.models.BMSection
import com.sollezo.tickets.models.BMZone
import com.sollezo.tickets.models.PurchaseUIController
import com.sollezo.tickets.viewmodels.PurchaseViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class VenueZonesFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance() = VenueZonesFragment()
    }

    private val purchaseViewModel by sharedViewModel<PurchaseViewModel>()

    // Flat list of zones, each followed by its sections
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Holds BMZone and BMSection objects mixed; every section must come after its zone,
        // because SectionHolder searches backwards for it.
        val items = mutableListOf<Any>()

        override fun getItemCount(): Int = items.size

        // Type 0 is a zone row; anything else is treated as a section row, type 1.
        override fun getItemViewType(position: Int): Int = if (items[position] is BMZone) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            0 -> ZoneHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_zone, parent, false))
            else -> SectionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_section, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                0 -> (holder as ZoneHolder).bind(items[position] as BMZone)
                else -> (holder as SectionHolder).bind(items[position] as BMSection)
            }
        }

        // For zones A[s1, s2] and B[s3], items becomes [A, s1, s2, B, s3]; null zones leave the
        // list empty.
        fun setZones(zones: List<BMZone>?) {
            items.clear()
            zones?.forEach { zone ->
                items.add(zone)
                items.addAll(zone.sections)
            }
            // Every row is rebound, so each section recomputes its zone from the new list.
            notifyDataSetChanged()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_venue_zones, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.rvZoneSections).adapter = adapter
        purchaseViewModel.venue.nonNullObserve(viewLifecycleOwner) { venue ->
            adapter.setZones(venue.zones)
        }

        // As in VenueFragment, "Precio" replaces availability only when showAvailability is
        // exactly 0.
        purchaseViewModel.section.nonNullObserve(viewLifecycleOwner) { selected ->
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

    inner class ZoneHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(zone: BMZone) {
            itemView.setOnClickListener {
                // Tapping a zone selects its first section; a zone with no sections ignores the
                // tap.
                zone.sections.firstOrNull()?.let { purchaseViewModel.section.value = it }
            }
            itemView.findViewById<TextView>(R.id.tvZone).text = zone.name
            // zone.color must be a string Color.parseColor accepts, such as "#RRGGBB", or the call
            // throws IllegalArgumentException.
            itemView.findViewById<TextView>(R.id.tvZone).setTextColor(Color.parseColor(zone.color))
            // The zone price is its first section's price. 150.5 shows as "$150.50", with the
            // decimal separator from the default locale; a zone with no sections shows none.
            itemView.findViewById<TextView>(R.id.tvZonePrice).text = zone.sections.firstOrNull()?.let { String.format("\$%.2f", it.price) }
            // Availability is the sum over the zone's sections, so sections with 10 and 5 seats
            // show 15.
            itemView.findViewById<TextView>(R.id.tvZoneAvailability).text = itemView.context.getString(R.string.availability_holder, zone.sections.sumBy { it.availability })
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not
            // availability is shown.
            itemView.findViewById<TextView>(R.id.tvZoneAvailability).visibility = if (purchaseViewModel.venue.value?.event?.showAvailability != 0) View.VISIBLE else View.INVISIBLE
            // The struck-through text is set only when the first section has an original price;
            // otherwise the next line hides the view, which may still hold a recycled row's text.
            zone.sections.firstOrNull()?.originalPrice?.let {
                val price = String.format("\$%.2f", it)
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).text = SpannableString(price).apply {
                    setSpan(StrikethroughSpan(), 0, price.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = if (zone.sections.firstOrNull()?.originalPrice != null) View.VISIBLE else View.GONE
        }
    }

    inner class SectionHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * For items [A, s1, s2], the section at position 2 searches [A, s1] and finds zone A; the
         * list always has a zone before any section.
         */
        fun bind(section: BMSection) {
            // The owning zone is the nearest zone item above this section
            val zone = adapter.items.subList(0, adapterPosition).last { it is BMZone } as BMZone
            itemView.setOnClickListener {
                purchaseViewModel.section.value = section
            }
            itemView.findViewById<TextView>(R.id.tvSection).text = section.name
            // Section names take their zone's colour, so the same parseColor rule applies here.
            itemView.findViewById<TextView>(R.id.tvSection).setTextColor(Color.parseColor(zone.color))
            itemView.findViewById<TextView>(R.id.tvSectionAvailability).text = itemView.context.getString(R.string.availability_holder, section.availability)
            itemView.findViewById<TextView>(R.id.tvSectionAvailability).visibility = if (purchaseViewModel.venue.value?.event?.showAvailability != 0) View.VISIBLE else View.INVISIBLE
        }
    }

}
