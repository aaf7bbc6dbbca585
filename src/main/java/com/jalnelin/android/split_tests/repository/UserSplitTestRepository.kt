/*
 * Keeps the variants of split tests that are not flagged as before-login in a private
 * SharedPreferences file apart from the before-login store. registerNewTests keeps the
 * SplitTestDefinition.splitTests entries whose isBeforeLoginTest() is false and hands each title
 * to the inherited tryAddNewSplitTest.
 */
package com.jalnelin.android.split_tests.repository

import android.content.Context
import android.content.SharedPreferences
import com.jalnelin.android.split_tests.SplitTestDefinition

class UserSplitTestRepository : SplitTestRepository {
    override fun registerNewTests(context: Context) {
        SplitTestDefinition.splitTests
            .filter { (_, splitTest) -> !splitTest.isBeforeLoginTest() }
            .forEach { (testTitle, _) ->
                tryAddNewSplitTest(context, testTitle)
            }
    }

    override fun getPreferences(c: Context): SharedPreferences? {
        return c.getSharedPreferences(SPLIT_TESTS, Context.MODE_PRIVATE)
    }

    companion object {
        private const val SPLIT_TESTS = "SPLIT_TESTS"
    }
}
