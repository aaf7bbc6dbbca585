/*
 * Enum with two constants, Without and With, in that order.
 */
package com.jalnelin.android.split_tests.model.base

enum class DefaultOptions {
    Without,
    With
}
