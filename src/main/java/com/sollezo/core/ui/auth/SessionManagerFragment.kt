/*
 * Account screen that switches between the signed-in details and an embedded login fragment as the
 * session changes. It also shows the dialog described by the shared dialog state. Both view models
 * are scoped to the activity, so the login fragment can drive the same session and dialog.
 */
package com.sollezo.core.ui.auth

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.sollezo.core.R
import com.sollezo.core.viewmodels.AccountViewModel
import com.sollezo.core.viewmodels.SollezoDialogViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SessionManagerFragment : Fragment(R.layout.fragment_session_manager) {

    private val bmDialogViewModel by sharedViewModel<SollezoDialogViewModel>()
    private val viewModel by sharedViewModel<AccountViewModel>()
    private var dialog: AlertDialog? = null

    companion object {
        fun newInstance() = SessionManagerFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnSignOut).setOnClickListener { viewModel.signOut() }

        viewModel.session.observe(viewLifecycleOwner) { session ->
            view.findViewById<View>(R.id.signedInGroup).visibility = if (session != null) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.tvAccountName).text = session?.name
            // Checking for an existing login fragment keeps a repeated null session from adding a
            // second copy.
            val login = childFragmentManager.findFragmentById(R.id.loginContainer)
            // An empty commit is allowed when neither condition holds.
            childFragmentManager.beginTransaction().apply {
                if (session == null && login == null) add(R.id.loginContainer, SollezoLoginFragment.newInstance())
                if (session != null && login != null) remove(login)
                commit()
            }
        }

        bmDialogViewModel.state.observe(viewLifecycleOwner) { state ->
            dialog?.dismiss()
            dialog = state.text?.let {
                AlertDialog.Builder(requireContext()).setMessage(it).setCancelable(state.cancelable)
                    .apply { if (state.progress) setView(ProgressBar(context)) }
                    .show()
            }
        }
    }

    override fun onDestroyView() {
        // Stops the dialog from outliving the view whose lifecycle observes the dialog state.
        dialog?.dismiss()
        super.onDestroyView()
    }
}
