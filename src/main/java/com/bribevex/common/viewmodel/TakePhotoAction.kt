package com.bribevex.common.viewmodel

import com.bribevex.data.network.request.OssType

/**
 * A request to pick a picture: action 0 chooses from the gallery, 1 takes a photo.
 */
data class TakePhotoAction(val type: OssType, val action: Int, val upload: Boolean)
