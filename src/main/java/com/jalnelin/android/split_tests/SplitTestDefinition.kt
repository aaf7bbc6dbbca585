/*
 * Registry of split tests keyed by test title; the getter builds a fresh map on every access.
 */
package com.jalnelin.android.split_tests

import com.jalnelin.android.split_tests.model.base.SplitTest

object SplitTestDefinition {

	val splitTests: HashMap<String, SplitTest>
		get() {
			val tests = HashMap<String, SplitTest>()

			// TODO: add split tests here

			return tests
		}
}
