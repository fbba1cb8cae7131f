/*
 * A photo entry whose equality and hash use only path, so list matching in the factory compares
 * file paths.
 */
package com.bribevex.livehouse.ui.widget

data class PicItem(var folder: String, var path: String, var createTime: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PicItem

        return path == other.path
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }
}
