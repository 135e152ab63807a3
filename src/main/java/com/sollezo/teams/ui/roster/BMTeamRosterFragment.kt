/*
 * Shows the team's roster as a list: it observes its own BMTeamViewModel's roster on the view
 * lifecycle and, for each non-null list, gives showRows the players, the empty-roster string and a
 * mapper for each row's texts.
 */
package com.sollezo.teams.ui.roster

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.extensions.showRows
import com.sollezo.teams.R
import com.sollezo.teams.viewmodels.BMTeamViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BMTeamRosterFragment : Fragment(R.layout.fragment_sollezo_list) {

    private val viewModel by viewModel<BMTeamViewModel>()

    companion object {
        fun newInstance() = BMTeamRosterFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A player numbered 7 at SS becomes the title "#7 " followed by the name, with "SS" as the
        // second text, which is what the drawer test waits for.
        viewModel.roster.nonNullObserve(viewLifecycleOwner) { players ->
            view.showRows(players, getString(R.string.bm_team_empty_roster)) { "#${it.number} ${it.name}" to it.position }
        }
    }
}
