/*
 * Shows one daily tip and then sends the user on to the main screen. onCreate inflates the layout,
 * watches the view model's dailyAction and then asks the view model to load user data. Each
 * emitted value fills the tip from the habit's title and its book title, or from a fixed default
 * when there is no habit.
 */
package com.jalnelin.android.functionalities.onboarding_process.functionalities.daily_tip.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.databinding.ActivityDailyTipBinding
import com.jalnelin.android.firestore.models.extended_models.HabitExtendedWithBookTitle
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.functionalities.onboarding_process.functionalities.daily_tip.view_models.DailyTipViewModel
import com.jalnelin.android.utils.book.BookUtils

class DailyTipActivity : AbstractJalneLinActivity() {

    private lateinit var binding: ActivityDailyTipBinding
    private val viewModel by viewModels<DailyTipViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDailyTipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setObservers()
        viewModel.loadUserData()
    }

    private fun setObservers() {
        viewModel.dailyAction.observe(this) {
            // The continue listener is attached only here, so no click handler is set from this
            // class until the first value arrives.
            setOnContinueButtonClick()
            // A null value and a null habit both fall back to the default tip.
            if (it?.habit != null) setDailyTip(it)
            else setDefaultDailyTip()
        }
    }

    private fun setDailyTip(dailyFocus: HabitExtendedWithBookTitle) {
        // The caller only passes values whose habit is not null, so this non-null assertion holds.
        val habit = dailyFocus.habit!!
        binding.dailyTipTv.text = habit.title
        // With no book title, sentenceTv keeps whatever text it already had.
        if (dailyFocus.bookTitle != null) {
            val sentence =
                "Taken from: <b>" + BookUtils.getBookShortTitle(dailyFocus.bookTitle) + "</b>  by Brightpath"
            // The legacy mode renders the <b> tags as bold text.
            binding.sentenceTv.text = HtmlCompat.fromHtml(sentence, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    private fun setDefaultDailyTip() {
        binding.dailyTipTv.text = "Think like the top 5% of people."
        binding.sentenceTv.text =
            HtmlCompat.fromHtml(
                "Taken from: <b> Brightpath Essentials - Personal Growth </b>  by Brightpath",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
    }

    private fun setOnContinueButtonClick() {
        binding.continueButton.setOnClickListener {
            nextActivity()
        }
    }

    private fun nextActivity() {
        // This activity is not finished here.
        startActivity(Intent(this, MainUserActivity::class.java))
    }
}
