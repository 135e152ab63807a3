/*
 * Account view model shared by the auth and orders screens. It exposes the repository's session
 * and runs sign-in, sign-out and order loading.
 */
package com.sollezo.core.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollezo.core.extensions.load
import com.sollezo.core.models.SollezoOrder
import com.sollezo.core.repositories.SessionRepository
import kotlinx.coroutines.launch

class AccountViewModel(private val sessionRepository: SessionRepository) : ViewModel() {

    val session = sessionRepository.session

    /**
     * The callbacks run on the main thread. onError receives the failure and skips onSuccess, and
     * a successful sign-in already updates session for observers.
     */
    fun signIn(token: String, sessionType: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        viewModelScope.launch {
            try {
                sessionRepository.signIn(token, sessionType)
            } catch (e: Exception) {
                return@launch onError(e)
            }
            onSuccess()
        }
    }

    fun signOut() = sessionRepository.signOut()

    /**
     * A failed request gives an empty list rather than an error.
     */
    fun orders() = load(emptyList<SollezoOrder>()) { sessionRepository.orders() }
}
