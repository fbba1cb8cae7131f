/*
 * Upload kinds with a single value, icon, carried by TakePhotoAction.
 */
package com.bribevex.data.network.request

enum class OssType {
    icon
}
