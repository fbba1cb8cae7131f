/*
 * Follows the item's user through the repository, then flips the item's status, broadcasts the id
 * and new status, resets loading and redraws that row's button.
 */
package com.bribevex.livehouse.ui.adapter

import com.bribevex.common.base.eventVM
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.base.ProgressState
import com.bribevex.data.network.response.FollowStatusSO

internal suspend fun FollowAdapter.followItem(item: FollowStatusSO, pos: Int) {
    // If this throws, none of the later steps run, so the status and loading state stay unchanged.
    CommonRepository.follow(item.user!!.id)
    item.switchFollowStatus()
    eventVM.onFollowStateChange.value = item.user!!.id to item.followStatus
    item.loadingState = ProgressState.Normal
    updateFollowBtn(pos)
}
