/*
 * Builds the launcher activity under Robolectric, then repeatedly runs 50 ms of main-looper time
 * and builds each activity the app asks to start, so the chain of screens runs as it would on a
 * device. The loop ends once 3 seconds of wall time pass with no new start, or 20 seconds after it
 * began. The last activity built is the one reported. Its decor view is then walked for visible
 * texts and drawn into a bitmap.
 */
package com.weltario.zuiai

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (see README): boots the app from its manifest with the backend stand-in
 * running, launches the launcher activity, follows the activities it starts, then prints the
 * screen it reached with its visible texts and saves a picture to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram : AppTestBase() {

    @Test
    fun start() {
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var quietSince = System.currentTimeMillis()
        val deadline = quietSince + 20_000
        // Both limits use wall-clock time. A start at 2.9 s resets the quiet window, so the loop
        // runs until at least 5.9 s, but never past the 20 s deadline.
        while (System.currentTimeMillis() - quietSince < 3_000 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val next = app.nextStartedActivity
            if (next != null) {
                // Only explicit intents work here. An intent without a component fails the !!, and
                // a class that is not an Activity fails asSubclass.
                val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                screen = Robolectric.buildActivity(type, next).setup().get()
                quietSince = System.currentTimeMillis()
            }
            Thread.sleep(50)
        }
        val root = screen.window.decorView
        println("REACHED " + screen.javaClass.name + (if (screen.isFinishing) " (finishing)" else ""))
        texts(root).forEach { println("  text: $it") }
        println("  backend requests: ${backend.requests}")
        // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid out
        // still yields a 1×1 picture.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target").mkdirs()
        File("target/start-screen.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: target/start-screen.png")
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE hides its whole subtree, and
     * blank texts are dropped; an EditText or Button counts like any TextView.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
