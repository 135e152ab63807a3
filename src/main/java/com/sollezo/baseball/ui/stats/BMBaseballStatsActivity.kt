/*
 * Activity that shows the configured team's player stats for the first league's season. It reuses
 * the list layout from the fragments, with its toolbar always visible.
 */
package com.sollezo.baseball.ui.stats

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sollezo.baseball.R
import com.sollezo.baseball.viewmodels.BMBaseballViewModel
import com.sollezo.core.extensions.bindToolbar
import com.sollezo.core.extensions.nonNullObserve
import com.sollezo.core.extensions.showRows
import org.koin.androidx.viewmodel.ext.android.viewModel

class BMBaseballStatsActivity : AppCompatActivity() {

    private val viewModel by viewModel<BMBaseballViewModel>()

    companion object {
        // Takes no extras, because everything shown comes from the injected config.
        fun start(context: Context) = context.startActivity(Intent(context, BMBaseballStatsActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_sollezo_list)
        // The decor view holds the content view, so the shared View helpers find the layout's
        // toolbar and list through it.
        window.decorView.bindToolbar(true, R.string.bm_stats)
        // stats is lazy and belongs to this activity's view model, so recreating the activity
        // after a rotation reuses the request already made. No row in this list handles clicks.
        viewModel.stats.nonNullObserve(this) { stats ->
            window.decorView.showRows(stats, getString(R.string.bm_no_stats)) {
                it.name to "JJ ${it.games} · AVG ${it.average} · HR ${it.homeRuns} · CP ${it.rbi}"
            }
        }
    }
}
