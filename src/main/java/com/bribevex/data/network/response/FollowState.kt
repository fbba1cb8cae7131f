package com.bribevex.data.network.response

/**
 * The caller's relation to a user, sent by name: follow (I follow them), beFollowed (they follow
 * me), eachFollow (both).
 */
enum class FollowState {
    none, follow, beFollowed, eachFollow
}

/**
 * The state after a follow or unfollow tap: following flips to not following, mutual to
 * followed-by, and back.
 */
fun switch(state: FollowState): FollowState = when (state) {
    FollowState.none -> FollowState.follow
    FollowState.follow -> FollowState.none
    FollowState.beFollowed -> FollowState.eachFollow
    FollowState.eachFollow -> FollowState.beFollowed
}
