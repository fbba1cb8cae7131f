package com.bribevex.network

import com.bribevex.data.network.api.Api
import com.bribevex.data.service.WMServiceManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.lang.reflect.Type

/**
 * An error answer of the server: its code (such as auth.username.exists) and text.
 */
class ApiException(val code: String, val desc: String) : Exception("$code: $desc")

/**
 * Posts a JSON body to a path of Api and unwraps the server's {code, desc, data} answer.
 */
object NetworkApi {
    /**
     * The system property api.base.url points the app at another server (runs and tests use the
     * stub server on loopback); without it, Api.domain().
     */
    val baseUrl: String get() = System.getProperty("api.base.url") ?: Api.domain()
    val client = OkHttpClient()
    val gson = Gson()

    suspend inline fun <reified T> post(path: String, vararg params: Pair<String, Any?>): T =
        post(path, object : TypeToken<T>() {}.type, params.toMap())

    suspend fun <T> post(path: String, type: Type, params: Map<String, Any?>): T = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(baseUrl.trimEnd('/') + path)
            .post(gson.toJson(params).toRequestBody("application/json".toMediaType()))
        WMServiceManager.accountService.token?.let { request.header("Authorization", it) }
        val body = client.newCall(request.build()).execute().use { it.body!!.string() }
        val answer = gson.fromJson(body, JsonObject::class.java)
        val code = answer.get("code").asString
        if (code != "ok") throw ApiException(code, answer.get("desc")?.asString.orEmpty())
        gson.fromJson<T>(answer.get("data"), type)
    }
}
