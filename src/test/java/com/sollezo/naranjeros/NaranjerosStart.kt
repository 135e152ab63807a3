/*
 * Runs the app under Robolectric as a program and captures its main screen. main runs the one test
 * through JUnitCore. The test waits for the home screen's text and the shop image, prints all
 * visible text, then draws the window into a PNG file.
 */
package com.sollezo.naranjeros

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start command: the app under Robolectric against the backend stand-in; prints and draws the main screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NaranjerosStart : SollezoTestCase() {

    companion object {
        @JvmStatic
        fun main(args: Array<String>) = JUnitCore.main(NaranjerosStart::class.java.name)
    }

    @Test
    fun showMainScreen() {
        val main = startMain()
        main.screen().waitForText("Final")
        // Waiting for the shop image's drawable ensures the saved picture includes the image.
        waitFor { main.findViewById<ImageView>(R.id.ivShop).drawable != null && "Blanqueada" in main.screen().requireView().allText() }
        val decor = main.window.decorView
        // Runs of whitespace collapse to single spaces, so the printed text stays on one line.
        println("Main screen: " + decor.allText().replace(Regex("\\s+"), " "))
        // The bitmap matches the decor view's laid-out size, and native graphics mode makes draw
        // produce real pixels.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/main-screen.png")
    }
}
