/*
 * Two-step phone login. The first tap sends the number, and once codeSent is true the next tap
 * verifies the typed code. The verified token is returned as the TOKEN extra with RESULT_OK, and
 * the activity closes.
 */
package com.sollezo.core.ui.auth.phone

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sollezo.core.R
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.viewmodels.PhoneLoginViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BMPhoneLoginActivity : AppCompatActivity() {

    private val viewModel by viewModel<PhoneLoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bm_phone_login)
        val etPhone = findViewById<EditText>(R.id.etPhone)
        val etCode = findViewById<EditText>(R.id.etCode)
        val tvError = findViewById<TextView>(R.id.tvError)

        findViewById<View>(R.id.btnContinue).setOnClickListener {
            // Clears the previous error, so the text shown always belongs to the latest attempt.
            tvError.text = null
            if (viewModel.codeSent.value == true) viewModel.verifyCode(etCode.text.toString())
            else viewModel.requestCode(etPhone.text.toString())
        }
        viewModel.codeSent.nonNullObserve(this) { sent ->
            etCode.visibility = if (sent) View.VISIBLE else View.GONE
            // The number is locked once a code has been sent, because verification reuses the
            // number stored in the view model.
            etPhone.isEnabled = !sent
        }
        viewModel.error.nonNullObserve(this) { tvError.text = it }
        // The verified token goes back to the login screen, which signs in with it.
        viewModel.verifiedToken.nonNullObserve(this) { token ->
            setResult(RESULT_OK, Intent().putExtra("TOKEN", token))
            finish()
        }
    }
}
