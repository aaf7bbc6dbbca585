/*
 * Split test with two fixed options, None and FiveMinutes, reported under the timedFreeAccess
 * title from its companion object.
 */
package com.jalnelin.android.split_tests.model.test_model

import com.jalnelin.android.split_tests.model.base.SplitTest

class TimedFreeAccess : SplitTest() {
    private var options: List<String> = listOf("None", "FiveMinutes")

    override fun getAllOptions(): List<String> {
        return options
    }

    override fun getTitle(): String {
        return title
    }

    companion object {
        const val title = "timedFreeAccess"
    }
}
