/*
 * Mirrors followItem with the repository unfollow call. After the call returns, it flips the
 * item's status, publishes the id and new status, clears loading and refreshes the button.
 */
package com.bribevex.livehouse.ui.adapter

import com.bribevex.common.base.eventVM
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.base.ProgressState
import com.bribevex.data.network.response.FollowStatusSO

internal suspend fun FollowAdapter.unfollowItem(item: FollowStatusSO, pos: Int) {
    CommonRepository.unFollow(item.user!!.id)
    item.switchFollowStatus()
    eventVM.onFollowStateChange.value = item.user!!.id to item.followStatus
    item.loadingState = ProgressState.Normal
    updateFollowBtn(pos)
}
