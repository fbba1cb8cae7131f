/*
 * Wraps the server calls the common screens use. Each suspend method posts its arguments as named
 * parameters to one Api endpoint, typed by the answer it expects. getConfig instead launches
 * itself and turns any failure into null.
 */
package com.bribevex.common.repository

import com.bribevex.common.ext.launchUI
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.response.ConfigSO
import com.bribevex.data.network.response.PageSO
import com.bribevex.data.network.response.TokenSO
import com.bribevex.data.network.response.WhiteListSO
import com.bribevex.network.NetworkApi

object CommonRepository {
    enum class VisibleType {
        followers
    }

    /**
     * Calls back on the main thread with the server's config, or null when it can't be had.
     */
    fun getConfig(callback: (ConfigSO?) -> Unit) {
        // runCatching catches whatever post throws, so the callback runs on every outcome, with
        // null in place of an error.
        launchUI { callback(runCatching { NetworkApi.post<ConfigSO>(Api.CONFIG) }.getOrNull()) }
    }

    suspend fun follow(uid: Long) = NetworkApi.post<Any?>(Api.FOLLOW_USER, "uid" to uid)

    suspend fun unFollow(uid: Long) = NetworkApi.post<Any?>(Api.FOLLOW_USER_CANCEL, "uid" to uid)

    /**
     * Returns a page whose offset feeds the next call, matching the offset paging of
     * BaseListViewModel.
     */
    suspend fun getWhiteList(offset: Long) = NetworkApi.post<PageSO<WhiteListSO>>(Api.WIDGET_WHITE_LIST, "offset" to offset)

    suspend fun addWhiteList(uid: Long) = NetworkApi.post<Any?>(Api.WIDGET_WHITE_ADD, "uid" to uid)

    suspend fun removeWhiteList(uid: Long) = NetworkApi.post<Any?>(Api.WIDGET_WHITE_REMOVE, "uid" to uid)

    suspend fun setWhiteListAllStatus(status: Boolean) =
        NetworkApi.post<Any?>(Api.WIDGET_WHITE_ALL_STATUS, "status" to status)

    suspend fun usernameReg(username: String, password: String) =
        NetworkApi.post<TokenSO>(Api.AUTH_USERNAME_REG, "username" to username, "password" to password)

    suspend fun usernameLogin(username: String, password: String) =
        NetworkApi.post<TokenSO>(Api.AUTH_USERNAME_LOGIN, "username" to username, "password" to password)

    suspend fun finishRegInvite(type: Int, inviteUserId: Long, targetId: String?) = NetworkApi.post<Any?>(
        Api.GET_REG_INVITE, "type" to type, "inviteUserId" to inviteUserId, "targetId" to targetId
    )
}
