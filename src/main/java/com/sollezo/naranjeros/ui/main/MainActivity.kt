/*
 * Hosts the app's main screens and keeps the bottom navigation bar, the end-side drawer list and
 * the fragment container in step with the screen held by MainViewModel. Taps in the bar or the
 * drawer call setScreen, and the section observer then does all the UI work. It highlights the
 * matching bar item, moves the drawer highlight, and swaps in a new fragment. The bar's listener
 * is detached while the observer sets the selection, so a screen change does not call setScreen
 * again.
 */
package com.sollezo.naranjeros.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.naranjeros.R
import com.sollezo.naranjeros.databinding.ActivityMainBinding
import com.sollezo.naranjeros.databinding.ItemDrawerSectionBinding
import com.sollezo.naranjeros.model.DrawerSection
import com.sollezo.naranjeros.model.MainScreen
import com.sollezo.naranjeros.viewmodel.MainViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.androidbrowserhelper.trusted.LauncherActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity() {
    /**
     * Drawer index shown as selected; null until the first screen change, and -1 for screens that
     * have no drawer entry, so then no row matches.
     */
    var selectedPosition: Int? = null
    private val mainViewModel by viewModel<MainViewModel>()
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.btnMore.setOnClickListener {
            toggleNavigationDrawer()
        }

        binding.rvSections.adapter = drawerItemAdapter
        binding.navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        // Each emission replaces the container with a fresh fragment from fragmentGenerator, even
        // when the screen is the same type as before.
        mainViewModel.section.nonNullObserve(this) { screen ->
            // Screens without a bottom navigation entry keep the cashless item selected
            val menuItemId = when(screen) {
                is MainScreen.Home -> R.id.menu_home
                is MainScreen.Tickets -> R.id.menu_tickets
                is MainScreen.Results -> R.id.menu_results
                is MainScreen.Standings -> R.id.menu_standings
                else -> R.id.menu_cashless
            }

            // Setting the bar selection directly would fire the listener and call setScreen again.
            selectNavigationWithoutListener(menuItemId)
            drawerItemAdapter.notifyScreenChange(screen)

            supportFragmentManager.beginTransaction().apply {
                replace(R.id.container, screen.fragmentGenerator())
                commit()
            }
        }
    }

    /**
     * Returning true marks the tapped item as selected. The cashless item only starts
     * LauncherActivity in a new task, and the current screen stays as it is.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        val result = when (item.itemId) {
            R.id.menu_home -> {
                mainViewModel.setScreen(MainScreen.Home)
                true
            }
            R.id.menu_tickets -> {
                mainViewModel.setScreen(MainScreen.Tickets)
                true
            }
            R.id.menu_results -> {
                mainViewModel.setScreen(MainScreen.Results)
                true
            }
            R.id.menu_standings -> {
                mainViewModel.setScreen(MainScreen.Standings)
                true
            }
            R.id.menu_cashless -> {
                startActivity(Intent(this@MainActivity, LauncherActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
                true
            }
            else -> false
        }

        // Any bar tap also closes the drawer if it is open.
        if(binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END, true)
        }

        result
    }

    private fun toggleNavigationDrawer() {
        if(binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END, true)
        } else {
            binding.drawerLayout.openDrawer(GravityCompat.END, true)
        }
    }

    // Updates the selected item without triggering the navigation listener
    fun selectNavigationWithoutListener(menuItemId: Int) {
        // Detach, set, reattach: the listener is restored even though the selection changed while
        // it was absent.
        binding.navigation.setOnNavigationItemSelectedListener(null)
        binding.navigation.selectedItemId = menuItemId
        binding.navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
    }

    inner class SectionHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Drawer screens have no bar item, so the bar shows cashless, matching the observer's else
         * branch; adapterPosition indexes the same sections list the adapter binds.
         */
        init { itemView.setOnClickListener {
            selectNavigationWithoutListener(R.id.menu_cashless)
            mainViewModel.setScreen(drawerItemAdapter.sections[adapterPosition].screen)
            binding.drawerLayout.closeDrawer(GravityCompat.END, true)
        } }

        fun bind(section: DrawerSection) {
            ItemDrawerSectionBinding.bind(itemView).apply {
                ivSection.setImageResource(section.imageResource)
                tvSection.text = section.name
                // Colours are computed on each bind, so a row only changes colour when it is
                // rebound through notifyItemChanged.
                val isSelected = selectedPosition == adapterPosition
                val color = ContextCompat.getColor(root.context,
                        if(isSelected) R.color.colorPrimary else R.color.secondaryText)
                tvSection.setTextColor(color)
                ivSection.setColorFilter(color)
            }
        }
    }

    /**
     * Lazy, so getString runs only on first use in onCreate, after the activity has a context.
     * Because the property's type is the anonymous object, sections and notifyScreenChange can be
     * reached from outside.
     */
    private val drawerItemAdapter by lazy {
        object : RecyclerView.Adapter<SectionHolder>() {
            val sections = listOf(
                    DrawerSection(R.drawable.ic_roster, getString(R.string.roster), MainScreen.Roster),
                    DrawerSection(R.drawable.ic_calendar, getString(R.string.calendar), MainScreen.Calendar),
                    DrawerSection(R.drawable.ic_notification, getString(R.string.notifications), MainScreen.Notifications),
                    DrawerSection(R.drawable.ic_orders, getString(R.string.orders), MainScreen.Orders),
                    DrawerSection(R.drawable.ic_profile, getString(R.string.account), MainScreen.Account)
            )

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SectionHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_drawer_section, parent, false)
            )

            override fun getItemCount() = sections.size

            override fun onBindViewHolder(holder: SectionHolder, position: Int) {
                holder.bind(sections[position])
            }

            fun notifyScreenChange(screen: MainScreen) {
                // For example, Calendar gives 1, and Home, which is not in the list, gives -1.
                val newPosition = sections.indexOfFirst { it.screen == screen }
                // `it` is the old index, read before the overwrite, so that old row is redrawn
                // without the highlight. For example, moving from Roster to Orders rebinds rows 0
                // and 3.
                selectedPosition.let {
                    selectedPosition = newPosition
                    if(it != null) {
                        notifyItemChanged(it)
                    }
                }

                notifyItemChanged(newPosition)
            }

        }
    }
}
