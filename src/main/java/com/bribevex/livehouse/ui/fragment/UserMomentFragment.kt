/*
 * Shows one user's moments in a refreshable list and handles the actions on each row. The view
 * model's uid comes from the "UserID" argument, and the view model runs the list load and the
 * deletes. Tapping a row previews its picture. The album, share and more buttons open photo
 * history, share the cached image, or offer a delete. A row is removed only after the view model
 * reports the delete succeeded. Moments posted through the shared event view model are added to
 * the top of the list.
 */
package com.bribevex.livehouse.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixneno.liveu.R
import com.bribevex.common.base.BaseListFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.showLoading
import com.bribevex.common.util.AppUtils
import com.bribevex.common.viewmodel.showPreview
import com.bribevex.data.ext.toActivityTime
import com.bribevex.data.network.response.MomentSO
import com.bribevex.livehouse.ui.activity.MainActivity
import com.bribevex.livehouse.viewmodel.MomentUserVM
import com.bribevex.widget.ext.showSelectDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syvarex.livepic.databinding.FragmentMomentUserBinding
import com.syvarex.livepic.databinding.ItemMomentUserBinding

class UserMomentFragment : BaseListFragment<FragmentMomentUserBinding, MomentUserVM, MomentSO>() {
    override val listAdapter = MomentAdapter()

    override fun getRefresher(): SmartRefreshLayout = viewBinding.refresher

    override fun initView(savedInstanceState: Bundle?) {
        // The uid is set only when the key is present, so a missing argument leaves the view
        // model's uid as it was instead of writing the 0 that getLong returns for an absent key.
        arguments?.takeIf { it.containsKey("UserID") }?.also {
            viewModel.uid = it.getLong("UserID")
        }

        viewBinding.listView.also {
            it.adapter = listAdapter
            it.layoutManager = LinearLayoutManager(requireContext())
        }

        listAdapter.setOnItemClickListener { _, view, i ->
            listAdapter.getItem(i).also {
                view.showPreview(it.pic)
            }
        }

        // Only these three ids are passed to the child click listener below; taps on other child
        // views never reach it.
        listAdapter.addChildClickViewIds(R.id.menu_album, R.id.menu_share, R.id.menu_more)
        listAdapter.setOnItemChildClickListener { _, view, i ->
            val item = listAdapter.getItem(i)
            when (view.id) {
                R.id.menu_album -> {
                    // item.user is force-unwrapped, so a moment with no user throws here.
                    nav(com.bribevex.data.R.id.photoHistoryFragment, bundleOf("ID" to item.user!!.id))
                }

                R.id.menu_share -> {
                    // A moment with a picture shows loading until the cache callback; the share
                    // sheet opens only if the download succeeded.
                    item.pic?.also { url ->
                        showLoading()
                        // Loading is dismissed on every callback, but a null result skips the
                        // share.
                        MainActivity.cacheImage(item.user!!.username!!, url, true) {
                            dismissLoading()
                            it?.let(AppUtils::shareImage)
                        }
                    }
                }

                R.id.menu_more -> {
                    // A moment whose id is null throws here before the dialog opens.
                    showDeleteDialog(item.id!!)
                }
            }
        }
    }

    private fun showDeleteDialog(momentID: String) {
        val items = listOf(
            getString(com.bribevex.common.R.string.delete),
            getString(com.bribevex.common.R.string.cancel)
        )
        // Index 0 is the delete entry
        showSelectDialog(items) { index, _ ->
            if (index == 0) {
                // Nothing is removed from the list here; the row goes away only when
                // onDeleteMomentSuccess sends back this id.
                viewModel.deleteItem(momentID)
            }
        }
    }

    override fun initData() {
        // The emitted id is looked up with deleteItem, so an id that is not in the list is
        // ignored.
        viewModel.onDeleteMomentSuccess.observe(this) {
            listAdapter.deleteItem(it)
        }

        // New posts are put first in the list, so the newest moment leads.
        eventVM.onPostMoment.observe(this) { momentSO ->
            listAdapter.addData(0, momentSO)
        }
    }

    class MomentAdapter : BaseBindingAdapter<MomentSO, ItemMomentUserBinding>() {
        override fun convert(helper: VBViewHolder<ItemMomentUserBinding>, item: MomentSO) {
            helper.vb.apply {
                // setImageResource(0) clears any icon left on a recycled view, so only the short
                // name shows for users without an icon.
                if (item.user?.icon.isNullOrEmpty()) {
                    shortName.visibility = View.VISIBLE
                    shortName.text = item.user?.shortName
                    icon.setImageResource(0)
                } else {
                    shortName.visibility = View.GONE
                    icon.loadCircleIcon(item.user?.icon)
                }

                // The more button, which opens the delete dialog, is visible only when isSelf()
                // returns true; a null user hides it.
                menuMore.isVisible = item.user?.isSelf() == true
                name.text = item.user?.username
                // A moment with no time shows empty text rather than text from a recycled row.
                time.text = item.time?.toActivityTime() ?: ""
                photo.loadIcon(item.pic, centerCrop = true)
            }
        }

        fun deleteItem(id: String) {
            // For example, with ids [a, b, c], deleteItem("b") removes index 1, while
            // deleteItem("z") finds -1 and returns without changing anything.
            val index = data.indexOfFirst {
                it.id == id
            }.takeIf { it >= 0 } ?: return
            removeAt(index)
        }
    }
}
