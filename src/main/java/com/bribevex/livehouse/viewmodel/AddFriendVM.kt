/*
 * Loads pages of users that match a search keyword. onRequest posts the keyword and the page
 * offset to the user search endpoint. It returns the page's items together with the offset the
 * response carries.
 */
package com.bribevex.livehouse.viewmodel

import com.bribevex.common.base.BaseListViewModel
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.response.FollowStatusSO
import com.bribevex.data.network.response.PageSO
import com.bribevex.network.NetworkApi

/**
 * Users whose name holds the keyword, with the caller's follow state.
 */
class AddFriendVM : BaseListViewModel<FollowStatusSO>() {
    override suspend fun onRequest(offset: Long, keyword: String?): Pair<MutableList<FollowStatusSO>?, Long?> {
        // A null keyword is sent as an empty string.
        val page = NetworkApi.post<PageSO<FollowStatusSO>>(Api.SEARCH_USERS, "keyword" to keyword.orEmpty(), "offset" to offset)
        return page.list to page.offset
    }
}
