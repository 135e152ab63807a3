/*
 * Keeps the purchase screen's state as LiveData: the chosen venue and section, the bar's UI state
 * and the venue request through the repository. EventsViewModel starts loading the team's events
 * as soon as it is built, starting from an empty list.
 */
package com.sollezo.tickets.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sollezo.core.extensions.load
import com.sollezo.tickets.datasources.BMTicketsRepository
import com.sollezo.tickets.models.BMEvent
import com.sollezo.tickets.models.BMSection
import com.sollezo.tickets.models.BMVenue
import com.sollezo.tickets.models.PurchaseUIController

class PurchaseViewModel(val repository: BMTicketsRepository) : ViewModel() {

    val venue = MutableLiveData<BMVenue>()
    val section = MutableLiveData<BMSection>()
    val uiController = MutableLiveData<PurchaseUIController>()

    /**
     * The starting value is null, so observers see no venue until the repository answers, and the
     * repository also caches that venue's sections by code.
     */
    fun loadVenue(eventId: Int) = load<BMVenue?>(null) { repository.venue(eventId) }

    /**
     * Matches by section code, not by equality, so a section with code P2 finds a zone listing P2
     * even if its prices differ; the result is null with no venue, no zones or no match.
     */
    fun getSectionZone(section: BMSection) = venue.value?.zones?.find { zone -> zone.sections.any { it.code == section.code } }
}

class EventsViewModel(repository: BMTicketsRepository) : ViewModel() {
    val events = load(emptyList<BMEvent>()) { repository.events() }
}
