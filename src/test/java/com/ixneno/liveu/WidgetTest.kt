/*
 * Tests the home-screen photo widgets under Robolectric. A grid or stack widget is placed through
 * the shadow AppWidgetManager, and the test checks its repeating alarm, its list factory,
 * refreshes and the alarm's removal. The factory must list photos newest first with each folder's
 * status from mmkv. The last test checks that only the newest twelve photos are kept. The photo
 * helper writes PNGs whose width and modified time the test chooses, so views can name each
 * picture by its width.
 */
package com.ixneno.liveu

import android.app.AlarmManager
import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViewsService
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bribevex.common.ext.mmkv
import com.bribevex.livehouse.ui.activity.MainActivity
import com.bribevex.livehouse.ui.activity.SplashActivity
import com.bribevex.livehouse.ui.widget.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The shadow manager creates widgets and returns their host views.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(ctx))
    /**
     * The shadow alarm manager exposes the alarms the provider schedules.
     */
    private val alarms = shadowOf(ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** A w×1 PNG at widget_photos/[dir]/[name], modified at second [t]. */
    private fun photo(dir: String, name: String, t: Int, w: Int = 1) =
        File(MainActivity.getOutputDirectory(ctx), "$dir/$name").apply {
            // Creates the folder named by dir on first use.
            parentFile!!.mkdirs()
            // The bitmap width is the only mark that views later reads back to tell photos apart.
            outputStream().use { Bitmap.createBitmap(w, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // A fixed base plus t seconds, so a larger t is newer; for example t = 2 gives base +
            // 2000 ms.
            setLastModified(1_700_000_000_000L + t * 1000L)
        }

    /** "folder|status|picture width" of each view the factory gives. */
    private fun views(f: RemoteViewsService.RemoteViewsFactory) = (0 until f.count).map {
        // Inflates the RemoteViews into a real view under a throwaway FrameLayout parent; the !!
        // fails on a null view.
        val v = f.getViewAt(it)!!.apply(ctx, FrameLayout(ctx))
        // The cast fails the test unless the image was set from a bitmap.
        val pic = (v.findViewById<ImageView>(R.id.item_image).drawable as BitmapDrawable).bitmap.width
        "${v.findViewById<TextView>(R.id.item_name).text}|${v.findViewById<TextView>(R.id.user_status).text}|$pic"
    }

    /** Places a widget from its manifest entry and provider info, as a launcher does. */
    private fun place(provider: Class<out AppWidgetProvider>, service: Class<out RemoteViewsService>) {
        // The second folder's photo, with t = 2, is newer, so it should list first.
        photo("ada", "a.png", 1, 1)
        photo("grace", "g.png", 2, 2)
        // Only "ada" gets a status, so the other row shows an empty status field.
        mmkv.edit().putString("ada", "at home").commit()
        val meta = ctx.packageManager.getReceiverInfo(ComponentName(ctx, provider), PackageManager.GET_META_DATA).metaData
        val xml = ctx.resources.getXml(meta.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        // Skips parser events until the appwidget-provider element, whose initialLayout is read
        // next; 0 is the default when the attribute is absent.
        while (xml.name != "appwidget-provider") xml.next()
        // Robolectric's host only binds remote adapters when it inflates afresh on each update.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val id = widgets.createWidget(provider, xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0))
        // Placing the widget schedules exactly one alarm: RTC, repeating every 600,000 ms, which
        // is ten minutes.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC to 600_000L, alarm.type to alarm.interval)
        assertEquals(WidgetProviderBase.UPDATE_ACTION, shadowOf(alarm.operation).savedIntent.action)

        val host = widgets.getViewFor(id)
        val list = host.findViewById<AdapterView<*>>(R.id.stack_view)
        // Reads the service intent from the host's remote adapter by reflection, because the
        // method is not public.
        val intent = ReflectionHelpers.callInstanceMethod<Intent>(list.adapter, "getRemoteViewsServiceIntent")
        assertEquals(service.name, intent.component!!.className)
        // The manifest must declare the service, or resolveService returns null.
        assertNotNull(ctx.packageManager.resolveService(intent, 0))
        // The host binds the service with the adapter's intent and loads the factory.
        val factory = Robolectric.buildService(service, intent).create().get().onGetViewFactory(intent)
        factory.onCreate()
        factory.onDataSetChanged()
        // Newest first: "grace||2" has an empty status and width 2, then "ada|at home|1".
        assertEquals(listOf("grace||2", "ada|at home|1"), views(factory))

        host.performClick()
        // A click on the widget opens SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(ctx).nextStartedActivity.component!!.className)

        // Adds the newest photo, with t = 3 and width 3, in the "ada" folder.
        photo("ada", "b.png", 3, 3)
        // The broadcast is limited to this package. Idling the main looper delivers it, and the
        // host view must then be a new one.
        ctx.sendBroadcast(Intent(WidgetProviderBase.REFRESH_ACTION).setPackage(ctx.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(host, widgets.getViewFor(id))
        // The widget was rebuilt; Robolectric's host drops notifyAppWidgetViewDataChanged, so reload as a host does.
        factory.onDataSetChanged()
        assertEquals("ada|at home|3", views(factory)[0])
        // The ten-minute alarm rebuilds it the same way.
        val refreshed = widgets.getViewFor(id)
        // Fires the alarm's pending intent directly instead of waiting ten minutes.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(refreshed, widgets.getViewFor(id))

        // Disabling the last widget must cancel the repeating alarm.
        widgets.getAppWidgetProviderFor(id).onReceive(ctx, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun gridWidget() = place(WidgetProviderGrid::class.java, WidgetGridService::class.java)

    @Test
    fun stackWidget() = place(WidgetProviderStack::class.java, WidgetStackService::class.java)

    @Test
    fun keepsTheNewest12AndSkipsTrashedAndCameraLocal() {
        // Fifteen photos: even numbers go in "ada", odd ones in "grace", each with time and width
        // equal to its number.
        val files = (1..15).map { photo(if (it % 2 == 0) "ada" else "grace", "p$it.png", it, it) }
        // Both have time 20, newer than all fifteen, yet a ".trashed-" name or a "camera_local_"
        // folder keeps them out of the list and safe from pruning.
        val skipped = listOf(photo("ada", ".trashed-1-x.png", 20), photo("camera_local_1", "c.png", 20))
        // An empty Intent is enough for this service's factory.
        val factory = Robolectric.setupService(WidgetService::class.java).onGetViewFactory(Intent())
        factory.onDataSetChanged()
        assertEquals(listOf("grace||15", "ada||14", "grace||13", "ada||12"), views(factory))
        // Loading removes the three oldest photos: "p12.png" minus its first character and ".png"
        // gives 12, and numbers 4 to 15 remain.
        assertEquals((4..15).toList(), files.filter { it.exists() }.map { it.name.drop(1).dropLast(4).toInt() })
        assertTrue(skipped.all { it.exists() })
    }
}
