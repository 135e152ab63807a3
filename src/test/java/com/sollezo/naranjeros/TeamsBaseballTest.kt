/*
 * Covers the team and baseball screens through the running app: home cards, the paged news feed,
 * roster and calendar from the drawer, league results, standings order and a notification switch.
 * Every test starts from a fresh MainActivity and reads visible text through SollezoTestCase
 * helpers.
 */
package com.sollezo.naranjeros

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.tabs.TabLayout
import com.sollezo.baseball.ui.standings.BMBaseballStandingsFragment
import com.sollezo.baseball.ui.stats.BMBaseballStatsActivity
import com.sollezo.teams.ui.roster.BMTeamRosterFragment
import com.sollezo.teams.ui.media.MediaDetailsActivity
import com.sollezo.teams.viewmodels.BMTeamViewModel
import com.sollezo.tickets.ui.events.EventsFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class TeamsBaseballTest : SollezoTestCase() {

    @Test
    fun homeShowsTheTeamsGamesAndItsCardsOpenTheirScreens() {
        val main = startMain()
        // Clicks a card on the current screen, lets bottomBar(0) idle the looper, and returns the
        // fragment then in the main container.
        fun card(id: Int) = main.apply { screen().requireView().findViewById<View>(id).performClick() }.bottomBar(0).screen()
        // Home must show the latest game with its final score and leave out the earlier game
        // checked next.
        main.screen().waitForText("Águilas 3 @ Naranjeros 2 2022-11-04 · Final")
        assertFalse("2022-11-01" in main.screen().requireView().allText())
        card(R.id.resultsCard)
        // The results card starts the stats activity, which is built from the queued intent.
        val stats = Robolectric.buildActivity(BMBaseballStatsActivity::class.java, nextStarted()).setup().get()
        waitFor { "Juan Pérez JJ 4 · AVG .312" in stats.window.decorView.allText() }
        card(R.id.shopCard)
        // The shop card starts a browser deep link intent instead of an in-app screen.
        assertEquals("googlechrome://navigate?url=https://store.example/", nextStarted()!!.dataString)
        assertTrue(card(R.id.ticketsCard) is EventsFragment)
        // Each card replaces the home screen, so home is selected again before the next card is
        // tapped.
        assertTrue(main.bottomBar(R.id.menu_home).let { card(R.id.standingsCard) } is BMBaseballStandingsFragment)
        assertTrue(main.bottomBar(R.id.menu_home).let { card(R.id.rosterCard) } is BMTeamRosterFragment)
    }

    @Test
    fun newsFeedLoadsItsPagesAndOpensAnItem() {
        val news = startMain().screen().requireView().findViewById<RecyclerView>(R.id.newsContainer)
        // Pages arrive asynchronously, so the test polls until all six items are in the adapter.
        waitFor { news.adapter!!.itemCount == 6 }
        news.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = Robolectric.buildActivity(MediaDetailsActivity::class.java, nextStarted()).setup().get()
        // The detail text is the title, then the date, a blank line and the body, as
        // MediaDetailsActivity builds it.
        assertTrue("Blanqueada en casa 2022-11-07\n\nNueve entradas sin carrera." in details.window.decorView.allText())
    }

    @Test
    fun drawerOpensRosterAndCalendar() {
        val main = startMain()
        main.drawerRow(0).screen().waitForText("#7 Juan Pérez SS")
        main.drawerRow(1).screen().waitForText("2022-11-01 vs Tomateros 5-3")
        // Builds the view model by hand with the Koin data source and team id 81 instead of the
        // app's id, for which the backend is expected to have no players.
        val emptyRoster = BMTeamViewModel(GlobalContext.get().get(), 81).roster
        // The roster must settle on an empty list, not stay null.
        waitFor { emptyRoster.value == emptyList<Any>() }
    }

    @Test
    fun resultsKeepLeaguesApart() {
        val results = startMain().bottomBar(R.id.menu_results).screen()
        // The first tab shows one league's games, with no team from the other league.
        results.waitForText("Tomateros 3 @ Naranjeros 5")
        assertFalse("Leones" in results.requireView().allText())
        // Selecting the second tab switches the list to the other league.
        results.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        results.waitForText("Red Sox 2 @ Yankees 7")
    }

    @Test
    fun standingsAreOrderedWithGamesBehind() {
        val standings = startMain().bottomBar(R.id.menu_standings).screen()
        standings.waitForText("Águilas")
        // Games behind are ((leader wins - wins) + (losses - leader losses)) / 2; with a 2-1
        // leader, a 1-1 team gives (1+0)/2 = 0.5 and a 1-2 team gives (1+1)/2 = 1.0.
        assertTrue(Regex("Naranjeros G 2 · P 1 .* JV 0.0 Tomateros G 1 · P 1 .* JV 0.5 Águilas G 1 · P 2 .* JV 1.0")
            .containsMatchIn(standings.requireView().allText()))
    }

    @Test
    fun notificationSwitchSurvivesARestart() {
        // Each call builds a new MainActivity, so the second call reads the switch the way a fresh
        // app start would.
        fun firstSwitch() = startMain().drawerRow(2).screen().requireView().findViewById<RecyclerView>(R.id.rvItems)
            .findViewHolderForAdapterPosition(0)!!.itemView as SwitchMaterial
        firstSwitch().apply { assertEquals("Inicio del juego", text) }.performClick()
        // After one click, the next start must show the first switch unchecked.
        assertFalse(firstSwitch().isChecked)
    }
}
