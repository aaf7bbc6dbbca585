/*
 * Runs a job once after timeout milliseconds unless refresh or cancel comes first, and each
 * refresh drops the pending job.
 */
package com.jalnelin.android.utils.multipleclick

import java.util.Timer
import java.util.TimerTask

class TimerWatchDog(private val timeout: Long) {

    private var timer: Timer? = null

    fun refresh(job: () -> Unit) {
        timer?.cancel()
        // A fresh Timer is needed because a cancelled java.util.Timer rejects new tasks, and the
        // job runs on its thread.
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() = job()
        }, timeout)
    }

    fun cancel() = timer?.cancel()
}
