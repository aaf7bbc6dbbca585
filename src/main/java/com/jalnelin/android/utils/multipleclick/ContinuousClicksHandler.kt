package com.jalnelin.android.utils.multipleclick

class ContinuousClicksHandler(private val clicksCount: Int, maxInterval: Long) {

    private val timerWatchDog: TimerWatchDog = TimerWatchDog(maxInterval)
    private var currentClicks = 0
    private var callback: ContinuousClicksCallback? = null

    /**
     * Returns the count after this click; it reads 0 once clicksCount is reached. Each earlier
     * click restarts the timeout for the rest.
     */
    fun click(): Int {
        currentClicks++

        if (currentClicks == clicksCount) {
            timerWatchDog.cancel()
            currentClicks = 0
            callback?.onContinuousClicksSuccessful()
        } else {
            timerWatchDog.refresh {
                // Runs on the Timer thread after maxInterval ms with no further click, starting
                // the sequence over.
                currentClicks = 0
                callback?.onContinuousClicksFailed()
            }
        }
        return currentClicks
    }

    fun registerCallback(callback: ContinuousClicksCallback) {
        this.callback = callback
    }

    interface ContinuousClicksCallback {
        fun onContinuousClicksSuccessful()
        fun onContinuousClicksFailed()
    }
}
