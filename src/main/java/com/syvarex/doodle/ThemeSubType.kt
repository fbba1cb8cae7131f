package com.syvarex.doodle

/**
 * The doodle theme in use.
 */
enum class ThemeSubType {
    DEFAULT
}
