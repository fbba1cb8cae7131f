package com.bribevex.widget.ext

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * A confirmation: the left button only closes it, the right one runs onRight.
 */
fun Context.showConfirmDialog(message: String, leftText: String, rightText: String, onRight: () -> Unit) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setNegativeButton(leftText, null)
        .setPositiveButton(rightText) { _, _ -> onRight() }
        .show()
}

/**
 * A list of choices; onSelect gets the chosen index and text.
 */
fun Fragment.showSelectDialog(items: List<String>, onSelect: (Int, String) -> Unit) {
    AlertDialog.Builder(requireContext())
        .setItems(items.toTypedArray()) { _, index -> onSelect(index, items[index]) }
        .show()
}
