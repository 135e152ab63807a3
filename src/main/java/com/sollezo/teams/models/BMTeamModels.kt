/*
 * Plain value types for team news, roster and games; only BMNewsItem is Serializable, so it alone
 * can travel as an Intent extra.
 */
package com.sollezo.teams.models

import java.io.Serializable

data class BMNewsItem(val id: Int, val title: String, val summary: String, val body: String, val date: String, val imageUrl: String?) : Serializable

data class BMPlayer(val name: String, val number: String, val position: String)

/**
 * score is nullable, and the calendar passes it as the row's second text as it stands.
 */
data class BMTeamGame(val date: String, val rival: String, val score: String?)
