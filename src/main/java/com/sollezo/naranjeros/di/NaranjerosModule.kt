/*
 * Registers MainViewModel with Koin, building a new instance on each request.
 */
package com.sollezo.naranjeros.di

import com.sollezo.naranjeros.viewmodel.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val naranjerosModule = module {
    viewModel { MainViewModel() }
}
