/*
 * Split test whose options are the names of every DefaultOptions constant, in declaration order,
 * reported under the title constant from its companion object.
 */
package com.jalnelin.android.split_tests.model.test_model

import com.jalnelin.android.split_tests.model.base.DefaultOptions
import com.jalnelin.android.split_tests.model.base.SplitTest

class HighlightsAddedNote : SplitTest() {
    private var options: Array<DefaultOptions> = DefaultOptions.values()

    override fun getAllOptions(): List<String> {
        return options.map { it.toString() }.toList()
    }

    override fun getTitle(): String {
        return title
    }

    companion object {
        const val title = "hightlight-addedNote"
    }
}
