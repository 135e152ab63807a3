/*
 * Builds the home screen. It inflates the layout, embeds a calendar preview fragment, loads the
 * card images, and wires each card tap to one of three actions: a screen change on the
 * activity-shared MainViewModel, the stats activity, or a browser. The news list is a Container
 * backed by a lazily built media adapter, fed from the fragment-scoped MediaViewModel's paged
 * feed. All wiring happens in onViewCreated, once the view exists.
 */
package com.sollezo.naranjeros.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.sollezo.baseball.ui.calendar.BMBaseballCalendarMatchesPreview
import com.sollezo.baseball.ui.stats.BMBaseballStatsActivity
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.naranjeros.R
import com.sollezo.naranjeros.model.MainScreen
import com.sollezo.naranjeros.viewmodel.MainViewModel
import com.sollezo.teams.ui.media.BMTeamMediaAdapter
import com.sollezo.teams.ui.media.MediaDetailsActivity
import com.sollezo.teams.viewmodels.MediaViewModel
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import im.ene.toro.widget.Container
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : Fragment() {

    /**
     * Scoped to the host activity, so setScreen calls here reach whatever in the activity observes
     * the same instance.
     */
    private val mainViewModel : MainViewModel by sharedViewModel()

    private val mediaViewModel : MediaViewModel by viewModel()
    /**
     * Created on first access in onViewCreated and receives the fragment's lifecycle; tapping an
     * item opens MediaDetailsActivity with that item under the "MEDIA_ITEM" extra.
     */
    private val mediaFeedAdapter : BMTeamMediaAdapter<Unit> by lazy {
        BMTeamMediaAdapter<Unit>(lifecycle) { item ->
            startActivity(Intent(context, MediaDetailsActivity::class.java).putExtra("MEDIA_ITEM", item))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // replace removes any fragment already in the container before adding the new preview.
        childFragmentManager.beginTransaction()
            .replace(R.id.homeCalendarContainer, BMBaseballCalendarMatchesPreview.newInstance(showTitle = false))
            .commit()

        // Glide.with(this) ties each image load to this fragment's lifecycle.
        Glide.with(this)
            .load(R.drawable.img_home_tickets)
            .into(requireView().findViewById<ImageView>(R.id.ivHomeTicketsBg))

        Glide.with(this)
            .load(R.drawable.img_home_stats)
            .into(requireView().findViewById<ImageView>(R.id.ivResults))

        Glide.with(this)
            .load(R.drawable.img_home_standings)
            .into(requireView().findViewById<ImageView>(R.id.ivStandings))

        Glide.with(this)
            .load(R.drawable.img_home_roster)
            .into(requireView().findViewById<ImageView>(R.id.ivRoster))

        Glide.with(this)
            .load(R.drawable.img_home_shop)
            .into(requireView().findViewById<ImageView>(R.id.ivShop))

        requireView().findViewById<MaterialCardView>(R.id.ticketsCard).setOnClickListener {
            mainViewModel.setScreen(MainScreen.Tickets)
        }

        requireView().findViewById<MaterialCardView>(R.id.resultsCard).setOnClickListener {
            BMBaseballStatsActivity.start(requireContext())
        }

        requireView().findViewById<MaterialCardView>(R.id.standingsCard).setOnClickListener {
            mainViewModel.setScreen(MainScreen.Standings)
        }

        requireView().findViewById<MaterialCardView>(R.id.rosterCard).setOnClickListener {
            mainViewModel.setScreen(MainScreen.Roster)
        }

        requireView().findViewById<MaterialCardView>(R.id.shopCard).setOnClickListener {
            // Prefer opening the shop in Chrome, fall back to any browser
            try {
                // If no installed app handles the googlechrome scheme, startActivity throws and
                // the catch below opens the plain https address instead.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("googlechrome://navigate?url=https://store.example/")
                )
                startActivity(intent)
            }catch (e : Exception) {
                // Reached on any exception from the first attempt; if no app can open https
                // either, this second startActivity can throw too.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://store.example/")
                )
                startActivity(intent)
            }
        }

        val newsContainer = requireView().findViewById<Container>(R.id.newsContainer)
        // The adapter is attached before observing, so the first list submitted has a place to
        // show.
        newsContainer.adapter = mediaFeedAdapter

        // Observes with the view's lifecycle owner, so the observer is dropped when the view is
        // destroyed; each emitted paged list replaces the adapter's contents.
        mediaViewModel.pagedNewsFeedItems.nonNullObserve(viewLifecycleOwner) {
            mediaFeedAdapter.submitList(it)
        }
    }
}
