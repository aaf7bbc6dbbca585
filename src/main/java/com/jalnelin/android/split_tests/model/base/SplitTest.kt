/*
 * Open base type whose default members give an empty title, no options, and a test that does not
 * run before login.
 */
package com.jalnelin.android.split_tests.model.base

open class SplitTest {
    open fun getTitle() = ""

    open fun getAllOptions() = emptyList<String>()

    open fun isBeforeLoginTest() = false

    open fun getLogMessage(option: String) = "${getTitle()}_${option}"
}
