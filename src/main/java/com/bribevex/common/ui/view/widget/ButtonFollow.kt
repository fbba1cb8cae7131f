/*
 * Follow button that inflates a layout with a progress child and a content child and sets the
 * label and icon from the follow relationship. setState records the current ProgressState and
 * swaps which child is visible. setOnClickListener stores the caller's listener but registers a
 * wrapper, so that while the state is Loading clicks are dropped. The state starts as Normal, so
 * clicks pass through until setState(Loading) is called.
 */
package com.bribevex.common.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.bribevex.common.R
import com.bribevex.common.databinding.ButtonFollowBinding
import com.bribevex.common.ext.getStringExt
import com.bribevex.data.network.base.ProgressState
import com.bribevex.data.network.response.FollowState

class ButtonFollow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Passing this as the parent attaches the inflated children directly to this FrameLayout.
     */
    private val vb = ButtonFollowBinding.inflate(LayoutInflater.from(context), this)
    private var onClickListener: OnClickListener? = null
    /**
     * curState is read when the click happens, so setState(Loading) called after the listener was
     * set still blocks the click.
     */
    private var onClickWrapper: OnClickListener = OnClickListener {
        when (curState) {
            ProgressState.Loading -> return@OnClickListener
            else -> {
                //do nothing
            }
        }
        onClickListener?.onClick(it)
    }
    private var curState: ProgressState = ProgressState.Normal
    fun setState(state: ProgressState) {
        curState = state
        when (state) {
            ProgressState.Loading -> {
                vb.btnProgress.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the hidden child's layout space, so the two
                // children swap in place.
                vb.btnContent.visibility = View.INVISIBLE
            }
            ProgressState.Normal -> {
                vb.btnProgress.visibility = View.INVISIBLE
                vb.btnContent.visibility = View.VISIBLE
            }
            else -> {
                //do nothing
            }
        }
    }

    fun setFollowState(state: FollowState) {
        when (state) {
            FollowState.follow -> {
                vb.text.text = getStringExt(R.string.following)
                vb.icon.setImageResource(R.mipmap.ic_follow_following)
            }
            FollowState.eachFollow -> {
                vb.text.text = getStringExt(R.string.mutual)
                vb.icon.setImageResource(R.mipmap.ic_follow_mutual)
            }
            // A user who only follows us is shown the same follow-back label as a user with no
            // relation.
            FollowState.beFollowed,
            FollowState.none -> {
                vb.text.text = getStringExt(R.string.follow)
                vb.icon.setImageResource(R.mipmap.ic_follow_add)
            }
            else -> {
                //do nothing
            }
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        this.onClickListener = l
        // The wrapper is always non-null, so the view is registered as clickable even when l is
        // null; in that case clicks simply do nothing.
        super.setOnClickListener(onClickWrapper)
    }

}
