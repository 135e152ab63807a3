/*
 * Base for screens that show one list per configured league, with one tab for each league. A
 * subclass supplies load, which fetches a league's items as LiveData, and row, which formats one
 * item. Only the LiveData of the selected tab stays observed, so results for an earlier tab are
 * never drawn.
 */
package com.sollezo.baseball.ui.results

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.google.android.material.tabs.TabLayout
import com.sollezo.baseball.R
import com.sollezo.baseball.repositories.BMBaseballLeague
import com.sollezo.baseball.viewmodels.BMBaseballViewModel
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.extensions.showRows
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * emptyMessage is a string resource id, read with getString only when rows are drawn.
 */
abstract class BMBaseballLeagueListFragment<T>(private val emptyMessage: Int) : Fragment(R.layout.fragment_sollezo_list) {

    protected val viewModel by viewModel<BMBaseballViewModel>()
    /**
     * Holds the LiveData of the league on screen, so the next tab switch can detach it.
     */
    private var current: LiveData<List<T>>? = null

    abstract fun load(league: BMBaseballLeague): LiveData<List<T>>

    abstract fun row(item: T): Pair<String, String?>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The leagues list must not be empty, because first() below throws on an empty list.
        val leagues = viewModel.config.leagues
        view.findViewById<TabLayout>(R.id.tabs).apply {
            visibility = View.VISIBLE
            // Tab positions match list indexes, which is what lets onTabSelected map a tab back to
            // its league.
            leagues.forEach { addTab(newTab().setText(it.leagueItem.nameCommonLeague)) }
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = show(leagues[tab.position])
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
        }
        // The first tab added to an empty TabLayout is selected before the listener exists, so no
        // callback fires for it. The first league must be loaded by hand.
        show(leagues.first())
    }

    private fun show(league: BMBaseballLeague) {
        // Stops a slower, earlier request from overwriting the rows of the newly selected league.
        current?.removeObservers(viewLifecycleOwner)
        current = load(league).also { data ->
            data.nonNullObserve(viewLifecycleOwner) { requireView().showRows(it, getString(emptyMessage), row = ::row) }
        }
    }
}
