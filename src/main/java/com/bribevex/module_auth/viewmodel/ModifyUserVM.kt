/*
 * Sends a new username to the server and reports the outcome on onSubmitResult, storing the
 * returned user in the account service first. A second call runs the invite completion and then
 * the follow of the inviter, one after the other in one job.
 */
package com.bribevex.module_auth.viewmodel

import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.ext.launchNet
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.network.NetworkApi
import com.hjq.toast.ToastUtils
import com.bribevex.common.ext.toResult
import com.bribevex.network.ext.getMsg
import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 * Edits the signed-in user: the name chosen at registration.
 */
class ModifyUserVM : BaseViewModel() {
    /**
     * true once the new user is stored, false after any failure of the request.
     */
    val onSubmitResult = UnPeekLiveData<Boolean>()

    fun submitName(name: String) {
        // getMsg gives null for an ApiException, so a server refusal shows only the text that
        // toResult gives.
        requestError(error = {
            ToastUtils.show(toResult(it)?.desc ?: getMsg(it))
            onSubmitResult.value = false
        }) {
            val user = NetworkApi.post<UserInfoVO>(Api.EDIT_USER_INFO, "username" to name)
            WMServiceManager.accountService.setUser(user)
            onSubmitResult.value = true
        }
    }

    fun finishRegInvite(type: Int, inviteUserId: Long, targetId: String? = null) {
        launchNet(false) {
            CommonRepository.finishRegInvite(type, inviteUserId, targetId)
            CommonRepository.follow(inviteUserId)
        }
    }
}
