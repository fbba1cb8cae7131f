/*
 * The answer of CommonRepository's username register and login calls: a single token.
 */
package com.bribevex.data.network.response

data class TokenSO(val token: String)
