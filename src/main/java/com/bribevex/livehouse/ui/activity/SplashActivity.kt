package com.bribevex.livehouse.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.ui.LoginActivity

/**
 * The launcher: the sign-in screens without a saved account, else the main page (which sends an
 * unfinished registration to its create-name step).
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val signedIn = WMServiceManager.accountService.token != null
        startActivity(Intent(this, if (signedIn) MainActivity::class.java else LoginActivity::class.java))
        finish()
    }
}
