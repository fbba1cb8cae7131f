/*
 * Inflates the input layout into itself and copies the hint and inputType attributes of its XML
 * tag onto the inner field.
 */
package com.bribevex.common.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bribevex.common.databinding.ViewInputBinding

/**
 * A text field; android:hint and android:inputType go to its inputArea.
 */
class InputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val vb = ViewInputBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Indices follow this array: 0 is hint and 1 is inputType. Without an inputType attribute,
        // the field keeps its layout's own type.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.inputType))
        vb.inputArea.hint = a.getText(0)
        if (a.hasValue(1)) vb.inputArea.inputType = a.getInt(1, 0)
        a.recycle()
    }
}
