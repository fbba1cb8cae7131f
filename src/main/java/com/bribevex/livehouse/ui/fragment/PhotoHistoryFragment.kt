/*
 * Shows the pictures from one user's moments in a three-column grid. The user comes from the
 * fragment's "ID" argument. initView copies that id into the view model's uid, which MomentUserVM
 * sends with each page request. The adapter drops moments without a picture from every list set
 * through setNewInstance. Tapping a cell opens a preview of that picture.
 */
package com.bribevex.livehouse.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.bribevex.common.base.BaseListFragment
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.viewmodel.showPreview
import com.bribevex.data.network.response.MomentSO
import com.bribevex.livehouse.viewmodel.MomentUserVM
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixneno.liveu.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syvarex.livepic.databinding.FragmentMomentUserBinding

/**
 * The pictures of the user given as "ID".
 */
class PhotoHistoryFragment : BaseListFragment<FragmentMomentUserBinding, MomentUserVM, MomentSO>() {
    override val listAdapter = object : BaseQuickAdapter<MomentSO, BaseViewHolder>(R.layout.item_photo) {
        // Copies into a new list only the moments whose pic is not null. A null list is passed
        // through as null.
        override fun setNewInstance(list: MutableList<MomentSO>?) {
            super.setNewInstance(list?.filterTo(mutableListOf()) { it.pic != null })
        }

        override fun convert(holder: BaseViewHolder, item: MomentSO) {
            holder.getView<ImageView>(R.id.photo).loadIcon(item.pic, centerCrop = true)
        }
    }

    override fun getRefresher(): SmartRefreshLayout = viewBinding.refresher

    override fun initView(savedInstanceState: Bundle?) {
        // requireArguments throws if there are no arguments. An absent "ID" reads as 0, which
        // matches uid's default.
        viewModel.uid = requireArguments().getLong("ID")
        viewBinding.title.setText(R.string.photo_history)
        viewBinding.listView.adapter = listAdapter
        viewBinding.listView.layoutManager = GridLayoutManager(requireContext(), 3)
        // i indexes the adapter's filtered data, so the preview shows the picture in the tapped
        // cell.
        listAdapter.setOnItemClickListener { _, view, i -> view.showPreview(listAdapter.getItem(i).pic) }
    }
}
