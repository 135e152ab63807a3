/*
 * Base class for the Robolectric tests. Before a test class runs, one backend is started from a
 * JSON data file and its URL is placed in a system property. Koin is stopped after every test so
 * the next app start can start it again. Helpers build MainActivity, drive its bottom bar and
 * drawer, poll the main looper until a condition holds, and collect visible text for assertions.
 */
package com.sollezo.naranjeros

import android.os.Looper
import android.view.*
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sollezo.core.lifecycle.SOLLEZO_BASE_URL
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sollezo.naranjeros.ui.main.MainActivity
import com.sollezo.stubs.BackendStandIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import java.io.File

/** The backend stand-in starts before the app; the app starts as Android starts it. */
abstract class SollezoTestCase {

    companion object {
        /**
         * It lives in the companion so the class-level JUnit hooks can set it and tests can read
         * data it records, such as phone codes.
         */
        lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = BackendStandIn(File("stubs/backend-data.json")).start()
            // Set before any activity starts, so the app under test can read the backend's URL
            // from this property.
            System.setProperty(SOLLEZO_BASE_URL, backend.url)
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @After
    fun tearDown() {
        // Each startMain starts the app and so Koin again, and Koin refuses a second start while
        // one is still running.
        stopKoin()
    }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Selecting an item fires the bar's listener, and waitFor { true } idles the main looper once
     * so the resulting fragment change runs.
     */
    fun MainActivity.bottomBar(itemId: Int) = apply {
        findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = itemId
        waitFor { true }
    }

    fun MainActivity.drawerRow(position: Int) = apply {
        // The row must already be laid out; otherwise the view holder is null and !! fails the
        // test.
        findViewById<RecyclerView>(R.id.rvSections).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitFor { true }
    }

    /**
     * Up to 200 rounds, each running pending main-thread tasks, checking and then sleeping 25 ms
     * so background work can finish, which gives about 5 seconds of sleep; a final check fails
     * with a message.
     */
    fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        assertTrue("condition not met in time", condition())
    }

    /**
     * Depth-first text of visible descendants joined by spaces; an INVISIBLE or GONE child is
     * skipped along with its whole subtree, and views that are not TextViews add empty strings.
     */
    fun View.allText(): String =
        if (this is ViewGroup) (0 until childCount).filter { getChildAt(it).visibility == View.VISIBLE }.joinToString(" ") { getChildAt(it).allText() }
        else (this as? TextView)?.text?.toString().orEmpty()

    fun Fragment.waitForText(text: String) = waitFor { text in requireView().allText() }

    /**
     * The current screen is whatever fragment is in the main container, and !! fails if there is
     * none.
     */
    fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.container)!!

    /**
     * Removes and returns the next intent Robolectric recorded as started, or null when none is
     * queued.
     */
    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}
