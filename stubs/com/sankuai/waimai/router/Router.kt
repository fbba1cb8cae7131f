// Stand-in for the WMRouter page router (not served by any registry): it opens a page path or a web
// address through the app's own intent filters.
package com.sankuai.waimai.router

import android.content.Context
import android.content.Intent
import android.net.Uri

object Router {
    /**
     * The scheme and host that the manifest's page intent filters declare.
     */
    const val PAGE_URI = "router://page"

    /**
     * Opens a page of this app, such as "/path/main".
     */
    @JvmStatic
    fun startPageUri(context: Context?, path: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(PAGE_URI + path)).setPackage(context?.packageName))
    }

    /**
     * Opens any address, such as a web page.
     */
    @JvmStatic
    fun startUri(context: Context?, uri: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    private fun start(context: Context?, intent: Intent) {
        context ?: return
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
