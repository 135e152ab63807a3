/*
 * Holds the plain data for the baseball feature: API results, the feature's fixed config, and the
 * enum of notification labels that the settings screen shows as switches.
 */
package com.sollezo.baseball.models

import com.sollezo.baseball.repositories.BMBaseballLeague

/**
 * Scores are null before a game has a result, and gameRow then prints nothing in their place.
 */
data class BMBaseballGame(val date: String, val home: String, val away: String, val homeScore: Int?, val awayScore: Int?, val state: String)

data class BMBaseballStanding(val team: String, val wins: Int, val losses: Int, val pct: Double, val gamesBehind: Double)

data class BMBaseballPlayerStats(val name: String, val games: Int, val average: String, val homeRuns: Int, val rbi: Int)

data class BMBaseballConfig(val teamId: Int, val leagues: List<BMBaseballLeague>, val notificationSettings: BMBaseballLeagueNotificationSettings)

/**
 * Each entry lists the switch labels for one notification screen. The notification fragment joins
 * the entry name and a label into the preference key.
 */
enum class BMBaseballLeagueNotificationSettings(val settings: List<String>) {
    LMP(listOf("Inicio del juego", "Carreras anotadas", "Final del juego", "Noticias del equipo"))
}
