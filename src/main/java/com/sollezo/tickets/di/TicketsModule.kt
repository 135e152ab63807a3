/*
 * Registers the tickets feature with Koin: a Retrofit BMTicketsDataSource, one BMTicketsRepository
 * bound to the TEAM_ID property, and the purchase and events view models, which therefore share
 * that repository and its sections cache.
 */
package com.sollezo.tickets.di

import com.sollezo.tickets.datasources.BMTicketsDataSource
import com.sollezo.tickets.datasources.BMTicketsRepository
import com.sollezo.tickets.viewmodels.EventsViewModel
import com.sollezo.tickets.viewmodels.PurchaseViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

fun getSollezoTicketsModule(appName: String) = module {
    single { get<Retrofit>().create(BMTicketsDataSource::class.java) }
    single { BMTicketsRepository(get(), getProperty("TEAM_ID")) }
    viewModel { PurchaseViewModel(get()) }
    viewModel { EventsViewModel(get()) }
}
