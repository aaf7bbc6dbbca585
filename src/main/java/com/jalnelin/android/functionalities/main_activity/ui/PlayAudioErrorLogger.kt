/*
 * Error callback that forwards a throwable's message, possibly null, to EventLogger.
 */
package com.jalnelin.android.functionalities.main_activity.ui

import com.jalnelin.android.logger.EventLogger

internal object PlayAudioErrorLogger : (Throwable) -> Unit {
    override fun invoke(caught: Throwable) = EventLogger.logErrorMessage(caught.message)
}
