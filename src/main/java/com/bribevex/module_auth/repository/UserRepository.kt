/*
 * Fetches the signed-in user's profile by posting to the self-info endpoint. The call suspends and
 * returns the parsed user info.
 */
package com.bribevex.module_auth.repository

import com.bribevex.data.network.api.Api
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.network.NetworkApi

object UserRepository {
    /** The signed-in user's own profile. */
    suspend fun getUserInfoSelf(): UserInfoVO = NetworkApi.post(Api.USER_INFO_SELF)
}
