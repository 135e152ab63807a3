/*
 * Value types for events, venues, zones and sections, plus the purchase bar's display state. A
 * venue can list sections directly and can also group them into zones, and either list may be
 * null.
 */
package com.sollezo.tickets.models

data class BMEvent(val id: Int, val name: String, val date: String, val venueName: String, val showAvailability: Int)

/**
 * originalPrice is nullable; the purchase bar shows it, struck through, only when it is present.
 */
data class BMSection(val code: String, val name: String, val availability: Int, val price: Double, val originalPrice: Double?)

data class BMZone(val name: String, val color: String, val sections: List<BMSection>)

data class BMVenue(val code: String, val event: BMEvent?, val mapContent: String, val sections: List<BMSection>?, val zones: List<BMZone>?)

/** The purchase bar's texts; showBar and showPrice say which parts of it are seen. */
data class PurchaseUIController(
    val title: String?,
    val availability: String,
    val originalPrice: String?,
    val price: String,
    val showPrice: Boolean,
    val buttonText: String?,
    val showBar: Boolean
)
