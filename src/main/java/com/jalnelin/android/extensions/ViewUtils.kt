/*
 * Static helpers for Java callers that forward to the Button enable and disable extensions.
 */
package com.jalnelin.android.extensions

import android.content.Context
import android.widget.Button

object ViewUtils {
    @JvmStatic
    fun setButtonEnable(context: Context, button: Button) = button.buttonEnable()

    @JvmStatic
    fun setButtonDisable(context: Context, button: Button) = button.buttonDisable()
}
