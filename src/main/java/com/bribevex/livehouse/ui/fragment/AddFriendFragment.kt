/*
 * Shows a searchable list of users, each row built by FollowAdapter. Every edit of the search box
 * stores the trimmed text as the view model's keyword and calls refresh, so the list reloads as
 * the user types.
 */
package com.bribevex.livehouse.ui.fragment

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.base.BaseListFragment
import com.bribevex.data.network.response.FollowStatusSO
import com.bribevex.livehouse.ui.adapter.FollowAdapter
import com.bribevex.livehouse.viewmodel.AddFriendVM
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syvarex.livepic.databinding.FragmentAddFriendBinding

/**
 * Finds users by name and follows them.
 */
class AddFriendFragment : BaseListFragment<FragmentAddFriendBinding, AddFriendVM, FollowStatusSO>() {
    /**
     * The base class receives the adapter through this override, and initView attaches this same
     * instance to listView.
     */
    override val listAdapter = FollowAdapter(this)

    override fun getRefresher(): SmartRefreshLayout = viewBinding.refresher

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.listView.adapter = listAdapter
        viewBinding.listView.layoutManager = LinearLayoutManager(requireContext())
        // Runs after every change, deletions included, so each keystroke starts its own refresh
        // with no delay in between.
        viewBinding.searchInput.doAfterTextChanged {
            // Trimming keeps leading and trailing spaces out of the search. A null Editable leaves
            // keyword null, and an all-blank entry becomes an empty string.
            viewModel.keyword = it?.toString()?.trim()
            refresh()
        }
    }
}
