package com.bribevex.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    /**
     * true asks the fragment to show its loading dialog, false to dismiss it.
     */
    val loadingChange = UnPeekLiveData<Boolean>()

    fun showLoading() {
        loadingChange.value = true
    }

    /**
     * Runs success on the main thread in this view model's scope; a failure goes to error.
     * showLoading shows the loading dialog first, and dismissLoading dismisses it when the block
     * ends either way.
     */
    fun requestError(
        showLoading: Boolean = false,
        dismissLoading: Boolean = false,
        error: (Throwable) -> Unit = {},
        success: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(Dispatchers.Main) {
        if (showLoading) showLoading()
        try {
            success()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            error(e)
        } finally {
            if (dismissLoading) loadingChange.value = false
        }
    }
}
