/*
 * Runs username sign-up and login: each hashes the password with MD5, calls the repository, and
 * saves the returned token. It then fetches and stores the user's own profile before posting the
 * token result to onRegSuccess or onLoginSuccess. Failures go to a handler that shows a localized
 * message for one known server code, the server's desc for other codes, or else a fallback
 * message. finishRegInvite records an invite and then follows the inviter.
 */
package com.bribevex.module_auth.viewmodel

import com.hjq.toast.ToastUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.launchUI
import com.bribevex.common.ext.toResult
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.util.string.MD5
import com.bribevex.data.network.response.TokenSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.R
import com.bribevex.module_auth.repository.UserRepository
import com.bribevex.network.ext.getMsg

class LoginUserViewModel : BaseViewModel() {
    val onRegSuccess = UnPeekLiveData<TokenSO>()
    val onLoginSuccess = UnPeekLiveData<TokenSO>()

    //注册
    fun signUp(username: String, password: String) {
        requestError(true, true, {
            // Uses the parsed server result's code and desc; getMsg is tried only when toResult
            // gives null, and its text is shown inside launchUI.
            toResult(it)?.run {
                if (code == "auth.username.exists") ToastUtils.show(getStringExt(R.string.user_name_taken))
                else ToastUtils.show(desc)
            } ?: getMsg(it)?.run {
                launchUI { ToastUtils.show(this@run) }
            }
        }) {
            // The token is saved before getUserInfoSelf runs. The success value is posted only
            // after both the token and the user are stored, so observers see a logged-in account.
            val so = CommonRepository.usernameReg(username, MD5.getStringMD5(password))
            WMServiceManager.accountService.saveToken(so.token)
            val vo = UserRepository.getUserInfoSelf()
            WMServiceManager.accountService.setUser(vo)
            onRegSuccess.value = so
        }
    }

    //登录----------------------------------------------
    fun login(username: String, password: String) {
        requestError(true, true, {
            toResult(it)?.run {
                // Same handling as signUp, except that auth.username.wrong maps to the
                // wrong-password message.
                if (code == "auth.username.wrong") ToastUtils.show(getStringExt(R.string.wrong_password))
                else ToastUtils.show(desc)
            } ?: getMsg(it)?.run {
                launchUI { ToastUtils.show(this@run) }
            }
        }, {
            val so = CommonRepository.usernameLogin(username, MD5.getStringMD5(password))
            WMServiceManager.accountService.saveToken(so.token)
            val vo = UserRepository.getUserInfoSelf()
            WMServiceManager.accountService.setUser(vo)
            onLoginSuccess.value = so
        })
    }

    fun finishRegInvite(type: Int, inviteUserId: Long, targetId: String? = null) {
        launchNet(false) {
            CommonRepository.finishRegInvite(type, inviteUserId, targetId)
            // Runs only after finishRegInvite returns without throwing, since both calls are made
            // one after the other in the same block.
            CommonRepository.follow(inviteUserId)
        }
    }
}
