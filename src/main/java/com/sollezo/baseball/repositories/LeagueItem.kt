/*
 * Carries one league's display names and the query values sent with every games and standings
 * request.
 */
package com.sollezo.baseball.repositories

data class LeagueItem(
    val nameLeague: String,
    val nameCommonLeague: String,
    val urlImage: String,
    val sportNameIDList: List<String>,
    val subLeagueList: String,
    val season: String
)
