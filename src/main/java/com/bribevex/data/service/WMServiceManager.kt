/*
 * Keeps the signed-in account in a private preferences file. AccountService reads the token and
 * user once when built, and writes each change to memory and disk together, storing the user as
 * Gson JSON.
 */
package com.bribevex.data.service

import android.content.Context
import android.content.SharedPreferences
import com.bribevex.data.network.response.UserInfoVO
import com.google.gson.Gson

object WMServiceManager {
    /**
     * init must run before any read, or the unset lateinit property throws; SplashActivity and
     * self both read it.
     */
    lateinit var accountService: AccountService
        private set

    /**
     * Restores the signed-in account kept from an earlier start.
     */
    fun init(context: Context) {
        accountService = AccountService(context.getSharedPreferences("account", Context.MODE_PRIVATE))
    }
}

/**
 * The signed-in account: its token and user, kept across starts.
 */
class AccountService(private val prefs: SharedPreferences) {
    var token: String? = prefs.getString("token", null)
        private set
    var userInfo: UserInfoVO? = prefs.getString("user", null)?.let { Gson().fromJson(it, UserInfoVO::class.java) }
        private set

    fun saveToken(token: String?) {
        this.token = token
        // Putting a null token removes the key, so the next start reads null.
        prefs.edit().putString("token", token).apply()
    }

    fun setUser(user: UserInfoVO?) {
        userInfo = user
        prefs.edit().putString("user", user?.let { Gson().toJson(it) }).apply()
    }
}
