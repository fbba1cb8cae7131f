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

class WidgetProviderGrid : WidgetProviderBase() {

    /**
     * Replaces the base onUpdate completely. The blank-area click is bound to widget_item_layout,
     * and item clicks go through a template.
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
            // The template below uses request code 1, so it stays a separate PendingIntent from
            // the widget_item_layout one. That one uses code 0 with an identical intent.
            Log.d(WidgetProviderBase.TAG, "onUpdate ${eventVM.widgetCurIndex}")
            // 设置空白部分控件的点击操作
            rv.setOnClickPendingIntent(
                R.id.widget_item_layout, PendingIntent.getActivity(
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
                    1,
                    Intent(context, SplashActivity::class.java),
                    FLAG_IMMUTABLE
                )
            )

            // Tell the AppWidgetManager to perform an update on the current app widget.
            appWidgetManager.updateAppWidget(appWidgetIds[i], rv)
        }
    }

    /**
     * The layout must hold the stack_view and empty_view ids used in onUpdate. WidgetGridService
     * supplies the items.
     */
    override fun widgetLayout(): Int = R.layout.widget_layout_grid
    override fun service(): Class<out RemoteViewsService> = WidgetGridService::class.java
}
