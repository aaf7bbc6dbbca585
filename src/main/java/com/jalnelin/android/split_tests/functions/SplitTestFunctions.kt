/*
 * Static entry points for split tests, each resolving a test by title in the definition registry
 * and doing nothing when the title is unknown. For a known test, a new SplitTestLogic is built per
 * call over a repository chosen by the test's before-login flag, so variant reads and saves for
 * testers go to the store that matches that test. The context is passed through to the logic and
 * repository, and no state is kept between calls.
 */
package com.jalnelin.android.split_tests.functions

import android.content.Context

import com.jalnelin.android.split_tests.SplitTestDefinition
import com.jalnelin.android.split_tests.logic.SplitTestLogic
import com.jalnelin.android.split_tests.model.base.SplitTest
import com.jalnelin.android.split_tests.repository.BeforeLoginSplitTestRepository
import com.jalnelin.android.split_tests.repository.SplitTestRepository
import com.jalnelin.android.split_tests.repository.UserSplitTestRepository

class SplitTestFunctions {

	companion object {
		/**
		 * Returns null for an unknown title; otherwise the logic returns a stored, newly drawn or
		 * first variant.
		 */
		fun getSplitTestVariant(context: Context, testTitle: String): String? {
			val splitTest = this.getTestByTestTitle(testTitle)
			return splitTest?.let {
				val splitTestLogic = getTestLogic(context, splitTest)
				splitTestLogic.getTestVariant(splitTest.getTitle())
			}
		}

		/**
		 * Reads the stored variant as-is, with no random draw, so a tester sees null until one is
		 * saved.
		 */
		fun getCurrentSelectedVariantForTester(context: Context, testTitle: String): String? {
			val splitTest = this.getTestByTestTitle(testTitle)
			return splitTest?.let {
				val splitTestLogic = this.getTestLogic(context, splitTest)
				splitTestLogic.getCurrentSelectedTestVariantForTester(testTitle)
			}
		}

		/**
		 * Calls for unknown titles are silently dropped.
		 */
		fun saveSelectedVariantForTester(context: Context, testTitle: String, variant: String) {
			val splitTest = this.getTestByTestTitle(testTitle)
			splitTest?.let {
				val splitTestLogic = this.getTestLogic(context, splitTest)
				splitTestLogic.saveCurrentSelectedTestVariantForTester(testTitle, variant)
			}
		}

		private fun getTestByTestTitle(testTitle: String): SplitTest? {
			return SplitTestDefinition.splitTests[testTitle]
		}

		private fun getTestLogic(context: Context, test: SplitTest): SplitTestLogic {
			val splitTestRepository: SplitTestRepository

			// Before-login tests use a separate store from per-user tests.
			splitTestRepository = if (test.isBeforeLoginTest()) BeforeLoginSplitTestRepository() else UserSplitTestRepository()

			return SplitTestLogic(splitTestRepository, context)
		}
	}
}
