// Stand-in for toro's im.ene.toro.widget.Container (not served by any registry): the RecyclerView
// that the news feed sits in, without toro's video playback.
package im.ene.toro.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * Lacks toro's three-argument defStyle constructor.
 */
class Container @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)
