/*
 * Starts the shared Sollezo framework when the Naranjeros app process starts. It passes the value
 * 80, the app name, debug off, and the team, baseball and tickets modules. The baseball module
 * gets 677, the LMP and MLB leagues in that order, and LMP notification settings. The app's own
 * Koin module is passed as well.
 */
package com.sollezo.naranjeros

import android.app.Application
import com.sollezo.baseball.di.getSollezoBaseballModule
import com.sollezo.baseball.models.BMBaseballLeagueNotificationSettings.LMP
import com.sollezo.baseball.repositories.BMBaseballLeague.LMP_LEAGUE
import com.sollezo.baseball.repositories.BMBaseballLeague.MLB_LEAGUE
import com.sollezo.core.lifecycle.startSollezo
import com.sollezo.naranjeros.di.naranjerosModule
import com.sollezo.teams.di.getSollezoTeamModule
import com.sollezo.tickets.di.getSollezoTicketsModule

class NaranjerosApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // Application.onCreate runs before any activity is created, so this setup is done before
        // any screen starts.
        startSollezo(80,
                getString(R.string.app_name_naranjeros),
                debug = false,
                modules = listOf(
                        getSollezoTeamModule(),
                        getSollezoBaseballModule(677, listOf(LMP_LEAGUE, MLB_LEAGUE), LMP),
                        getSollezoTicketsModule(getString(R.string.app_name_naranjeros))
                ),
                koinModules = listOf(naranjerosModule))
    }
}
