/*
 * Exercises account features through the real main activity, against the backend started by
 * SollezoTestCase: Facebook and phone sign-in, sign-out, the terms link, the orders screen and the
 * FAQ view model. Helpers reach the account screen as drawer row 4 and its nested login fragment.
 * They build LoginResult objects directly, so the Facebook SDK's own login flow never runs.
 */
package com.sollezo.naranjeros

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.*
import com.facebook.AccessToken
import com.facebook.login.LoginResult
import com.sollezo.core.R
import com.sollezo.core.datasources.SollezoDatabase
import com.sollezo.core.ui.auth.SessionManagerFragment
import com.sollezo.core.ui.auth.SollezoLoginFragment
import com.sollezo.core.ui.auth.phone.BMPhoneLoginActivity
import com.sollezo.core.ui.document.DocumentActivity
import com.sollezo.core.viewmodels.AccountViewModel
import com.sollezo.core.viewmodels.FAQViewModel
import com.sollezo.naranjeros.ui.main.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.*
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CoreTest : SollezoTestCase() {

    /**
     * Clicking drawer row 4 puts the account screen in the main container; the cast fails the test
     * if any other screen appears.
     */
    private fun MainActivity.account() = drawerRow(4).screen() as SessionManagerFragment

    private fun SessionManagerFragment.login() = childFragmentManager.findFragmentById(R.id.loginContainer) as SollezoLoginFragment

    /**
     * Only the token string varies; the other AccessToken fields are fixed or null, and both
     * permission sets are empty.
     */
    private fun facebook(token: String) = LoginResult(AccessToken(token, "0", "user", null, null, null, null, null, null, null), emptySet(), emptySet())

    @Test
    fun facebookSignInShowsTheAccountKeepsItAndSignsOut() {
        val main = startMain()
        val account = main.account()
        // Calling onSuccess directly hands the token to the app as if the login dialog had
        // returned it.
        account.login().onSuccess(facebook("fb-token-ana"))
        account.waitForText("Ana López")
        // The signed-in name must also be stored in the local session, read back here through
        // SollezoDatabase.
        assertEquals("Ana López", SollezoDatabase(main).readSession()!!.name)
        account.requireView().findViewById<View>(R.id.btnSignOut).performClick()
        // Sign-out is complete once the login fragment is back in its container, and the stored
        // session must then be gone.
        waitFor { account.childFragmentManager.findFragmentById(R.id.loginContainer) is SollezoLoginFragment }
        assertNull(SollezoDatabase(main).readSession())
    }

    @Test
    fun failedSignInShowsTheError() {
        // A blank token is expected to make the backend answer 401, which the test looks for in
        // the latest dialog's message.
        startMain().account().login().onSuccess(facebook(" "))
        waitFor { "401" in ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text.toString() }
    }

    @Test
    fun phoneSignInNeedsANumberAndTheRightCode() {
        val main = startMain()
        val account = main.account()
        account.login().requireView().findViewById<View>(R.id.btnPhoneLogin).performClick()
        // The click only queues an intent, so the test takes it from Robolectric's queue and
        // builds the phone activity from it by hand.
        val started = nextStarted()
        val phone = Robolectric.buildActivity(BMPhoneLoginActivity::class.java, started).setup().get()
        val error = phone.findViewById<TextView>(R.id.tvError)
        val code = phone.findViewById<EditText>(R.id.etCode)
        fun submit() = phone.findViewById<View>(R.id.btnContinue).performClick()
        // Submitting with no phone number must show an error.
        submit()
        waitFor { error.text.isNotEmpty() }
        phone.findViewById<EditText>(R.id.etPhone).setText("6621234567")
        submit()
        waitFor { code.visibility == View.VISIBLE }
        // A wrong code must show an error and keep the activity open.
        code.setText("0")
        submit()
        waitFor { error.text.isNotEmpty() }
        assertFalse(phone.isFinishing)
        // The backend records the code it issued for each phone number, so the test can type the
        // right one.
        code.setText(backend.phoneCodes["6621234567"])
        submit()
        waitFor { phone.isFinishing }
        // Robolectric does not deliver activity results on its own, so the phone activity's result
        // is handed to main here, after which the account shows the number.
        Shadows.shadowOf(main).receiveResult(started, Shadows.shadowOf(phone).resultCode, Shadows.shadowOf(phone).resultIntent)
        account.waitForText("6621234567")
    }

    @Test
    fun termsLinkOpensTheDocument() {
        val login = startMain().account().login()
        val terms = login.requireView().findViewById<TextView>(R.id.tvTerms)
        (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).single().onClick(terms)
        val document = Robolectric.buildActivity(DocumentActivity::class.java, nextStarted()).setup().get()
        assertEquals("Términos y condiciones", document.window.decorView.allText().trim())
    }

    @Test
    fun ordersNeedASignedInAccountAndListOnlyItsOwn() {
        val main = startMain()
        // Drawer row 3 is the orders screen; before sign-in it shows a sign-in prompt and keeps
        // its toolbar visible.
        val orders = main.drawerRow(3).screen()
        orders.waitForText("Inicia sesión")
        assertEquals(View.VISIBLE, orders.requireView().findViewById<View>(R.id.toolbar).visibility)
        // Signing in through the activity's AccountViewModel with empty callbacks must update the
        // already open orders screen.
        main.getViewModel<AccountViewModel>().signIn("fb-token-ana", "FACEBOOK", {}, {})
        orders.waitForText("A-1001")
        // Another order number must stay out of the list, so only the signed-in account's orders
        // are shown.
        assertFalse("B-2001" in orders.requireView().allText())
    }

    @Test
    fun faqViewModelLoadsTheBackendFaqs() {
        val faqs = startMain().getViewModel<FAQViewModel>().faqs
        // The FAQs arrive asynchronously, so the test polls until the first question matches.
        waitFor { faqs.value?.firstOrNull()?.question == "¿Cómo compro boletos?" }
    }
}
