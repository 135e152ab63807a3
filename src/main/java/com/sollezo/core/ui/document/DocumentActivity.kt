/*
 * Shows a title and a web page taken from the launching intent, stacked vertically in a layout
 * built in code.
 */
package com.sollezo.core.ui.document

import android.os.Bundle
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class DocumentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = intent.getStringExtra("TITLE") })
            // DOCUMENT is expected to hold a URL, and a missing extra is replaced by an empty
            // string.
            addView(WebView(context).apply { loadUrl(intent.getStringExtra("DOCUMENT").orEmpty()) })
        })
    }
}
