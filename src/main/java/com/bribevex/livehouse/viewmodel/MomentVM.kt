/*
 * Holds the moment feed and the follow action for a moment's author. onRequest pages the feed by
 * offset. follow calls the shared repository, flips the follow state stored on the moment, and
 * broadcasts the user id with the new state on the app-wide event model.
 */
package com.bribevex.livehouse.viewmodel

import com.bribevex.common.base.BaseListViewModel
import com.bribevex.common.base.eventVM
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.MomentSO
import com.bribevex.data.network.response.PageSO
import com.bribevex.data.network.response.switch
import com.bribevex.network.NetworkApi
import com.kunminx.architecture.ui.callback.UnPeekLiveData

enum class MomentType {
    Following
}

class MomentVM : BaseListViewModel<MomentSO>() {
    var momentType: MomentType? = null
    val onDeleteMomentSuccess = UnPeekLiveData<String>()

    override suspend fun onRequest(offset: Long, keyword: String?): Pair<MutableList<MomentSO>?, Long?> {
        // The request carries only the offset.
        val page = NetworkApi.post<PageSO<MomentSO>>(Api.MOMENT_LIST, "offset" to offset)
        return page.list to page.offset
    }

    /**
     * Follows the moment's user and publishes the new state.
     */
    fun follow(moment: MomentSO) {
        // A moment without a user, or whose user has no id, returns here with no request made.
        val uid = moment.user?.id ?: return
        requestError {
            CommonRepository.follow(uid)
            // Runs only after CommonRepository.follow returns without throwing. A null state is
            // treated as none before switch computes the next one.
            moment.followStatus = switch(moment.followStatus ?: FollowState.none)
            // Reads back the state assigned on the line above and pairs it with the user id for
            // observers of onFollowStateChange.
            eventVM.onFollowStateChange.value = uid to moment.followStatus!!
        }
    }
}
