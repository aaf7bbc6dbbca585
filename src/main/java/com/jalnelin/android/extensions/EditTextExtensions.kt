/*
 * Gives an EditText a lambda-based hook that runs after each text change.
 */
package com.jalnelin.android.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Calls afterTextChanged with the new text after every change. */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    // Each call registers another watcher and none is removed, so two calls run both callbacks.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }
    })
}
