package com.bribevex.livehouse.ui.fragment

import android.graphics.Color

/**
 * Gradient colour pairs behind a moment that has only status text.
 */
val FONT_BG_COLORS: List<IntArray> = listOf(
    intArrayOf(Color.parseColor("#FF7E5F"), Color.parseColor("#FEB47B")),
    intArrayOf(Color.parseColor("#6A11CB"), Color.parseColor("#2575FC")),
    intArrayOf(Color.parseColor("#11998E"), Color.parseColor("#38EF7D")),
    intArrayOf(Color.parseColor("#FC466B"), Color.parseColor("#3F5EFB"))
)
