/*
 * Sets process-wide state when the app starts: the shared context and event view model first, then
 * the account service and the toast library.
 */
package com.ixneno.liveu

import android.app.Application
import com.bribevex.common.base.appContext
import com.bribevex.common.base.eventVM
import com.bribevex.common.viewmodel.EventViewModel
import com.bribevex.data.service.WMServiceManager
import com.hjq.toast.ToastUtils

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = this
        eventVM = EventViewModel()
        WMServiceManager.init(this)
        ToastUtils.init(this)
    }
}
