/*
 * Lists the app's main screens as a closed set of singletons, each holding a lambda that builds
 * that screen's fragment. No fragment is created until a caller invokes the generator, so a screen
 * can be referenced cheaply wherever it is needed.
 */
package com.sollezo.naranjeros.model

import androidx.fragment.app.Fragment
import com.sollezo.baseball.ui.notifications.BMBaseballNotificationSettingsFragment
import com.sollezo.baseball.ui.results.BMBaseballLeagueGamesFragment
import com.sollezo.baseball.ui.standings.BMBaseballStandingsFragment
import com.sollezo.core.extensions.withArguments
import com.sollezo.core.ui.auth.SessionManagerFragment
import com.sollezo.core.ui.orders.SollezoOrdersFragment
import com.sollezo.naranjeros.ui.home.HomeFragment
import com.sollezo.teams.ui.calendar.BMTeamCalendarFragment
import com.sollezo.teams.ui.roster.BMTeamRosterFragment
import com.sollezo.tickets.ui.events.EventsFragment

/**
 * Sealed so that a when over MainScreen can cover every screen without an else branch.
 */
sealed class MainScreen(val fragmentGenerator: () -> Fragment) {
    object Home : MainScreen({ HomeFragment() })

    object Results : MainScreen({ BMBaseballLeagueGamesFragment() })

    object Standings : MainScreen({ BMBaseballStandingsFragment.newInstance() })

    object Tickets : MainScreen({ EventsFragment.newInstance(true) })

    object Roster : MainScreen({ BMTeamRosterFragment.newInstance() })

    object Calendar : MainScreen({ BMTeamCalendarFragment.newInstance() })

    object Notifications : MainScreen({ BMBaseballNotificationSettingsFragment.newInstance(false) })

    /**
     * Orders is the only screen whose generator adds an argument after creating the fragment,
     * passing SHOW_TOOLBAR as true through withArguments.
     */
    object Orders : MainScreen({ SollezoOrdersFragment.newInstance().withArguments("SHOW_TOOLBAR" to true) })

    object Account : MainScreen({ SessionManagerFragment.newInstance() })
}
