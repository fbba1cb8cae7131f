/*
 * Builds the splash activity under Robolectric, then repeatedly builds whatever activity the
 * previous one started, until none is started. The last one built is the screen reported: its
 * visible texts are printed depth first and its decor view is drawn into a PNG, with drawing
 * failures printed rather than failing the run.
 */
package com.ixneno.liveu

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bribevex.livehouse.ui.activity.SplashActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app from its launcher activity against the stub server, follows the activities it
 * opens as Android would, then prints the texts of the screen it reaches and draws it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val server = StubServer()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var intent: Intent? = launcher.setClassName(app, SplashActivity::class.java.name)
        var activity: Activity? = null
        while (intent != null) {
            // An explicit intent carries a class name, while an implicit one is resolved through
            // the package manager, and !! fails the run if nothing matches.
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            waitUntil { true }
            // nextStartedActivity removes and returns the oldest intent the app started, so the
            // loop ends when no activity start is pending.
            intent = shadowOf(app).nextStartedActivity
        }
        // The loop runs at least once because the first intent is set above, so activity is
        // non-null here.
        val root = activity!!.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        printTexts(root)
        runCatching {
            // A view that has not been laid out has zero width or height, which createBitmap
            // rejects with an exception that is caught below.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Drawn to target/screen.png")
        }.onFailure { println("No PNG: $it") }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        // An empty field with a hint prints the hint in brackets, for example "  [Search]"; empty
        // text without a hint prints nothing.
        if (view is TextView && (view.text.isNotEmpty() || view.hint != null)) println("  ${view.text.ifEmpty { "[${view.hint}]" }}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
