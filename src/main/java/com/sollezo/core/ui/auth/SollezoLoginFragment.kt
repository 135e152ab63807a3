/*
 * Shows a sign-in screen with Facebook and phone login, where both paths end in login(), which
 * shows a progress dialog and passes a token and session type to the account view model. The
 * Facebook path starts at LoginManager; its result comes back through onActivityResult to
 * callbackManager, which then calls this fragment's onSuccess, onCancel or onError, registered in
 * onViewCreated. The phone path starts BMPhoneLoginActivity for a result and reads a TOKEN extra
 * on success. Both view models are shared with the hosting activity, so dialog and account state
 * are seen outside this fragment.
 */
package com.sollezo.core.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.sollezo.core.R
import com.sollezo.core.extensions.argument
import com.sollezo.core.extensions.withArguments
import com.sollezo.core.extensions.withClickableSpan
import com.sollezo.core.ui.auth.phone.BMPhoneLoginActivity
import com.sollezo.core.ui.document.DocumentActivity
import com.sollezo.core.viewmodels.AccountViewModel
import com.sollezo.core.viewmodels.SollezoDialogViewModel
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The fragment is its own FacebookCallback, so the Facebook login outcome arrives in the three
 * overrides below once registered.
 */
class SollezoLoginFragment : Fragment(), FacebookCallback<LoginResult> {

    /**
     * sharedViewModel scopes to the hosting activity, so the activity can observe this dialog
     * state.
     */
    private val bmDialogViewModel by sharedViewModel<SollezoDialogViewModel>()
    private val viewModel by sharedViewModel<AccountViewModel>()
    /**
     * Read from the fragment arguments, false when absent; it only sets the back arrow's
     * visibility.
     */
    private val showBack by argument(ARG_SHOW_BACK, false)
    /**
     * Receives every activity result and turns the Facebook one into calls on this fragment.
     */
    private val callbackManager = CallbackManager.Factory.create()

    companion object {
        private val TAG = SollezoLoginFragment::class.java.simpleName
        // Lets onActivityResult tell the phone login result apart from the Facebook one.
        private const val REQUEST_CODE_PHONE_AUTHENTICATION = 99

        const val ARG_SHOW_BACK = "SHOW_BACK"

        // The flag is kept in the arguments, so it survives fragment recreation.
        fun newInstance(showBack: Boolean = false) = SollezoLoginFragment().withArguments(ARG_SHOW_BACK to showBack)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bm_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ivBack = view.findViewById<View>(R.id.ivBack)
        val tvTerms = view.findViewById<TextView>(R.id.tvTerms)
        val btnFacebookLogin = view.findViewById<View>(R.id.btnFacebookLogin)
        val btnPhoneLogin = view.findViewById<View>(R.id.btnPhoneLogin)

        // The theme colour replaces the default only if it can be read, and otherwise the default
        // stays.
        val typedArray = requireContext().theme.obtainStyledAttributes(R.styleable.SollezoCoreStyleAttributes)

        var primaryColor = ContextCompat.getColor(requireContext(), R.color.bm_colorPrimary)
        try {
            primaryColor = typedArray.getColor(R.styleable.SollezoCoreStyleAttributes_bm_primary_color, primaryColor)

        } catch (e: Exception) {
            //no-op. just use the default color
        }
        // The array is no longer used after the colour is read.
        typedArray.recycle()

        ivBack.setOnClickListener {
            // Finishes the whole hosting activity rather than only this fragment.
            activity?.finish()
        }

        ivBack.visibility = if (showBack) View.VISIBLE else View.GONE

        val terms = getString(R.string.bm_terms_and_conditions)

        // The terms title is placed inside the agreement sentence, and that same substring becomes
        // the link tinted with primaryColor.
        tvTerms.text = SpannableString(
                getString(R.string.sollezo_terms_agreement, terms)
        ).withClickableSpan(terms, true, primaryColor) {
            startActivity(Intent(context, DocumentActivity::class.java)
                    .putExtra("TITLE", terms)
                    .putExtra("DOCUMENT", "https://files.example/legal/Terminos_y_condiciones.pdf"))
        }

        // Without LinkMovementMethod, taps on the clickable span are not delivered.
        tvTerms.movementMethod = LinkMovementMethod.getInstance()

        btnFacebookLogin.setOnClickListener {
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile"))
        }

        btnPhoneLogin.setOnClickListener {
            phoneLogin()
        }

        // Routes results handled by callbackManager to this fragment's FacebookCallback methods.
        LoginManager.getInstance().registerCallback(callbackManager, this)
    }

    override fun onSuccess(result: LoginResult?) {
        // A null result or token is ignored, so no dialog is shown.
        result?.accessToken?.let { login(it.token, "FACEBOOK") }
    }

    override fun onCancel() {
        //no-op.
    }

    /**
     * The user gets no feedback here, because login() is never reached.
     */
    override fun onError(error: FacebookException?) {
        error?.printStackTrace()
    }

    private fun login(token: String, sessionType: String) {
        // The dialog is opened first so the success and error callbacks below have a dialog to
        // update.
        bmDialogViewModel.show("Signing in...", false, true)

        viewModel.signIn(token, sessionType, { bmDialogViewModel.onSuccess() }, { bmDialogViewModel.onError(it) })
    }

    private fun phoneLogin() {
        // Started from the fragment, so the result comes back to this fragment's onActivityResult.
        startActivityForResult(Intent(requireContext(), BMPhoneLoginActivity::class.java), REQUEST_CODE_PHONE_AUTHENTICATION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is forwarded, and CallbackManager picks out the Facebook login result
        // itself. The phone login result carries its verified token.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or a missing TOKEN extra does nothing.
        if (requestCode == REQUEST_CODE_PHONE_AUTHENTICATION && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("TOKEN")?.let { login(it, "PHONE") }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
