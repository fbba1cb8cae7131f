package com.bribevex.common.base

import android.app.Application
import com.bribevex.common.viewmodel.EventViewModel

/**
 * Set by the Application class when the app starts.
 */
lateinit var appContext: Application

/**
 * The app-wide event view model, set by the Application class when the app starts.
 */
lateinit var eventVM: EventViewModel
