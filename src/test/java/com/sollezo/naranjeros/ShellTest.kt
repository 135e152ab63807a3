/*
 * Checks the app shell: the application class and Koin setup, bottom bar navigation, drawer
 * selection and the activity that leaves the cashless web app. Each test builds a fresh
 * MainActivity through SollezoTestCase. It then checks which fragment the main container holds or
 * which intent was started.
 */
package com.sollezo.naranjeros

import android.content.Intent
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.*
import com.google.androidbrowserhelper.trusted.LauncherActivity
import com.sollezo.baseball.ui.results.BMBaseballLeagueGamesFragment
import com.sollezo.baseball.ui.standings.BMBaseballStandingsFragment
import com.sollezo.naranjeros.databinding.FragmentHomeBinding
import com.sollezo.naranjeros.ui.home.HomeFragment
import com.sollezo.naranjeros.ui.main.CloseCashlessActivity
import com.sollezo.naranjeros.ui.main.MainActivity
import com.sollezo.teams.ui.calendar.BMTeamCalendarFragment
import com.sollezo.tickets.ui.events.EventsFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(RobolectricTestRunner::class)
class ShellTest : SollezoTestCase() {

    @Test
    fun startsKoinAndOpensHomeBoundToItsLayout() {
        // Robolectric creates the application class named in the manifest, so this confirms the
        // app class in use.
        assertTrue(RuntimeEnvironment.getApplication() is NaranjerosApplication)
        // The app must register TEAM_ID as a Koin property with the value 80, because the teams
        // and tickets modules read it.
        assertEquals(80, GlobalContext.get().getProperty<Int>("TEAM_ID"))
        // bind throws if the home view lacks the views the binding expects, so this checks that
        // the fragment inflated that layout.
        FragmentHomeBinding.bind((startMain().screen() as HomeFragment).requireView())
    }

    @Test
    fun bottomBarSwapsScreensAndCashlessOpensTheWebApp() {
        val main = startMain()
        assertTrue(main.bottomBar(R.id.menu_tickets).screen() is EventsFragment)
        assertTrue(main.bottomBar(R.id.menu_results).screen() is BMBaseballLeagueGamesFragment)
        assertTrue(main.bottomBar(R.id.menu_standings).screen() is BMBaseballStandingsFragment)
        assertTrue(main.bottomBar(R.id.menu_home).screen() is HomeFragment)
        // The cashless item opens no fragment; it starts LauncherActivity, which in turn starts a
        // view intent for the web app's address.
        main.bottomBar(R.id.menu_cashless)
        Robolectric.buildActivity(LauncherActivity::class.java, nextStarted()).setup()
        assertEquals("https://cashless.example/", nextStarted()!!.dataString)
    }

    @Test
    fun drawerRowOpensItsScreenAndIsHighlighted() {
        val main = startMain()
        // The more button is clicked before the drawer row is used.
        main.findViewById<View>(R.id.btn_more).performClick()
        main.drawerRow(1)
        assertTrue(main.screen() is BMTeamCalendarFragment)
        // After a drawer choice the bottom bar shows the cashless item as selected, yet nothing is
        // launched, as the empty start queue shows.
        assertEquals(R.id.menu_cashless, main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        assertNull(nextStarted())
        val rows = main.findViewById<RecyclerView>(R.id.rvSections)
        // The tvSection text colour marks which drawer row is selected.
        fun color(position: Int) = rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(com.sollezo.teams.R.id.tvSection).currentTextColor
        // Row 1, just chosen, uses the primary colour, while row 0 keeps the secondary text
        // colour.
        assertEquals(main.getColor(R.color.colorPrimary), color(1))
        assertEquals(main.getColor(R.color.secondaryText), color(0))
    }

    @Test
    fun closeCashlessRestartsMainInAClearedTask() {
        Robolectric.buildActivity(CloseCashlessActivity::class.java).setup()
        val intent = nextStarted()!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // Flags are compared exactly, so main must be started in a new task with the old one
        // cleared and no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
    }
}
