/*
 * Keeps the variants of split tests flagged as before-login in their own private SharedPreferences
 * file, apart from the user store. registerNewTests walks SplitTestDefinition.splitTests and keeps
 * the entries whose isBeforeLoginTest() is true. For each of those titles it calls the inherited
 * tryAddNewSplitTest, so titles already stored keep their variant.
 */
package com.jalnelin.android.split_tests.repository

import android.content.Context
import android.content.SharedPreferences
import com.jalnelin.android.split_tests.SplitTestDefinition

class BeforeLoginSplitTestRepository : SplitTestRepository {
    override fun registerNewTests(context: Context) {
        SplitTestDefinition.splitTests
            .filter { (_, splitTest) -> splitTest.isBeforeLoginTest() }
            .forEach { (testTitle, _) ->
                tryAddNewSplitTest(context, testTitle)
            }
    }

    /**
     * All the inherited read and write methods reach this file only through this override.
     */
    override fun getPreferences(c: Context): SharedPreferences? {
        return c.getSharedPreferences(SPLIT_TESTS_BEFORE_LOGIN, Context.MODE_PRIVATE)
    }

    companion object {
        private const val SPLIT_TESTS_BEFORE_LOGIN = "SPLIT_TESTS_BEFORE_LOGIN"
    }
}
