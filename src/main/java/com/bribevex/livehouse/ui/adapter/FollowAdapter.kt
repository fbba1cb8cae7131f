/*
 * Binds each user row's avatar or initials, name and follow button. A tap runs the follow or
 * unfollow request in the owner's lifecycle scope, and the in-flight state is kept on the item
 * itself, so a rebound row still shows it.
 */
package com.bribevex.livehouse.ui.adapter

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.base.ProgressState
import com.bribevex.data.network.response.FollowStatusSO
import com.syvarex.livepic.databinding.ItemFollowBinding
import kotlinx.coroutines.launch

/**
 * Users with a follow button: a tap follows or unfollows the row's user.
 */
class FollowAdapter(private val lifecycleOwner: LifecycleOwner) : BaseBindingAdapter<FollowStatusSO, ItemFollowBinding>() {
    override fun convert(holder: VBViewHolder<ItemFollowBinding>, item: FollowStatusSO) {
        val vb = holder.vb
        if (item.user?.icon.isNullOrEmpty()) {
            vb.shortName.visibility = View.VISIBLE
            vb.shortName.text = item.user?.shortName
            // Clears any picture left from the row this view showed before.
            vb.icon.setImageResource(0)
        } else {
            vb.shortName.visibility = View.GONE
            vb.icon.loadCircleIcon(item.user?.icon)
        }
        vb.name.text = item.user?.username
        vb.btnFollow.setFollowState(item.followStatus)
        vb.btnFollow.setState(item.loadingState)
        vb.btnFollow.setOnClickListener {
            // Taken at tap time, so a failure redraws the row that was tapped.
            val pos = holder.adapterPosition
            item.loadingState = ProgressState.Loading
            vb.btnFollow.setState(item.loadingState)
            lifecycleOwner.lifecycleScope.launch {
                try {
                    if (item.isFollowed()) unfollowItem(item, pos) else followItem(item, pos)
                } catch (e: Exception) {
                    // On any failure the item returns to Normal, and notifyItemChanged has convert
                    // redraw the row from it.
                    item.loadingState = ProgressState.Normal
                    updateFollowBtn(pos)
                }
            }
        }
    }

    fun updateFollowBtn(pos: Int) {
        notifyItemChanged(pos)
    }
}
