/*
 * Holds the state of the two-step phone login. The requested number is kept for verifying the
 * code, and codeSent, verifiedToken and error are published for the activity. requestCode must
 * succeed before verifyCode, which sends the stored number.
 */
package com.sollezo.core.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sollezo.core.datasources.SollezoCoreDataSource
import com.sollezo.core.models.PhoneRequest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PhoneLoginViewModel : ViewModel(), KoinComponent {

    private val dataSource: SollezoCoreDataSource by inject()
    /**
     * Empty until a code request succeeds, and that number is what verifyCode sends.
     */
    private var phone = ""

    val codeSent = MutableLiveData(false)
    val verifiedToken = MutableLiveData<String>()
    val error = MutableLiveData<String>()

    fun requestCode(phone: String) = call {
        // A blank number throws here, and call turns its message into the error shown on screen
        // without any request.
        require(phone.isNotBlank()) { "Escribe tu número de teléfono" }
        dataSource.requestPhoneCode(PhoneRequest(phone))
        // Stored only after the request succeeds, so a failed request keeps the earlier number.
        this.phone = phone
        codeSent.value = true
    }

    fun verifyCode(code: String) = call {
        verifiedToken.value = dataSource.verifyPhoneCode(PhoneRequest(phone, code)).token
    }

    private fun call(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                // Any failure, including a rejected number or code, becomes the error text. A
                // failure without a message posts null, which the activity's nonNullObserve
                // ignores.
                error.value = e.message
            }
        }
    }
}
