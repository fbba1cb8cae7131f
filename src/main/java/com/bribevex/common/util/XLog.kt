/*
 * Passes debug and error messages straight to android.util.Log under the caller's tag.
 */
package com.bribevex.common.util

import android.util.Log

object XLog {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
