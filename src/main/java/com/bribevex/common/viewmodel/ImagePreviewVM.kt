/*
 * Holds the profile fields and follow state of one user shown in an image preview, and toggles
 * following that user. switchFollow shows Loading on the button, picks unFollow or follow in
 * CommonRepository from followStatus, then flips followStatus with switch. It posts the new state
 * to onFollowStatusChange and, paired with uid, to eventVM.onFollowStateChange. Both the success
 * and error paths return the button to Normal, and uid must be set before switchFollow runs.
 */
package com.bribevex.common.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.eventVM
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.base.ProgressState
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.switch

class ImagePreviewVM : BaseViewModel() {

    var uid: Long = 0L
    var onFollowBtnStatusChange = UnPeekLiveData<ProgressState>()
    var onFollowStatusChange = UnPeekLiveData<FollowState>()

    var followStatus: FollowState? = FollowState.none
    var status = ""
    var userName = ""
    var userShortName = ""
    var userIcon = ""

    /**
     * Both follow and eachFollow count as followed, so a mutual follow goes down the unFollow
     * branch and any other value goes to follow.
     */
    private fun isFollowed() =
        followStatus == FollowState.follow || followStatus == FollowState.eachFollow

    private fun switchFollowStatus() {
        followStatus = switch(followStatus!!)
        onFollowStatusChange.value = followStatus
    }

    fun switchFollow() {
        onFollowBtnStatusChange.value = ProgressState.Loading
        if (isFollowed()) {
            requestError(success = {
                CommonRepository.unFollow(uid)
                switchFollowStatus()
                eventVM.onFollowStateChange.value = uid to followStatus!!
                onFollowBtnStatusChange.value = ProgressState.Normal
            }, error = {
                onFollowBtnStatusChange.value = ProgressState.Normal
            })
        } else {
            requestError(success = {
                CommonRepository.follow(uid)
                switchFollowStatus()
                eventVM.onFollowStateChange.value = uid to followStatus!!
                onFollowBtnStatusChange.value = ProgressState.Normal
            }, error = {
                onFollowBtnStatusChange.value = ProgressState.Normal
            })
        }
    }
}
