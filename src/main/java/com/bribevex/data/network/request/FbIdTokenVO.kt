package com.bribevex.data.network.request

/**
 * The ID token of a verified phone number, sent to Api.AUTH_FIREBASE.
 */
data class FbIdTokenVO(val idToken: String)
