package com.bribevex.network.ext

import com.bribevex.network.ApiException
import java.io.IOException

/**
 * A message for a failure that is not a server error answer (those go through toResult), or null.
 */
fun getMsg(e: Throwable): String? = when (e) {
    is ApiException -> null
    is IOException -> "Network error: ${e.message}"
    else -> e.message
}
