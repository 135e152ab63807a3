/*
 * Builds the Koin module for the baseball feature. It holds one shared BMBaseballConfig built from
 * the arguments, the Retrofit data source and the view model that reads both.
 */
package com.sollezo.baseball.di

import com.sollezo.baseball.datasources.BMBaseballDataSource
import com.sollezo.baseball.models.BMBaseballConfig
import com.sollezo.baseball.models.BMBaseballLeagueNotificationSettings
import com.sollezo.baseball.repositories.BMBaseballLeague
import com.sollezo.baseball.viewmodels.BMBaseballViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

fun getSollezoBaseballModule(teamId: Int, leagues: List<BMBaseballLeague>, notificationSettings: BMBaseballLeagueNotificationSettings) = module {
    single { BMBaseballConfig(teamId, leagues, notificationSettings) }
    // Needs a Retrofit definition in the same Koin graph, such as one from the modules passed to
    // startSollezo. Without it, resolving this single fails.
    single { get<Retrofit>().create(BMBaseballDataSource::class.java) }
    // Koin fills both parameters by type, with the data source and config defined just above.
    viewModel { BMBaseballViewModel(get(), get()) }
}
