package com.bribevex.data.ext

import android.text.format.DateUtils

/**
 * A moment's time (epoch milliseconds) as text relative to now, such as "5 minutes ago".
 */
fun Long.toActivityTime(): String =
    DateUtils.getRelativeTimeSpanString(this, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
