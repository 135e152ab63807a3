/*
 * Lists every game of the chosen league through the shared tabbed list. gameRow turns one game
 * into the title and subtitle pair that showRows expects.
 */
package com.sollezo.baseball.ui.results

import com.sollezo.baseball.R
import com.sollezo.baseball.models.BMBaseballGame
import com.sollezo.baseball.repositories.BMBaseballLeague

class BMBaseballLeagueGamesFragment : BMBaseballLeagueListFragment<BMBaseballGame>(R.string.bm_no_games) {

    /**
     * Each call starts a new request and returns a new LiveData, and the base class drops the
     * previous one.
     */
    override fun load(league: BMBaseballLeague) = viewModel.games(league)

    override fun row(item: BMBaseballGame) = gameRow(item)
}

/**
 * For example, away A 3 at home B 5 gives "A 3 @ B 5". A game with null scores shows just the team
 * names.
 */
fun gameRow(game: BMBaseballGame) =
    "${game.away} ${game.awayScore ?: ""} @ ${game.home} ${game.homeScore ?: ""}" to "${game.date} · ${game.state}"
