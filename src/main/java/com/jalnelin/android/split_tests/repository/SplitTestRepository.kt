/*
 * Persists split-test variants as string entries in a SharedPreferences file, keyed by test title.
 * Implementations choose only which file getPreferences returns and which tests registerNewTests
 * adds. Every default method reads or writes through getPreferences and silently does nothing when
 * it returns null. Writes use apply, so they reach disk asynchronously.
 */
package com.jalnelin.android.split_tests.repository

import android.content.Context
import android.content.SharedPreferences
import com.jalnelin.android.split_tests.SplitTestDefinition

interface SplitTestRepository {
    fun registerNewTests(context: Context)

    fun getPreferences(c: Context): SharedPreferences?

    fun saveSplitTestVariant(context: Context, testTitle: String, testVariant: String) {
        saveNewSplitTest(context, testTitle, testVariant)
    }

    fun deleteAllTest(context: Context) {
        getPreferences(context)?.edit()?.clear()?.apply()
    }

    fun deleteAllUnusedTests(context: Context) {
        // Removes stored titles that no longer appear as keys of SplitTestDefinition.splitTests,
        // and returns early when there are no preferences.
        val allSplitTest = getAllSplitTest(context) ?: return
        val currentSplitTests = SplitTestDefinition.splitTests
        for ((key) in allSplitTest) {
            if (key !in currentSplitTests.keys) {
                deleteTest(context, key)
            }
        }
    }

    fun getAllSplitTest(context: Context): Map<String, *>? {
        return getPreferences(context)?.all
    }

    /**
     * Writes only when the title has no stored string, so a variant chosen earlier survives
     * repeated registration. A new title is stored with an empty variant.
     */
    fun tryAddNewSplitTest(context: Context, testTitle: String) {
        val currentVariant = getTestCurrentValue(context, testTitle)
        if (currentVariant == null) {
            saveNewSplitTest(context, testTitle, "")
        }
    }

    private fun deleteTest(context: Context, testTitle: String) {
        getPreferences(context)?.edit()?.remove(testTitle)?.apply()
    }

    private fun getTestCurrentValue(context: Context, testTitle: String): String? {
        return getPreferences(context)?.getString(testTitle, null)
    }

    private fun saveNewSplitTest(context: Context, testTitle: String, testVariant: String) {
        getPreferences(context)?.edit()?.putString(testTitle, testVariant)?.apply()
    }
}
