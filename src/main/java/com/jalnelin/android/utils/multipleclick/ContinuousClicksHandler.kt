/*
 * Counts rapid clicks toward a target of clicksCount, reporting success when the target is reached
 * and failure when a gap between clicks exceeds maxInterval. Each click that does not finish the
 * sequence restarts the TimerWatchDog; if it fires first, the count resets. All counters are
 * guarded by locking on the handler, because the timer job runs on the Timer's background thread.
 */
package com.jalnelin.android.utils.multipleclick

class ContinuousClicksHandler(private val clicksCount: Int, maxInterval: Long) {

    private val timerWatchDog: TimerWatchDog = TimerWatchDog(maxInterval)
    private var currentClicks = 0
    private var clickRound = 0L
    private var callback: ContinuousClicksCallback? = null

    /**
     * Returns the click count after this click, for example 1 and then 2 for a target of 3, with
     * the third click returning 0 after success.
     */
    fun click(): Int {
        synchronized(this) {
            currentClicks++
            clickRound++

            if (currentClicks == clicksCount) {
                timerWatchDog.cancel()
                currentClicks = 0
                callback?.onContinuousClicksSuccessful()
            } else {
                // A timer job that was already running when a newer click arrived sees a different
                // clickRound and does nothing.
                val round = clickRound
                timerWatchDog.refresh {
                    synchronized(this@ContinuousClicksHandler) {
                        if (round == clickRound) {
                            currentClicks = 0
                            callback?.onContinuousClicksFailed()
                        }
                    }
                }
            }
            return currentClicks
        }
    }

    fun registerCallback(callback: ContinuousClicksCallback) {
        this.callback = callback
    }

    interface ContinuousClicksCallback {
        fun onContinuousClicksSuccessful()
        fun onContinuousClicksFailed()
    }
}
