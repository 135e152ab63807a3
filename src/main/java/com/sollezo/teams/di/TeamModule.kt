/*
 * Registers the team feature with Koin: one Retrofit-built BMTeamDataSource is shared by both view
 * models, and each view model also receives the TEAM_ID property, so that property must exist
 * before either is created.
 */
package com.sollezo.teams.di

import com.sollezo.teams.datasources.BMTeamDataSource
import com.sollezo.teams.viewmodels.BMTeamViewModel
import com.sollezo.teams.viewmodels.MediaViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

fun getSollezoTeamModule() = module {
    single { get<Retrofit>().create(BMTeamDataSource::class.java) }
    viewModel { MediaViewModel(get(), getProperty("TEAM_ID")) }
    viewModel { BMTeamViewModel(get(), getProperty("TEAM_ID")) }
}
