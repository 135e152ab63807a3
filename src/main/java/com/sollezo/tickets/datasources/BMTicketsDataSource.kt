/*
 * Describes the tickets HTTP endpoints as a Retrofit interface and wraps them in
 * BMTicketsRepository. The repository fixes every events request to one team and remembers, for
 * each venue code, the sections of each venue it has fetched.
 */
package com.sollezo.tickets.datasources

import com.sollezo.tickets.models.BMEvent
import com.sollezo.tickets.models.BMSection
import com.sollezo.tickets.models.BMVenue
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface BMTicketsDataSource {
    @GET("events")
    suspend fun events(@Query("team") teamId: Int): List<BMEvent>

    @GET("events/{id}/venue")
    suspend fun venue(@Path("id") eventId: Int): BMVenue
}

class BMTicketsRepository(private val dataSource: BMTicketsDataSource, private val teamId: Int) {

    /**
     * Written only by venue, so getVenueSectionsCache returns an empty list for any code whose
     * venue this repository has not loaded; a later fetch for the same code replaces the earlier
     * list.
     */
    private val sectionsCache = mutableMapOf<String, List<BMSection>>()

    suspend fun events() = dataSource.events(teamId)

    /**
     * A venue with null sections is stored as an empty list, so readers of the cache never get
     * null.
     */
    suspend fun venue(eventId: Int) = dataSource.venue(eventId).also { sectionsCache[it.code] = it.sections.orEmpty() }

    fun getVenueSectionsCache(venueCode: String) = sectionsCache[venueCode].orEmpty()
}
