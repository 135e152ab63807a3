/*
 * Shows one news item on its own screen: it reads the BMNewsItem passed as the MEDIA_ITEM
 * serializable extra and binds it with the shared row binder, using the date, a blank line and the
 * body as subtitle.
 */
package com.sollezo.teams.ui.media

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sollezo.teams.R
import com.sollezo.teams.models.BMNewsItem

class MediaDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_sollezo_row)
        val item = intent.getSerializableExtra("MEDIA_ITEM") as BMNewsItem
        bindNewsItem(window.decorView, item, "${item.date}\n\n${item.body}")
    }
}
