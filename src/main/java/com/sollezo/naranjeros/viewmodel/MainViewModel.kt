/*
 * Tracks which main section is selected, starting on Home, and exposes it read-only.
 */
package com.sollezo.naranjeros.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sollezo.naranjeros.model.MainScreen

class MainViewModel : ViewModel() {

    private val _section = MutableLiveData<MainScreen>(MainScreen.Home)
    val section: LiveData<MainScreen> = _section

    fun setScreen(screen: MainScreen) {
        _section.value = screen
    }
}
