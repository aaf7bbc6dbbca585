/*
 * Names four quote colors, in ordinal order Yellow, Blue, Green, Red.
 */
package com.jalnelin.android.functionalities.quotes

enum class QuoteColor {
    Yellow,
    Blue,
    Green,
    Red
}
