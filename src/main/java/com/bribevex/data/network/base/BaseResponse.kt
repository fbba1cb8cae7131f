/*
 * An open class with no members, for other classes to extend.
 */
package com.bribevex.data.network.base

open class BaseResponse
