/*
 * Picks and remembers which variant of a split test applies, using an injected repository map of
 * test title to stored variant. A title absent from that map resolves to the test's first option
 * with nothing saved. A title present with a value returns that value. A title present with a null
 * or empty value gets a uniformly random option, which is saved before it is logged, so later
 * calls return the same one. Logging runs asynchronously after fetching the user's tester flag.
 */
package com.jalnelin.android.split_tests.logic

import android.content.Context

import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.split_tests.SplitTestDefinition
import com.jalnelin.android.split_tests.model.base.SplitTest
import com.jalnelin.android.split_tests.repository.SplitTestRepository

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplitTestLogic(private val splitTestRepository: SplitTestRepository, private val context: Context) {

	/**
	 * The branch depends on whether the repository map has the key, not on whether a value is
	 * stored.
	 */
	fun getTestVariant(testTitle: String): String? {
		return if (this.isTestAvailable(testTitle)) {
			this.getAvailableTestVariant(testTitle)
		} else {
			getFirstTestVariant(testTitle)
		}
	}

	fun getCurrentSelectedTestVariantForTester(testTitle: String): String? {
		return this.getSelectedVariant(testTitle)
	}

	fun saveCurrentSelectedTestVariantForTester(testTitle: String, variant: String) {
		this.saveSelectedVariant(testTitle, variant)
	}

	/**
	 * A null collection from the repository counts as not available.
	 */
	private fun isTestAvailable(testName: String): Boolean {
		val testCollection = this.splitTestRepository.getAllSplitTest(context)
		var isTestAvailable = false

		testCollection?.apply {
			isTestAvailable = this.containsKey(testName)
		}

		return isTestAvailable
	}

	/**
	 * Null and empty string are both treated as "no choice yet" and trigger a new draw.
	 */
	private fun getAvailableTestVariant(testName: String): String? {
		val selectedVariant = getSelectedVariant(testName)
		var optionToReturn: String?

		if (selectedVariant == null || selectedVariant == "") {
			optionToReturn = selectTestVariant(testName)
		} else {
			optionToReturn = selectedVariant
		}

		return optionToReturn
	}

	private fun getSelectedVariant(testName: String): String? {
		val testCollection = this.splitTestRepository.getAllSplitTest(context)

		var optionToReturn: String? = null

		testCollection?.apply {
			if (this.containsKey(testName)) {
				// Stored values must be strings or null, or the cast throws.
				optionToReturn = this[testName] as String?
			}
		}

		return optionToReturn
	}

	private fun selectTestVariant(testName: String): String? {
		val test = SplitTestDefinition.splitTests[testName]
		var option: String? = null

		if (test != null && test.getAllOptions().isNotEmpty()) {
			// With three options the index is 0, 1 or 2, each with equal chance.
			val randomIndex = test.getAllOptions().indices.random()
			option = test.getAllOptions()[randomIndex]
			// The save comes first, so a repeat call finds the stored value even if logging has
			// not finished.
			saveSelectedVariant(testName, option)
			// Logging happens only when a new variant is drawn, not on reads of a stored one.
			prepareDataForLog(test, option)
		}

		return option
	}

	private fun saveSelectedVariant(testName: String, variant: String) {
		this.splitTestRepository.saveSplitTestVariant(context, testName, variant)
	}

	private fun prepareDataForLog(test: SplitTest, variant: String) {
		val logMessage = test.getLogMessage(variant)
		// The user data is fetched on the io scheduler and logged on the main thread. If the fetch
		// fails, the error is logged and the variant is still logged, with the tester flag set to
		// false.
		UserPrivateRepository.getUserPrivateData()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						{ userPrivateData: UserPrivateData -> logSelectedVariant(logMessage, userPrivateData.isTester) },
						{ throwable: Throwable ->
							EventLogger.logErrorMessage(throwable.message)
							logSelectedVariant(logMessage, false) })
	}

	private fun logSelectedVariant(logMessage: String, isTester: Boolean) {
		val eventLogger = EventFactory.createEventLogger(context)
		// The event carries the device UUID as a string, along with the test's log message.
		eventLogger.logActiveSplitTest(logMessage, DeviceUuidFactory(context).deviceUuid.toString(), isTester)
	}

	private fun getFirstTestVariant(testName: String): String? {
		val test = SplitTestDefinition.splitTests[testName]
		var option: String? = null

		if (test != null && test.getAllOptions().isNotEmpty()) {
			// For options ["A", "B"], this returns "A"; it returns null if the test is unknown or
			// has no options.
			option = test.getAllOptions()[0]
		}

		return option
	}
}
