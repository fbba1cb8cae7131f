package com.bribevex.common.base

import androidx.lifecycle.MutableLiveData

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

    abstract suspend fun onRequest(offset: Long, keyword: String?): Pair<MutableList<T>?, Long?>

    fun refresh() = load(0L, true)

    fun loadMore() {
        load(nextOffset ?: return, false)
    }

    private fun load(offset: Long, isRefresh: Boolean) {
        requestError(error = { onLoadError.value = it }) {
            val (list, next) = onRequest(offset, keyword)
            nextOffset = next
            val all = if (isRefresh) mutableListOf() else onGetDataList.value?.first.orEmpty().toMutableList()
            all.addAll(list.orEmpty())
            onGetDataList.value = all to (next != null)
        }
    }
}
