package com.bribevex.livehouse.ui.widget

/**
 * File-private copies that are independent of LocketRemoteViewFactory's own constants.
 */
private const val MAX_CACHE_PHOTOS = 12
private const val TAG = "Stefan"
