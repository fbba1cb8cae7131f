package com.bribevex.data.network.response

/**
 * One page of a list; offset is where the next page starts, null when there is none.
 */
data class PageSO<T>(val list: MutableList<T>?, val offset: Long?)

data class ConfigSO(val shareHost: String?)
