/*
 * Koin module wiring the core layer: one Retrofit instance creates four API interfaces, which,
 * with a database and an in-memory service, feed one SessionRepository built eagerly; four view
 * models are resolved on request.
 */
package com.sollezo.core.di

import com.sollezo.core.datasources.FAQDataSource
import com.sollezo.core.datasources.SollezoCoreDataSource
import com.sollezo.core.datasources.SollezoCoreTicketDataSource
import com.sollezo.core.datasources.SollezoDatabase
import com.sollezo.core.datasources.SollezoMemoryService
import com.sollezo.core.datasources.SollezoStoreOrderDataSource
import com.sollezo.core.lifecycle.SOLLEZO_BASE_URL
import com.sollezo.core.repositories.SessionRepository
import com.sollezo.core.repositories.SessionRepositoryImpl
import com.sollezo.core.viewmodels.AccountViewModel
import com.sollezo.core.viewmodels.SollezoDialogViewModel
import com.sollezo.core.viewmodels.FAQViewModel
import com.sollezo.core.viewmodels.PhoneLoginViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.error.MissingPropertyException
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val sollezoCoreModule = module {
    single {
        Retrofit.Builder()
            .baseUrl(System.getProperty(SOLLEZO_BASE_URL, "https://api.sollezo.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    // Every interface below reuses this one Retrofit, so all share its base URL and Gson
    // converter.
    single { get<Retrofit>().create(SollezoCoreDataSource::class.java) }
    single { get<Retrofit>().create(SollezoStoreOrderDataSource::class.java) }
    single { get<Retrofit>().create(SollezoCoreTicketDataSource::class.java) }
    single { get<Retrofit>().create(FAQDataSource::class.java) }
    single { SollezoDatabase(androidContext()) }
    single { SollezoMemoryService() }
    // createdAtStart builds the repository when Koin starts instead of at first get, so a failing
    // dependency shows up at startup.
    single<SessionRepository>(createdAtStart = true) {
        SessionRepositoryImpl(
            sollezoCoreDataSource = get(),
            sollezoStoreOrderDataSource = get(),
            sollezoCoreTicketDataSource = get(),
            database = get(),
            sollezoMemoryService = get(),
            // Missing properties fall back to defaults instead of failing the definition
            teamId = try {
                getProperty<Int>("TEAM_ID")
            } catch (e: MissingPropertyException) {
                null
            },
            storeId = try {
                // Unlike teamId, which becomes null, an absent STORE_ID becomes an empty string.
                getProperty<String>("STORE_ID")
            } catch (e: MissingPropertyException) {
                ""
            }
        )
    }
    // View models follow the Android ViewModel lifecycle, while everything above is a shared
    // single.
    viewModel {
        AccountViewModel(
            sessionRepository = get()
        )
    }
    viewModel {
        SollezoDialogViewModel()
    }
    viewModel {
        FAQViewModel(
            faqDataSource = get()
        )
    }
    viewModel {
        PhoneLoginViewModel()
    }
}
