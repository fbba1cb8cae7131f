/*
 * Connects a pull-to-refresh layout to a paged list view model. Refresh and load-more gestures
 * call the view model, and each delivered page replaces the adapter's data with the whole list
 * loaded so far. An error ends both spinners as failed.
 */
package com.bribevex.common.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * A list screen: pull to refresh and load more through the refresher, feeding listAdapter from the
 * view model's pages.
 */
abstract class BaseListFragment<VB : ViewBinding, VM : BaseListViewModel<T>, T> : BaseVmFragment<VB, VM>() {
    abstract val listAdapter: BaseQuickAdapter<T, out BaseViewHolder>

    abstract fun getRefresher(): SmartRefreshLayout

    fun refresh() = viewModel.refresh()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getRefresher().setOnRefreshListener { refresh() }
        getRefresher().setOnLoadMoreListener { viewModel.loadMore() }
        // LiveData hands a new observer its last value at once, so a recreated view shows the old
        // list before the reload below answers.
        viewModel.onGetDataList.observe(viewLifecycleOwner) {
            listAdapter.setNewInstance(it.first)
            getRefresher().finishRefresh()
            if (it.second) getRefresher().finishLoadMore() else getRefresher().finishLoadMoreWithNoMoreData()
        }
        viewModel.onLoadError.observe(viewLifecycleOwner) {
            getRefresher().finishRefresh(false)
            getRefresher().finishLoadMore(false)
        }
        refresh()
    }
}
