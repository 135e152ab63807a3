/*
 * Turns data source calls into LiveData for the baseball screens. Per-league lists are fetched
 * fresh on every call, while stats and the team preview are built once per view model. Each result
 * starts unset, then holds the response or an empty list if the call fails.
 */
package com.sollezo.baseball.viewmodels

import androidx.lifecycle.ViewModel
import com.sollezo.baseball.datasources.BMBaseballDataSource
import com.sollezo.baseball.models.BMBaseballConfig
import com.sollezo.baseball.models.BMBaseballGame
import com.sollezo.baseball.models.BMBaseballPlayerStats
import com.sollezo.baseball.models.BMBaseballStanding
import com.sollezo.baseball.repositories.BMBaseballLeague
import com.sollezo.core.extensions.load

class BMBaseballViewModel(private val dataSource: BMBaseballDataSource, val config: BMBaseballConfig) : ViewModel() {

    /**
     * Passes the league's own sport ids, sub-leagues and season, and a null teamId returns the
     * whole league.
     */
    private suspend fun fetchGames(league: BMBaseballLeague, teamId: Int?) = with(league.leagueItem) {
        dataSource.games(sportNameIDList, subLeagueList, season, teamId)
    }

    fun games(league: BMBaseballLeague) = load(emptyList<BMBaseballGame>()) { fetchGames(league, null) }

    fun standings(league: BMBaseballLeague) = with(league.leagueItem) {
        load(emptyList<BMBaseballStanding>()) { dataSource.standings(sportNameIDList, subLeagueList, season) }
    }

    /**
     * Uses the first configured league's season and throws if config.leagues is empty.
     */
    val stats by lazy {
        load(emptyList<BMBaseballPlayerStats>()) { dataSource.stats(config.teamId, config.leagues.first().leagueItem.season) }
    }

    /** The team's latest final game and its next one, in that order, of those it has. */
    val teamPreview by lazy {
        // Only the first league is searched for the team's games.
        load(emptyList<BMBaseballGame>()) {
            // Sorting compares the date strings as text, so the order is by date only if the API's
            // format sorts that way.
            val games = fetchGames(config.leagues.first(), config.teamId).sortedBy { it.date }
            // For example, sorted games [A Final, B Final, C, D] give [B, C]. With no final game
            // the result is [C], and with no games it is empty.
            listOfNotNull(games.lastOrNull { it.state == FINAL }, games.firstOrNull { it.state != FINAL })
        }
    }

    companion object {
        const val FINAL = "Final"
    }
}
