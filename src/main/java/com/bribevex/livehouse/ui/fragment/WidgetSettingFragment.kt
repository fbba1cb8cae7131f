/*
 * Lists white-list entries and saves changes to them through the view model, using either the save
 * button or the select-all toggle. Both successful save paths clear the shared
 * eventVM.whiteListUnsaved collection and then reload the list. The back handler reads that same
 * collection to choose between leaving at once and asking for confirmation first. Tapping an entry
 * opens that user's moments page.
 */
package com.bribevex.livehouse.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bribevex.common.R
import com.bribevex.common.base.BaseListFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.navBack
import com.bribevex.data.network.response.WhiteListSO
import com.bribevex.livehouse.ui.adapter.WhiteListAdapter
import com.bribevex.livehouse.viewmodel.WidgetSettingVM
import com.bribevex.widget.ext.showConfirmDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syvarex.livepic.databinding.FragmentWidgetSettingBinding

class WidgetSettingFragment :
    BaseListFragment<FragmentWidgetSettingBinding, WidgetSettingVM, WhiteListSO>() {
    override val listAdapter: BaseBindingAdapter<WhiteListSO, out ViewBinding> = WhiteListAdapter(this)

    // Asks for confirmation before leaving while white list changes are unsaved
    override val onBackPress: () -> Unit = {
        if (eventVM.whiteListUnsaved.isEmpty()) {
            navBack()
        } else {
            requireContext().showConfirmDialog(
                getString(R.string.widget_setting_leave_tips),
                leftText = getString(R.string.cancel),
                rightText = getString(R.string.leave),
                onRight = {
                    eventVM.whiteListUnsaved.clear()
                    navBack()
                }
            )
        }
    }

    override fun getRefresher(): SmartRefreshLayout = viewBinding.refresher

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.btnSave.clickNoRepeat {
            viewModel.requestWhiteList()
        }

        viewBinding.selectAllLayout.clickNoRepeat {
            // Toggling the checkbox fires the change listener below, so tapping the layout and
            // tapping the checkbox send the same request.
            viewBinding.btnSelect.isChecked = !viewBinding.btnSelect.isChecked
        }

        // Any checked-state change sends a select-all request, including a change made from code.
        viewBinding.btnSelect.setOnCheckedChangeListener { _, isChecked ->
            viewModel.requestWhiteListSelectAll(isChecked)
        }

        viewBinding.listView.also {
            it.adapter = listAdapter
            it.layoutManager = LinearLayoutManager(requireContext())
        }

        listAdapter.setOnItemClickListener { _, _, i ->
            val user = listAdapter.getItem(i).user
            // "UserID" is the key UserMomentFragment checks before it sets its view model's uid.
            nav(com.bribevex.data.R.id.userMomentFragment, bundleOf("UserID" to user?.id))
        }
    }

    override fun initData() {
        // Clearing the unsaved collection here means a later back press leaves without asking.
        viewModel.onSaveWhiteList.observe(this) {
            eventVM.whiteListUnsaved.clear()
            refresh()
            dismissLoading()
        }

        // A failed save only dismisses loading and keeps the unsaved collection, so a back press
        // still asks for confirmation.
        viewModel.onSaveWhiteListError.observe(this) {
            dismissLoading()
        }

        viewModel.onSaveWhiteListSelectAll.observe(this) {
            eventVM.whiteListUnsaved.clear()
            refresh()
            dismissLoading()
        }

        viewModel.onSaveWhiteListSelectAllError.observe(this) {
            dismissLoading()
        }
    }
}
