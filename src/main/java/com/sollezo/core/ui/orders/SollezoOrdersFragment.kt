/*
 * Order history screen driven by the shared account session. A signed-out session shows an empty
 * list with its own message, and a signed-in one loads and lists the orders.
 */
package com.sollezo.core.ui.orders

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.sollezo.core.R
import com.sollezo.core.extensions.argument
import com.sollezo.core.extensions.bindToolbar
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.extensions.showRows
import com.sollezo.core.models.SollezoOrder
import com.sollezo.core.viewmodels.AccountViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SollezoOrdersFragment : Fragment(R.layout.fragment_sollezo_list) {

    private val viewModel by sharedViewModel<AccountViewModel>()
    /**
     * newInstance sets no arguments, so the toolbar stays hidden unless a caller adds SHOW_TOOLBAR
     * itself.
     */
    private val showToolbar by argument(ARG_SHOW_TOOLBAR, false)

    companion object {
        const val ARG_SHOW_TOOLBAR = "SHOW_TOOLBAR"

        fun newInstance() = SollezoOrdersFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.bindToolbar(showToolbar, R.string.orders)
        // Every session change starts a new orders request. For example, a total of 12.5 is shown
        // as "$12.50".
        viewModel.session.observe(viewLifecycleOwner) { session ->
            if (session == null) view.showRows(emptyList<SollezoOrder>(), getString(R.string.sollezo_orders_signed_out)) { it.id to null }
            else viewModel.orders().nonNullObserve(viewLifecycleOwner) { orders ->
                view.showRows(orders, getString(R.string.sollezo_orders_empty)) { "${it.id} · ${it.date}" to "$%.2f".format(it.total) }
            }
        }
    }
}
