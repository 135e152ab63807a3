/*
 * Shows each league's standings table through the shared tabbed list.
 */
package com.sollezo.baseball.ui.standings

import com.sollezo.baseball.R
import com.sollezo.baseball.models.BMBaseballStanding
import com.sollezo.baseball.repositories.BMBaseballLeague
import com.sollezo.baseball.ui.results.BMBaseballLeagueListFragment

class BMBaseballStandingsFragment : BMBaseballLeagueListFragment<BMBaseballStanding>(R.string.bm_no_games) {

    companion object {
        fun newInstance() = BMBaseballStandingsFragment()
    }

    override fun load(league: BMBaseballLeague) = viewModel.standings(league)

    /**
     * For example, 10 wins, 6 losses, pct 0.625 and 2.5 games behind give "G 10 · P 6 · PCT 0.625
     * · JV 2.5". The decimal separator follows the default locale.
     */
    override fun row(item: BMBaseballStanding) =
        item.team to "G ${item.wins} · P ${item.losses} · PCT %.3f · JV %.1f".format(item.pct, item.gamesBehind)
}
