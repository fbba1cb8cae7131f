package com.bribevex.livehouse.ui.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.ixneno.liveu.R
import com.bribevex.common.base.eventVM
import com.bribevex.livehouse.ui.activity.SplashActivity

/**
 * Base provider. It binds the collection to service(), opens SplashActivity on tap and rebuilds on
 * REFRESH_ACTION and the alarm's UPDATE_ACTION. Subclasses swap the layout and the service.
 */
abstract class WidgetProviderBase : AppWidgetProvider() {
    private fun stopAlarm(context: Context) {
        // 与 startAlarm 中的 intent 保持一致，才能取消同一个 PendingIntent
        val updateIntent = Intent(context, this::class.java).apply {
            action = UPDATE_ACTION
        }
        // Request code 0 must also match startAlarm, or cancel() targets a different
        // PendingIntent.
        val pending = PendingIntent.getBroadcast(
            context,
            0,
            updateIntent,
            FLAG_IMMUTABLE
        )
        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarm.cancel(pending)
    }

    /**
     * Called once, from onEnabled, so one alarm serves every instance of this provider.
     */
    private fun startAlarm(context: Context) {
        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // 数据更新频率 10 分钟
        val updateIntent = Intent(context, this::class.java).apply {
            action = UPDATE_ACTION
        }
        // Same intent and request code as stopAlarm, so that call can cancel this alarm. RTC does
        // not wake the device, and the first tick fires one INTERVAL_MILLS from now.
        val pending = PendingIntent.getBroadcast(
            context,
            0,
            updateIntent,
            FLAG_IMMUTABLE
        )
        // 轮询更新
        alarm.setRepeating(
            AlarmManager.RTC,
            System.currentTimeMillis() + INTERVAL_MILLS,
            INTERVAL_MILLS,
            pending
        )
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Update each of the widgets with the remote adapter
        for (i in appWidgetIds.indices) {
            // Set up the intent that starts the RemoteViewsService, which will
            // provide the views for this collection.
            val intent = Intent(context, service())
            // Add the app widget ID to the intent extras.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i])
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)) // 让每个 appWidgetId 的 intent 各不相同
            // Instantiate the RemoteViews object for the app widget layout.
            val rv = RemoteViews(context.packageName, widgetLayout())
            // Set up the RemoteViews object to use a RemoteViews adapter.
            // This adapter connects
            // to a RemoteViewsService  through the specified intent.
            // This is how you populate the data.
            rv.setRemoteAdapter(R.id.stack_view, intent)

            // The empty view is displayed when the collection has no items.
            // It should be in the same layout used to instantiate the RemoteViews
            // object above.
            rv.setEmptyView(R.id.stack_view, R.id.empty_view)
            Log.d(TAG, "onUpdate ${eventVM.widgetCurIndex}")
            // 设置控件的点击操作
            val rootIntent = Intent(context, SplashActivity::class.java)
            val rootPendingIntent = PendingIntent.getActivity(
                context,
                0,
                rootIntent,
                FLAG_IMMUTABLE
            )
            // Only the root layout gets a click here. No item template is set, so item fill-in
            // intents have no effect in this base layout.
            rv.setOnClickPendingIntent(R.id.root_layout, rootPendingIntent)

            // Tell the AppWidgetManager to perform an update on the current app widget.
            appWidgetManager.updateAppWidget(appWidgetIds[i], rv)
        }
    }

    open fun widgetLayout(): Int = R.layout.widget_layout
    open fun service(): Class<out RemoteViewsService> = WidgetService::class.java

    /**
     * onEnabled runs when the first instance is placed and onDisabled when the last one is
     * removed.
     */
    override fun onEnabled(context: Context) {
        Log.d(TAG, "onEnabled")
        startAlarm(context)
        super.onEnabled(context)
    }

    override fun onDisabled(context: Context) {
        Log.d(TAG, "onDisabled")
        stopAlarm(context)
        super.onDisabled(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val manager = AppWidgetManager.getInstance(context)
        // Uses the runtime class, so each subclass refreshes only its own widget ids.
        val cn = ComponentName(context.packageName, javaClass.name)
        val id = manager.getAppWidgetIds(cn)
        Log.d(TAG, "onReceive action: $action ${id.size}")

        // The index is reset and data invalidated before the views are rebuilt, so the factory
        // reloads from the start. The 10-minute alarm's UPDATE_ACTION polls the same way.
        if (action == REFRESH_ACTION || action == UPDATE_ACTION) {
                eventVM.widgetCurIndex = 0
                manager.notifyAppWidgetViewDataChanged(id, R.id.stack_view)
                onUpdate(context, manager, id)
        }
        // super dispatches the standard widget broadcasts to onUpdate, onEnabled and onDisabled.
        super.onReceive(context, intent)
    }

    companion object {
        /**
         * 10 × 60 × 1000 = 600000 ms, the alarm repeat period.
         */
        const val INTERVAL_MILLS: Long = 10 * 60 * 1000  // ms
        const val LAUNCH_ACTION = "com.livepic.stackwidget.LAUNCH_ACTION"
        const val UPDATE_ACTION = "com.livepic.stackwidget.UPDATE_ACTION"
        const val REFRESH_ACTION = "com.livepic.stackwidget.REFRESH_ACTION"
        const val EXTRA_ITEM = "com.livepic.stackwidget.EXTRA_ITEM"
        const val TAG = "Stefan"
    }
}
