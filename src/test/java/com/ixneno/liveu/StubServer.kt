package com.ixneno.liveu

import android.os.Looper
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.bribevex.livehouse.ui.activity.SplashActivity
import org.robolectric.Robolectric
import androidx.fragment.app.FragmentActivity
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Starts stubs/api_server.py with its seed on a free loopback port for each test and points the
 * app at it.
 */
class StubServer : ExternalResource() {
    private lateinit var process: Process
    lateinit var url: String

    override fun before() {
        process = ProcessBuilder("python3", "stubs/api_server.py", "--port", "0")
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        val line = process.inputStream.bufferedReader().readLine()
        url = "http://127.0.0.1:" + line.substringAfter("listening on ").trim()
        System.setProperty("api.base.url", url)
    }

    override fun after() {
        process.destroy()
        process.waitFor()
    }
}

/**
 * Runs the main looper until cond holds, while requests finish on other threads.
 */
fun waitUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        Thread.sleep(20)
    }
}

/**
 * The screen shown by the activity's navigation host.
 */
fun FragmentActivity.screen(): Fragment = (supportFragmentManager.findFragmentByTag("nav_host")
    ?: supportFragmentManager.primaryNavigationFragment)!!.childFragmentManager.primaryNavigationFragment!!

fun signInAsAda() {
    WMServiceManager.accountService.saveToken("ada-dev-token")
    WMServiceManager.accountService.setUser(UserInfoVO(id = 1, username = "ada", registerStatus = "finished", shareCode = "ada7k2"))
}

/**
 * Starts the launcher activity and gives the class name of the activity it opens.
 */
fun launcherOpens(): String {
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    return shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity.component!!.className
}
