/*
 * Models a moment with its picture, author, visibility and follow state as parsed by Gson;
 * equality is by moment id, except that moments without a picture are grouped by their author's
 * id.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class MomentSO(
  @SerializedName("id")
  var id: String? = null,
  @SerializedName("pic")
  var pic: String? = null,
  @SerializedName("time")
  var time: Long? = null,
  @SerializedName("user")
  var user: UserInfoVO? = null,
  @SerializedName("visibleType")
  var visibleType: String? = null,
  @SerializedName("followStatus")
  var followStatus: FollowState? = FollowState.none,
  @SerializedName("status")
  var status: String? = null
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as MomentSO

    // For example, two picture-less moments with different ids but both posted by user 7 are
    // equal; two picture-less moments with null users also match.
    if (pic == null && other.pic == null && user?.id == other.user?.id) return true

    if (id != other.id) return false

    return true
  }

  override fun hashCode(): Int {
    // Picture-less moments are equal by user, so they hash by user id.
    if (pic == null) return user?.id.hashCode()
    return id?.hashCode() ?: 0
  }

  fun isFollowed() = followStatus == FollowState.follow || followStatus == FollowState.eachFollow
}
