@file:JvmName("ButtonExtensions")

package com.jalnelin.android.extensions

import android.widget.Button

private const val DISABLED_ALPHA = 0.5f

/** Makes the button clickable and fully opaque. */
fun Button.buttonEnable() {
    isEnabled = true
    alpha = 1f
}

@JvmName("buttonEnableOf")
fun buttonEnable(button: Button) = button.buttonEnable()

/** Makes the button unclickable and dimmed. */
fun Button.buttonDisable() {
    isEnabled = false
    alpha = DISABLED_ALPHA
}

@JvmName("buttonDisableOf")
fun buttonDisable(button: Button) = button.buttonDisable()

/** Dims the button only; it stays clickable. */
fun Button.disableButtonAppearance() {
    alpha = DISABLED_ALPHA
}
