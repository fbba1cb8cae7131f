/*
 * Each service hands the host a new factory bound to the application context. The three services
 * differ only in which factory they create, and so in which row layout is used.
 */
package com.bribevex.livehouse.ui.widget

import android.content.Intent
import android.widget.RemoteViewsService

private const val MAX_CACHE_PHOTOS = 12
private const val TAG = "Stefan"

/**
 * Gives the widget collections their items from the widget photo folder.
 */
class WidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = LocketRemoteViewFactory(applicationContext)
}

class WidgetGridService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = GridViewFactory(applicationContext)
}

class WidgetStackService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = StackViewFactory(applicationContext)
}
