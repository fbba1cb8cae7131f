// Stand-in for the ToastUtils library (not served by any registry): shows a plain Android toast.
package com.hjq.toast

import android.app.Application
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {
    private lateinit var application: Application

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(@StringRes id: Int) {
        show(application.getString(id))
    }
}
