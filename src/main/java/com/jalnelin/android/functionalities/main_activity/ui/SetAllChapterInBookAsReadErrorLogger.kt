/*
 * Error callback that logs a throwable's message, possibly null, through EventLogger and rethrows
 * nothing.
 */
package com.jalnelin.android.functionalities.main_activity.ui

import com.jalnelin.android.logger.EventLogger

internal object SetAllChapterInBookAsReadErrorLogger : (Throwable) -> Unit {

    override fun invoke(caught: Throwable): Unit = EventLogger.logErrorMessage(caught.message)
}
