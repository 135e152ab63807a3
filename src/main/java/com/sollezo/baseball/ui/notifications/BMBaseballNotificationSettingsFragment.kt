/*
 * Shows one switch per label of the configured notification settings and stores each switch state
 * in private SharedPreferences. The toolbar with its back arrow is visible only when showBack is
 * true. A back press closes the whole hosting activity.
 */
package com.sollezo.baseball.ui.notifications

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.sollezo.baseball.R
import com.sollezo.baseball.models.BMBaseballConfig
import com.sollezo.core.extensions.argument
import com.sollezo.core.extensions.bindToolbar
import com.sollezo.core.extensions.withArguments
import org.koin.android.ext.android.inject

class BMBaseballNotificationSettingsFragment : Fragment(R.layout.fragment_sollezo_list) {

    private val config by inject<BMBaseballConfig>()
    /**
     * Defaults to false, so newInstance(true) is the only way to show the toolbar.
     */
    private val showBack by argument(ARG_SHOW_BACK, false)

    companion object {
        const val ARG_SHOW_BACK = "SHOW_BACK"

        fun newInstance(showBack: Boolean) = BMBaseballNotificationSettingsFragment().withArguments(ARG_SHOW_BACK to showBack)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.bindToolbar(showBack, R.string.notifications).apply {
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setNavigationOnClickListener { activity?.finish() }
        }
        // The same file and keys must be read by any code that decides whether to send a
        // notification. Otherwise these switches have no effect.
        val preferences = requireContext().getSharedPreferences("bm_notifications", Context.MODE_PRIVATE)
        val settings = config.notificationSettings
        view.findViewById<RecyclerView>(R.id.rvItems).adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = settings.settings.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(SwitchMaterial(parent.context)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // For example, the LMP entry and its first label give the key "LMP:Inicio del
                // juego". Renaming an enum entry or a label therefore orphans the stored value.
                val key = "${settings.name}:${settings.settings[position]}"
                (holder.itemView as SwitchMaterial).apply {
                    // Recycled switches still carry the previous row's listener. Clearing it first
                    // stops the isChecked assignment below from writing this row's state under the
                    // old row's key.
                    setOnCheckedChangeListener(null)
                    text = settings.settings[position]
                    // Every switch reads as on until the user turns it off.
                    isChecked = preferences.getBoolean(key, true)
                    setOnCheckedChangeListener { _, checked -> preferences.edit().putBoolean(key, checked).apply() }
                }
            }
        }
    }
}
