/*
 * Shared dialog state that any screen can set and the account screen renders.
 */
package com.sollezo.core.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the host's dialog shows: nothing once closed, a message with or without progress while open. */
data class SollezoDialogState(val text: String?, val cancelable: Boolean, val progress: Boolean)

class SollezoDialogViewModel : ViewModel() {

    /**
     * Starts closed, so observers see no dialog at first.
     */
    val state = MutableLiveData(SollezoDialogState(null, true, false))

    fun show(text: String, cancelable: Boolean, progress: Boolean) {
        state.value = SollezoDialogState(text, cancelable, progress)
    }

    /**
     * Success closes the dialog.
     */
    fun onSuccess() {
        state.value = SollezoDialogState(null, true, false)
    }

    fun onError(error: Throwable) {
        // Uses the exception's text form when the exception has no message.
        state.value = SollezoDialogState(error.message ?: error.toString(), true, false)
    }
}
