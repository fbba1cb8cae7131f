/*
 * Describes a Gson-parsed user account with counts, status fields and share code; identity is the
 * numeric id alone, and it also derives initials and checks itself against the signed-in account.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName
import com.bribevex.data.network.base.BaseResponse
import com.bribevex.data.service.WMServiceManager
import java.util.Locale

data class UserInfoVO(
  @SerializedName("followersCount")
  var followersCount: Int = 0,
  @SerializedName("followingCount")
  var followingCount: Int = 0,
  @SerializedName("friendsCount")
  var friendsCount: Int = 0,
  @SerializedName("icon")
  var icon: String? = null,
  @SerializedName("id")
  var id: Long = 0,
  @SerializedName("registerStatus")
  var registerStatus: String? = null,
  @SerializedName("userStatus")
  var userStatus: String? = null,
  @SerializedName("username")
  var username: String? = null,
  @SerializedName("shareCode")
  var shareCode: String? = null,
  @SerializedName("status")
  var status: String? = null
) : BaseResponse() {
  fun isRegisterFinished() = registerStatus == "finished"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as UserInfoVO

    // Only id matters, so an outdated and an updated copy of one user are equal.
    return id == other.id
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }

  val shortName: String
    get() {
      return if (username != null) {
        // Splitting on single spaces leaves empty pieces where spaces repeat, and those are
        // skipped; only the first two nonempty words add a letter, so "ada  lovelace king" becomes
        // "AL".
        val array = username!!.split(" ")
        val sb = StringBuilder()
        array.forEach {
          if (sb.length <= 1 && it.isNotEmpty()) {
            sb.append(it[0])
          }
        }
        sb.toString().uppercase(Locale.getDefault())
      } else {
        ""
      }
    }

  fun isSelf(): Boolean {
    // Returns false while the account service holds no user info.
    val selfInfo = WMServiceManager.accountService.userInfo
    return selfInfo != null && id == selfInfo.id
  }
}
