package com.bribevex.common.ext

import android.content.Context
import android.content.SharedPreferences
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.appContext
import com.bribevex.common.util.XLog
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.network.ApiException
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The signed-in user, or null.
 */
val self: UserInfoVO? get() = WMServiceManager.accountService.userInfo

infix fun <T> UnPeekLiveData<T>.set(value: T) {
    this.value = value
}

/**
 * Key-value store of the texts the widget shows (a user's status by folder name). MMKV's native
 * library has no JVM build, so the app's shared preferences hold them.
 */
val mmkv: SharedPreferences get() = appContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

fun launchUI(block: suspend CoroutineScope.() -> Unit) = MainScope().launch(Dispatchers.Main, block = block)

/**
 * A request whose failure is only logged.
 */
fun BaseViewModel.launchNet(showLoading: Boolean, block: suspend CoroutineScope.() -> Unit) =
    requestError(showLoading, showLoading, { XLog.e("Net", "request failed: $it") }, block)

/**
 * The server's error answer behind a failure, or null when it is none.
 */
fun toResult(e: Throwable): ApiException? = e as? ApiException
