package com.bribevex.common.base

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job

/**
 * A list loaded page by page from an offset.
 */
abstract class BaseListViewModel<T> : BaseViewModel() {
    /**
     * first: every item loaded so far; second: whether more can be loaded.
     */
    val onGetDataList = MutableLiveData<Pair<MutableList<T>?, Boolean>>()
    val onLoadError = MutableLiveData<Throwable>()
    var keyword: String? = null
    private var nextOffset: Long? = 0L
    private var loading: Job? = null

    abstract suspend fun onRequest(offset: Long, keyword: String?): Pair<MutableList<T>?, Long?>

    /**
     * Starts over from the first page; a load still running is dropped, so an older answer (say,
     * for an earlier keyword) cannot replace this one.
     */
    fun refresh() {
        loading?.cancel()
        load(0L, true)
    }

    fun loadMore() {
        load(nextOffset ?: return, false)
    }

    private fun load(offset: Long, isRefresh: Boolean) {
        loading = requestError(error = { onLoadError.value = it }) {
            val (list, next) = onRequest(offset, keyword)
            nextOffset = next
            val all = if (isRefresh) mutableListOf() else onGetDataList.value?.first.orEmpty().toMutableList()
            all.addAll(list.orEmpty())
            onGetDataList.value = all to (next != null)
        }
    }
}
