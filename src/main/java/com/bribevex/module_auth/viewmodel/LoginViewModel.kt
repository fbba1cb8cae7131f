package com.bribevex.module_auth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.ext.toResult
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.request.FbIdTokenVO
import com.bribevex.data.network.response.TokenSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.repository.UserRepository
import com.bribevex.network.NetworkApi
import com.bribevex.network.ext.getMsg
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.hjq.toast.ToastUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData

data class LoginFormState(val isPhoneNumValid: Boolean)

class LoginViewModel : BaseViewModel() {
    val loginFormState = MutableLiveData<LoginFormState>()
    val onAuthResult = UnPeekLiveData<TokenSO>()
    val onSendAuthCodeError = UnPeekLiveData<Exception>()

    /**
     * Sets whether [text] is a valid phone number of [region] (or, starting with +, of any
     * region). Set at once, as the caller reads isPhoneValid() right after.
     */
    fun afterPhoneChange(text: String, region: String) {
        val util = PhoneNumberUtil.getInstance()
        val valid = try {
            util.isValidNumber(util.parse(text, region))
        } catch (e: NumberParseException) {
            false
        }
        loginFormState.value = LoginFormState(valid)
    }

    fun isPhoneValid(): Boolean = loginFormState.value?.isPhoneNumValid == true

    /** Signs in with the verified number's ID token, keeps the account, then calls [onDone]. */
    fun login(params: FbIdTokenVO, onDone: () -> Unit) {
        requestError(showLoading = true, error = {
            loadingChange.value = false
            ToastUtils.show(toResult(it)?.desc ?: getMsg(it) ?: it.toString())
        }) {
            val token = NetworkApi.post<TokenSO>(Api.AUTH_FIREBASE, "idToken" to params.idToken)
            WMServiceManager.accountService.saveToken(token.token)
            WMServiceManager.accountService.setUser(UserRepository.getUserInfoSelf())
            onDone()
        }
    }
}
