/*
 * Swaps its first child, the content from XML, for a centered progress bar while the state is
 * Loading.
 */
package com.bribevex.common.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bribevex.data.network.base.ProgressState

/**
 * A button holder that shows progress in place of its content while Loading.
 */
class ProgressLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val progress = ProgressBar(context)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Added after inflation, so the XML content stays child 0 and the progress bar sits above
        // it.
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        progress.isVisible = false
    }

    fun setState(state: ProgressState) {
        progress.isVisible = state == ProgressState.Loading
        // Invisible rather than gone, so the holder keeps the content's size while the progress
        // bar shows.
        getChildAt(0).isInvisible = state == ProgressState.Loading
    }
}
