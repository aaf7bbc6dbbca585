/*
 * Presents one habit row in a list. bind turns the habit's title into plain text and stores the
 * progress number as a string. guidelinePercent turns that number into a fraction for a
 * ConstraintLayout guideline, which the binding adapter applies as guidePercent.
 */
package com.jalnelin.android.activity.habit_tracker

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData

import com.jalnelin.android.BaseViewModel

import kotlin.jvm.JvmStatic
import kotlin.math.max

import org.jsoup.Jsoup

class TrackedHabitItemViewModel : BaseViewModel() {
    private val habitTitle = MutableLiveData<String>()
    private val habitProgress = MutableLiveData<String>()

    fun bind(trackedHabitWithDays: TrackedHabitWithDays, progress: Int) {
        // Jsoup parses the title as HTML and text() keeps only its text content, so tags are
        // dropped.
        habitTitle.value = Jsoup.parse(trackedHabitWithDays.trackedHabit.title).text()
        habitProgress.value = "$progress"
    }

    companion object {
        @JvmStatic
        @BindingAdapter("layout_constraintGuide_begin")
        fun setLayoutConstraintGuideBegin(guideline: Guideline, percent: Float) {
            val params = guideline.layoutParams as ConstraintLayout.LayoutParams
            params.guidePercent = percent
            guideline.layoutParams = params
        }
    }

    val title: MutableLiveData<String>
        get() = habitTitle

    val progress: String?
        get() = habitProgress.value

    /**
     * bind must have run first, or the null progress fails the non-null assertion. A progress of
     * "3" gives 0.03, raised to the 0.05 minimum; "0" stays 0; "40" gives 0.4.
     */
    val guidelinePercent: Float
        get() = (habitProgress.value?.toFloat()!! / 100).let { percent ->
            if (percent != 0f) {
                max(0.05f, percent)
            } else 0f
        }
}
