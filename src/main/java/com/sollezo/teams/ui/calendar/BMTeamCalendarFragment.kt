/*
 * Shows the team's games as a list: the fragment gets its own Koin-provided BMTeamViewModel,
 * observes its games and, on each non-null list, hands showRows the games, the no-games string and
 * a mapper for each row's two texts.
 */
package com.sollezo.teams.ui.calendar

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.extensions.showRows
import com.sollezo.teams.R
import com.sollezo.teams.viewmodels.BMTeamViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BMTeamCalendarFragment : Fragment(R.layout.fragment_sollezo_list) {

    private val viewModel by viewModel<BMTeamViewModel>()

    companion object {
        fun newInstance() = BMTeamCalendarFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the subscription to this view, so a recreated
        // view does not keep observers attached to the destroyed one; each row's title is date vs
        // rival and its second text the score.
        viewModel.games.nonNullObserve(viewLifecycleOwner) { games ->
            view.showRows(games, getString(R.string.bm_no_games)) { "${it.date} vs ${it.rival}" to it.score }
        }
    }
}
