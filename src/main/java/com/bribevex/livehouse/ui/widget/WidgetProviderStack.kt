package com.bribevex.livehouse.ui.widget

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.appwidget.AppWidgetManager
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
 * Stack variant. Taps on root_layout and on items both open SplashActivity.
 */
class WidgetProviderStack : WidgetProviderBase() {
    /**
     * Replaces the base onUpdate and adds a PendingIntent template, so setOnClickFillInIntent in
     * the item views takes effect.
     */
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
            // Both intents below use request code 0 and the same SplashActivity intent, so the
            // system returns one shared PendingIntent for them.
            Log.d(TAG, "onUpdate ${eventVM.widgetCurIndex}")
            // 设置空白部分控件的点击操作
            rv.setOnClickPendingIntent(
                R.id.root_layout, PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, SplashActivity::class.java),
                    FLAG_IMMUTABLE
                )
            )
            // 设置模板 PendingIntent，使列表项的 setOnClickFillInIntent 生效
            rv.setPendingIntentTemplate(
                R.id.stack_view, PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, SplashActivity::class.java),
                    FLAG_IMMUTABLE
                )
            )

            // Tell the AppWidgetManager to perform an update on the current app widget.
            appWidgetManager.updateAppWidget(appWidgetIds[i], rv)
        }
    }

    /**
     * The layout must hold the stack_view and empty_view ids used in onUpdate. WidgetStackService
     * supplies the items.
     */
    override fun widgetLayout(): Int = R.layout.widget_layout_stack
    override fun service(): Class<out RemoteViewsService> = WidgetStackService::class.java
}
