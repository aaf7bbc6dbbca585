package com.jalnelin.android.extensions

import kotlin.math.pow

/** A timestamp in seconds that is positive and not in the future. */
fun Long.isCorrectTimestamp(): Boolean = this > 0 && this <= System.currentTimeMillis() / 1000L

/** Rounds to the given number of decimals, e.g. 0.756.round(2) is 0.76. */
fun Double.round(decimals: Int): Double {
    val factor = 10.0.pow(decimals)
    return kotlin.math.round(this * factor) / factor
}
