/*
 * Loading makes ProgressLayout show its progress bar over hidden content; Normal restores the
 * content.
 */
package com.bribevex.data.network.base

enum class ProgressState {
    Loading, Normal
}
