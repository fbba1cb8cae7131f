/*
 * Wraps a user with that user's follow state and a loading state for display; equality and hashing
 * look only at the user, whose own equality compares ids, so changing follow state never changes
 * set membership.
 */
package com.bribevex.data.network.response

import com.bribevex.data.network.base.ProgressState

data class FollowStatusSO(
    var followStatus: FollowState = FollowState.none,
    val user : UserInfoVO? = null
) {
  var loadingState: ProgressState = ProgressState.Normal

  /**
   * Mutual follow also counts as followed.
   */
  fun isFollowed() = followStatus == FollowState.follow || followStatus == FollowState.eachFollow
  fun isFollowEachOther() = followStatus == FollowState.eachFollow

  fun switchFollowStatus() {
    followStatus = switch(followStatus)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as FollowStatusSO

    if (user != other.user) return false
    return true
  }

  override fun hashCode(): Int {
    return user?.hashCode() ?: 0
  }
}
