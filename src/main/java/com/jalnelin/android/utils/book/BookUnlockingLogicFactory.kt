/*
 * Chooses unlocking rules from the user's creation timestamp: BookUnlockingStrategyOld when
 * BookUtils reports BookLogic.OLD, otherwise BookUnlockingStrategyOneFreeBook.
 */
package com.jalnelin.android.utils.book

class BookUnlockingLogicFactory {
    companion object {
        fun getBookUnlockingStrategy(userCreatedAtTimestamp: Double): BookUnlockingStrategy {
            return if (BookUtils.getBookLogic(userCreatedAtTimestamp) == BookUtils.BookLogic.OLD) {
                BookUnlockingStrategyOld()
            } else {
                BookUnlockingStrategyOneFreeBook()
            }
        }
    }
}
