package com.bribevex.common.viewmodel

import androidx.lifecycle.Observer

/**
 * The outcome of an operation: a value or the exception that ended it.
 */
class Resource<T> private constructor(val value: T?, val exception: Exception?) {
    companion object {
        fun <T> success(value: T) = Resource(value, null)
        fun <T> failure(e: Exception) = Resource<T>(null, e)
    }
}

abstract class ResourceObserver<T> : Observer<Resource<T>> {
    override fun onChanged(resource: Resource<T>) {
        val e = resource.exception
        if (e != null) onFailure(e) else onSuccess(resource.value as T)
    }

    abstract fun onSuccess(t: T)

    abstract fun onFailure(e: Exception)
}
