package com.syvarex.doodle.core

/**
 * The kinds of pen: a plain pen, a special pen drawing an image, and a colour block.
 */
enum class PuppyPenType {
    PEN, IMAGE, COLOR_BLOCK
}
