/*
 * Shows the configured team's preview games in the shared list layout. The toolbar is visible
 * unless the fragment was created with showTitle false.
 */
package com.sollezo.baseball.ui.calendar

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sollezo.baseball.R
import com.sollezo.baseball.ui.results.gameRow
import com.sollezo.baseball.viewmodels.BMBaseballViewModel
import com.sollezo.core.extensions.argument
import com.sollezo.core.extensions.bindToolbar
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.extensions.showRows
import com.sollezo.core.extensions.withArguments
import org.koin.androidx.viewmodel.ext.android.viewModel

class BMBaseballCalendarMatchesPreview : Fragment(R.layout.fragment_sollezo_list) {

    private val viewModel by viewModel<BMBaseballViewModel>()
    /**
     * Defaults to true when the fragment has no arguments, so a plain constructor call shows the
     * title.
     */
    private val showTitle by argument(ARG_SHOW_TITLE, true)

    companion object {
        const val ARG_SHOW_TITLE = "SHOW_TITLE"

        fun newInstance(showTitle: Boolean) = BMBaseballCalendarMatchesPreview().withArguments(ARG_SHOW_TITLE to showTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.bindToolbar(showTitle, R.string.calendar)
        // teamPreview is lazy, so the first screen to read it starts the single request for this
        // view model. nonNullObserve skips the unset state until the result or the empty fallback
        // arrives.
        viewModel.teamPreview.nonNullObserve(viewLifecycleOwner) { games ->
            view.showRows(games, getString(R.string.bm_no_games), row = ::gameRow)
        }
    }
}
