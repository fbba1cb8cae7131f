package com.ixneno.liveu

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.livehouse.ui.activity.MainActivity
import com.bribevex.livehouse.ui.activity.SplashActivity
import com.bribevex.module_auth.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val server = StubServer()

    private fun launch(): Intent {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return shadowOf(ApplicationProvider.getApplicationContext<App>()).nextStartedActivity
    }

    @Test
    fun withoutAccountTheLauncherOpensSignIn() {
        assertEquals(LoginActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun withFinishedAccountTheLauncherOpensMain() {
        WMServiceManager.accountService.saveToken("ada-dev-token")
        WMServiceManager.accountService.setUser(UserInfoVO(id = 1, username = "ada", registerStatus = "finished"))
        val intent = launch()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }
}
