/*
 * Shows a single daily tip screen. onCreate inflates the layout, registers the observer on the
 * view model's dailyAction, then asks the view model to load user data. When dailyAction emits,
 * the tip text is filled from its habit, or from fixed default text when the value or its habit is
 * null. The continue button then opens MainUserActivity.
 */
package com.jalnelin.android.functionalities.onboarding_process.daily_tip

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.databinding.ActivityDailyTipBinding
import com.jalnelin.android.firestore.models.extended_models.HabitExtended
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.utils.BookUtils

class DailyTipActivity : AbstractJalneLinActivity() {

    private val viewModel: DailyTipViewModel by viewModels()
    private lateinit var binding: ActivityDailyTipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDailyTipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setObservers()

        viewModel.loadUserData()
    }

    private fun nextActivity() {
        startActivity(Intent(this, MainUserActivity::class.java))
    }

    private fun setDailyTip(dailyFocus: HabitExtended) {
        // The non-null assertion holds because the observer only calls this method after checking
        // that habit is not null.
        binding.dailyTipTv.text = dailyFocus.habit!!.title
        // When bookTitle is null, sentenceTv keeps whatever text the layout gave it; only the tip
        // title changes.
        if (dailyFocus.bookTitle != null) {
            val bookShortTitle = BookUtils.getBookShortTitle(dailyFocus.bookTitle)
            val sentence = "Taken from: <b>${bookShortTitle}</b>  by Mentorist"
            // FROM_HTML_MODE_LEGACY parses the b tag, so the short title shows in bold.
            binding.sentenceTv.text = (HtmlCompat.fromHtml(sentence, HtmlCompat.FROM_HTML_MODE_LEGACY))
        }
    }

    private fun setDefaultDailyTip() {
        binding.dailyTipTv.text = "Think like the top 5% of people."
        val sentence = "Taken from: <b> Mentorist Essentials - Personal Growth </b>  by Mentorist"
        binding.sentenceTv.text =
            (HtmlCompat.fromHtml(sentence, HtmlCompat.FROM_HTML_MODE_LEGACY))
    }

    private fun setObservers() {
        // The continue button gets its listener only once dailyAction first emits, so taps before
        // then do nothing; each later emission replaces the listener.
        viewModel.dailyAction.observe(this) { dailyAction ->
            setOnContinueButtonClick()
            if (dailyAction?.habit != null) {
                setDailyTip(dailyAction)
            } else {
                setDefaultDailyTip()
            }
        }
    }

    private fun setOnContinueButtonClick() {
        binding.continueButton.setOnClickListener {
            nextActivity()
        }
    }


}
