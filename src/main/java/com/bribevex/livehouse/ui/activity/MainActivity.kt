package com.bribevex.livehouse.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.launchUI
import com.bribevex.common.ext.self
import com.bribevex.module_auth.ui.LoginActivity
import com.bribevex.network.NetworkApi
import com.ixneno.liveu.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.io.File

/**
 * The main page: hosts the main navigation graph, starting at the moments of the users you follow.
 */
class MainActivity : AppCompatActivity() {
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentByTag(NAV_HOST) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (self?.isRegisterFinished() == false) {
            startActivity(LoginActivity.createNameIntent(this))
            finish()
            return
        }
        if (savedInstanceState == null) {
            // Not the primary navigation fragment: the screens handle back themselves, and a preview
            // shown over them pops off this activity's own back stack.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, NavHostFragment.create(R.xml.main_nav), NAV_HOST)
                .commitNow()
        }
        eventVM.onPendingNavi.observe(this) { navController.navigate(it.first, it.second) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.widget_setting) return super.onOptionsItemSelected(item)
        navController.navigate(R.id.widgetSettingFragment)
        return true
    }

    companion object {
        private const val NAV_HOST = "nav_host"

        /**
         * The folder of the photos the home-screen widgets show, one sub-folder per user.
         */
        fun getOutputDirectory(context: Context): File = File(context.filesDir, "widget_photos").apply { mkdirs() }

        /**
         * Downloads url into the widget photo folder under folder, then calls back on the main
         * thread with the file, or null when the download failed.
         */
        fun cacheImage(folder: String, url: String, share: Boolean, callback: (File?) -> Unit) {
            launchUI {
                callback(withContext(Dispatchers.IO) {
                    runCatching {
                        val dir = File(getOutputDirectory(com.bribevex.common.base.appContext), folder).apply { mkdirs() }
                        val file = File(dir, url.substringAfterLast('/').substringBefore('?'))
                        NetworkApi.client.newCall(Request.Builder().url(url).build()).execute().use {
                            file.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                        }
                        file
                    }.getOrNull()
                })
            }
        }
    }
}
