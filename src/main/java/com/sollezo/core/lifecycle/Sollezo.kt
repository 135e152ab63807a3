/*
 * Starts the app-wide services once from the Application: first the Facebook SDK, then Koin with
 * the core module and the caller's modules. The team id is also published as a Koin property.
 */
package com.sollezo.core.lifecycle

import android.app.Application
import com.facebook.FacebookSdk
import com.sollezo.core.di.sollezoCoreModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/** Java system property that points the app at a backend; the real service is the default. */
const val SOLLEZO_BASE_URL = "sollezo.baseUrl"

fun Application.startSollezo(teamId: Int, appName: String, debug: Boolean, modules: List<Module>, koinModules: List<Module>) {
    FacebookSdk.sdkInitialize(this)
    startKoin {
        // Koin logging is switched on only for debug builds.
        if (debug) androidLogger()
        androidContext(this@startSollezo)
        // Code resolved by Koin can read the team as the TEAM_ID property.
        properties(mapOf("TEAM_ID" to teamId))
        // The core module always comes first, followed by the app's feature modules.
        modules(listOf(sollezoCoreModule) + modules + koinModules)
    }
}
