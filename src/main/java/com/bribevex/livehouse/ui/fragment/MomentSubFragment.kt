/*
 * Shows a two-column grid of moments for one MomentType, loaded through BaseListFragment with
 * MomentVM and rendered by the nested MomentAdapter. newInstance stores the type name in the
 * arguments, and initView reads it back into both the view model and the adapter before any
 * binding, since setNewInstance and convert both branch on it. In Following mode the adapter
 * appends a blank entry that renders as an add-friend tile and opens contacts when tapped. Shared
 * events from eventVM and the view model's delete result are forwarded in initData to adapter
 * methods that patch single rows instead of reloading the list.
 */
package com.bribevex.livehouse.ui.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.ixneno.liveu.R
import com.syvarex.livepic.databinding.FragmentMomentSubBinding
import com.syvarex.livepic.databinding.ItemMomentBinding
import com.bribevex.common.base.BaseListFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.getDrawableExt
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ext.nav
import com.bribevex.common.viewmodel.showPreview
import com.bribevex.data.ext.toActivityTime
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.MomentSO
import com.bribevex.livehouse.viewmodel.MomentType
import com.bribevex.livehouse.viewmodel.MomentVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlin.random.Random

class MomentSubFragment : BaseListFragment<FragmentMomentSubBinding,
        MomentVM, MomentSO>() {

    class MomentAdapter : BaseBindingAdapter<MomentSO, ItemMomentBinding>() {
        /**
         * Set from initView; while it is null the adapter behaves as in any non-Following mode.
         */
        var momentType: MomentType? = null

        /**
         * Updates only the first row whose user id matches. If the new state counts as followed,
         * the button is hidden on the attached holder without rebinding; otherwise setData rebinds
         * the row so convert recomputes the button.
         */
        fun onFollowUser(id: Long, state: FollowState) {
            val index = data.indexOfFirst { it.user?.id == id }
            if (index >= 0) {
                data[index].followStatus = state
                if (data[index].isFollowed()) hideFollowBtn(index) else setData(index, data[index])
            }
        }

        /**
         * Keeps at most one own-status row at the top: any existing self row is removed first, and
         * the new moment is inserted at 0 only if its status is non-empty, so an empty status just
         * clears the row.
         */
        fun setMoment(momentSO: MomentSO) {
            val index = findMyStatusIndex()
            if (index >= 0) {
                removeAt(index)
            }
            if (!momentSO.status.isNullOrEmpty()) {
                addData(0, momentSO)
                recyclerView.smoothScrollToPosition(0)
            }
        }

        /**
         * Only a holder currently attached to the RecyclerView is found; an offscreen row has
         * none, and its button is set from followStatus when it is next bound.
         */
        fun hideFollowBtn(pos: Int) {
            val holder = recyclerView.findViewHolderForAdapterPosition(pos)
            if (holder != null) {
                ((holder as VBViewHolder<*>).vb as ItemMomentBinding).btnFollow.visibility = View.GONE
            }
        }

        private fun findMyStatusIndex(): Int {
            return data.indexOfFirst {
                it.user?.isSelf() == true
            }
        }

        override fun setNewInstance(list: MutableList<MomentSO>?) {
            if (list != null) {
                // The extra row goes last, so convert identifies it by position itemCount - 1 and
                // the click handler by its null user.
                if (momentType == MomentType.Following) {
                    // Trailing empty item serves as the add-friend entry
                    val mutableList = list.toMutableList().apply {
                        add(MomentSO(null, null, null, null, null, null, null))
                    }
                    super.setNewInstance(mutableList)
                } else {
                    super.setNewInstance(list)
                }
            } else {
                super.setNewInstance(null)
            }
        }

        override fun convert(holder: VBViewHolder<ItemMomentBinding>, item: MomentSO) {
            holder.vb.apply {
                if (momentType == MomentType.Following) {
                    // Both assignments run only in Following mode, so in other modes statusIcon
                    // and momentInfoGroup keep whatever visibility the layout gives them.
                    statusIcon.isVisible = holder.adapterPosition == itemCount - 1
                    momentInfoGroup.isVisible = holder.adapterPosition != itemCount - 1
                }

                // Returns early for the add-friend tile, so none of the user fields below are
                // bound for it.
                if (momentType == MomentType.Following && holder.adapterPosition == itemCount - 1) {
                    photo.setImageResource(0)
                    status.text = getStringExt(com.bribevex.common.R.string.add_friend_item_text)
                    photo.background = getDrawableExt(R.drawable.shape_add_friends_bg)
                    return
                }

                status.text = if (momentType == MomentType.Following) {
                    item.status.orEmpty()
                } else {
                    ""
                }

                // Applies the latest follow event if it targets this row's user, so a row bound
                // after the event still shows it; e.g. event (42, followed) on a row of user 42
                // with state none sets followed before btnFollow is computed.
                eventVM.onFollowStateChange.value?.apply {
                    if (first == item.user?.id && second != item.followStatus) {
                        item.followStatus = second
                    }
                }
                // Hidden both for followed users and for the current user's own moment.
                btnFollow.isVisible = !item.isFollowed() && item.user?.isSelf() != true
                holder.vb.photo.background = null
                if (item.user?.icon.isNullOrEmpty()) {
                    shortName.isVisible = true
                    shortName.text = item.user?.shortName
                    holder.vb.icon.setImageResource(0)
                } else {
                    shortName.isVisible = false
                    holder.vb.icon.loadCircleIcon(item.user?.icon)
                }
                holder.vb.name.text = item.user?.username
                time.text = item.time?.toActivityTime() ?: ""
                // A text-only moment, with a status but no picture, gets a gradient picked at
                // random from FONT_BG_COLORS on every bind, so its colour can differ each time the
                // row is rebound.
                if (item.pic.isNullOrEmpty() && item.status != null) {
                    val randomColors = FONT_BG_COLORS[Random.nextInt(FONT_BG_COLORS.size)]
                    photo.background = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        randomColors
                    )
                    photo.setImageResource(0)
                } else {
                    photo.background = null
                    photo.loadIcon(item.pic, round = true)
                }
            }
        }

        /**
         * Removes the first row with a matching id; an id not in the list is ignored.
         */
        fun deleteItem(id: String) {
            val index = data.indexOfFirst { it.id == id }
            if (index >= 0) {
                removeAt(index)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // The non-null assertion throws if the key is absent, and valueOf throws for a name
            // that is not a MomentType constant; newInstance always stores a valid name.
            viewModel.momentType = MomentType.valueOf(it.getString("momentType")!!)
            listAdapter.momentType = viewModel.momentType
        }
        viewBinding.listView.apply {
            adapter = listAdapter
            layoutManager = GridLayoutManager(requireContext(), 2)
            addItemDecoration(SpacingDecoration(16, 16, true))
        }

        listAdapter.setOnItemClickListener { _, view, position ->
            val moment = listAdapter.getItem(position)
            // In Following mode a null user marks the appended add-friend row, which opens
            // contacts; any other row without a picture does nothing on tap.
            if (viewModel.momentType == MomentType.Following && moment.user == null) {
                openContacts()
            } else if (moment.pic != null) {
                view.showPreview(
                    moment.pic,
                    bundle = bundleOf(
                        "status" to moment.status,
                        "UserID" to moment.user?.id,
                        "FOLLOW_TYPE" to (moment.followStatus ?: FollowState.none).name,
                        "UserName" to moment.user?.username,
                        "UserShortName" to moment.user?.shortName,
                        "UserIcon" to moment.user?.icon
                    )
                )
            }
        }
        listAdapter.addChildClickViewIds(R.id.icon_layout, com.bribevex.data.R.id.name, R.id.btn_follow)
        listAdapter.setOnItemChildClickListener { _, view, position ->
            val moment = listAdapter.getItem(position)
            when (view.id) {
                R.id.icon_layout, com.bribevex.data.R.id.name -> nav(
                    com.bribevex.data.R.id.userMomentFragment,
                    bundleOf("UserID" to moment.user?.id)
                )
                R.id.btn_follow -> {
                    // The button is hidden before the follow request is made, without waiting for
                    // its result.
                    listAdapter.hideFollowBtn(position)
                    viewModel.follow(moment)
                }
            }
        }
    }

    override fun initData() {
        viewModel.onDeleteMomentSuccess.observe(this) {
            listAdapter.deleteItem(it)
        }
        eventVM.onSetStatus.observe(this) {
            if (viewModel.momentType==MomentType.Following) {
                listAdapter.setMoment(it)
            }
        }
        // This is the same event convert reads through its current value; here it patches rows
        // already in the list.
        eventVM.onFollowStateChange.observe(this) {
            listAdapter.onFollowUser(it.first, it.second)
        }
        eventVM.onPostMoment.observe(this) {
            // Inserted at the top in every mode, not only Following.
            listAdapter.addData(0, it)
        }
    }


    override fun getRefresher(): SmartRefreshLayout = viewBinding.refresher
    override val listAdapter: MomentAdapter = MomentAdapter()
    /**
     * The back handler finishes the host activity instead of popping this fragment.
     */
    override val onBackPress = { requireActivity().finish() }

    companion object {
        fun newInstance(type: MomentType): MomentSubFragment {
            val args = Bundle()
            args.putString("momentType", type.name)
            val fragment = MomentSubFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun openContacts() {
        nav(com.bribevex.data.R.id.addFriendFragment)
    }
}
