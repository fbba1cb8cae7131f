package com.bribevex.widget.utils

import android.graphics.drawable.GradientDrawable
import android.widget.TextView

/**
 * Puts a dot of the given size (dp) and colour before the text.
 */
fun TextView.withDrawable(drawableSize: Int, color: Int) {
    val size = (drawableSize * resources.displayMetrics.density).toInt()
    val dot = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
        setBounds(0, 0, size, size)
    }
    setCompoundDrawablesRelative(dot, null, null, null)
    compoundDrawablePadding = size
}
