/*
 * Pages through one user's moments and deletes moments. uid must be set before a request runs,
 * because onRequest sends it with every offset. After a delete returns without error, the deleted
 * id is posted to onDeleteMomentSuccess.
 */
package com.bribevex.livehouse.viewmodel

import com.bribevex.common.base.BaseListViewModel
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.response.MomentSO
import com.bribevex.data.network.response.PageSO
import com.bribevex.network.NetworkApi
import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 * The moments of the user uid, newest first.
 */
class MomentUserVM : BaseListViewModel<MomentSO>() {
    /**
     * Stays 0 until a caller assigns it.
     */
    var uid: Long = 0L
    val onDeleteMomentSuccess = UnPeekLiveData<String>()

    override suspend fun onRequest(offset: Long, keyword: String?): Pair<MutableList<MomentSO>?, Long?> {
        val page = NetworkApi.post<PageSO<MomentSO>>(Api.MOMENT_TARGET_LIST, "uid" to uid, "offset" to offset)
        return page.list to page.offset
    }

    fun deleteItem(id: String) {
        requestError(true, true) {
            NetworkApi.post<Any?>(Api.MOMENT_DELETE, "id" to id)
            // Reached only when the delete post returns without throwing, so observers get the id
            // only after the server call succeeds.
            onDeleteMomentSuccess.value = id
        }
    }
}
