/*
 * Runs the onboarding sequence as ViewPager2 pages that change only through the previous and next
 * buttons, with the tab strip serving as a page indicator. In onCreate, the page list from
 * OnboardingInit feeds both the view model and the pager adapter. A next click on the last page
 * checks premium status off the main thread and saves the Done status when the user is premium. It
 * then starts the next activity and finishes. The next button is disabled after every click, so
 * other code must enable it again; the public button getters and navigation show and hide methods
 * give callers outside the activity that access.
 */
package com.jalnelin.android.functionalities.onboarding_process.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.databinding.ActivityOnboardingProcessBinding
import com.jalnelin.android.extensions.buttonDisable
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.OnboardingStatus
import com.jalnelin.android.functionalities.onboarding_process.OnboardingInit
import com.jalnelin.android.functionalities.onboarding_process.adapaters.OnboardingProcessPageAdapter
import com.jalnelin.android.functionalities.onboarding_process.model.OnboardingModel
import com.jalnelin.android.functionalities.onboarding_process.view_models.OnboardingProcessViewModel
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.model.user.NewUserUtils
import com.jalnelin.android.utils.view.ViewPager2ViewHeightAnimator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class OnboardingProcessActivity : AbstractJalneLinActivity() {

    private lateinit var binding: ActivityOnboardingProcessBinding

    /**
     * Scoped to this activity, so it survives configuration changes, while the questions are set
     * on it again in every onCreate.
     */
    private val viewModel: OnboardingProcessViewModel by viewModels()
    /**
     * Holds the premium-check subscription so that it is disposed in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingProcessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Lets short pages stretch to the scroll view's full height.
        binding.scrollView.isFillViewport = true
        val onboardingQuestions = OnboardingInit.getOnbordingSequency(this)
        initOnboardingQuestions(onboardingQuestions)
        initViewPager(onboardingQuestions)
        initButtons()
    }

    private fun initOnboardingQuestions(onboardingQuestions: List<OnboardingModel>) {
        viewModel.setQuestions(onboardingQuestions)
    }

    fun showBottomNavigation() {
        binding.bottomNavigationLayout.visibility = View.VISIBLE
    }

    fun hiddenBottomNavigation() {
        binding.bottomNavigationLayout.visibility = View.GONE
    }

    private fun initViewPager(onboardingQuestions: List<OnboardingModel>) {
        val adapter = OnboardingProcessPageAdapter(this, onboardingQuestions)
        val viewPager2 = binding.onboardingViewPager
        viewPager2.adapter = adapter
        // Swiping is turned off, so pages change only through onNextButtonClick and onBackPressed.
        viewPager2.isUserInputEnabled = false

        val tabLayout = binding.tabLayout
        // Leaves every tab without text or icon; the tabs only mark the current position.
        val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { _, _ -> }
        val mediator = TabLayoutMediator(tabLayout, viewPager2, tabConfigurationStrategy)
        mediator.attach()

        val viewPagerHeightAnimator = ViewPager2ViewHeightAnimator()
        viewPagerHeightAnimator.setViewPager2(viewPager2)

        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The first page has nothing before it, so the button is disabled and hidden while
                // keeping its space (INVISIBLE, not GONE).
                if (position == 0) {
                    binding.previousButton.visibility = View.INVISIBLE
                    binding.previousButton.isEnabled = false
                } else {
                    binding.previousButton.visibility = View.VISIBLE
                    binding.previousButton.isEnabled = true
                }
                super.onPageSelected(position)
            }
        })
    }

    private fun initButtons() {
        binding.previousButton.setOnClickListener {
            scrollViewToTop()
            // Routed through onBackPressed so that the button and the system back key share the
            // same step-back-or-exit logic.
            onBackPressed()
        }

        binding.nextButton.setOnClickListener {
            onNextButtonClick()
        }
    }

    fun onNextButtonClick() {
        val viewPager2 = binding.onboardingViewPager
        // Moves forward one page unless the current page is the last. For example, with 4 pages,
        // currentItem 3 is not below 3, so onboarding finishes. A null adapter also leads to
        // finishing.
        if (viewPager2.adapter != null && viewPager2.currentItem < viewPager2.adapter!!.itemCount - 1) {
            viewPager2.currentItem += 1
        } else {
            finishOnboarding()
        }
        // Runs after every click, including the finishing one; whatever shows the next page has to
        // enable the button again.
        binding.nextButton.buttonDisable()
        scrollViewToTop()
    }

    fun finishOnboarding() {
        // Premium status is fetched on the io scheduler and the result is handled on the main
        // thread.
        val disposable =
            NewUserUtils.isUserPremium()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { skipPurchase ->
                        // A premium user skips the purchase screen, which otherwise saves Done.
                        if (skipPurchase) saveOnboardingDone()
                        startActivity(getNextIntentForFinishedOnboarding(skipPurchase))
                        finish() },
                    { throwable ->
                        startActivity(getNextIntentForFinishedOnboarding(false))
                        EventLogger.logErrorMessage(throwable.message)
                        finish() }
                )
        compositeDisposable.add(disposable)
    }

    private fun saveOnboardingDone() {
        // Loads the private user data on the io scheduler, sets its status to Done and saves it
        // back; failures are only logged.
        UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .subscribe({
                it.onboardingStatus = OnboardingStatus.Done.toString()
                UserPrivateRepository.saveUserPrivateData(it)
            }, { throwable -> EventLogger.logErrorMessage(throwable.message) })
    }

    private fun getNextIntentForFinishedOnboarding(skipPurchase: Boolean): Intent {
        // Always passes the Done status and true for the last two flags of the base class
        // getNextIntent; only skipPurchase varies.
        return getNextIntent(
            skipPurchase,
            OnboardingStatus.Done.toString(),
            true,
            true
        )
    }

    override fun onBackPressed() {
        val viewPager2 = binding.onboardingViewPager
        // On the first page, back falls through to the base behaviour; on any later page it steps
        // back one page.
        if (viewPager2.currentItem == 0) {
            super.onBackPressed()
        } else {
            viewPager2.currentItem -= 1
        }
    }

    /**
     * Exposed for code outside this activity; reading either getter before onCreate sets binding
     * throws.
     */
    val nextButton: Button
        get() = binding.nextButton

    val previousButton: Button
        get() = binding.previousButton

    /**
     * Resets the outer scroll view so that each newly shown page starts at its top.
     */
    private fun scrollViewToTop() {
        binding.scrollView.scrollTo(0,0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels a pending premium check, so its callbacks cannot start an activity
        // after the activity is destroyed.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    companion object {
        const val ONBOARDING_INDEX_ARGUMENT = "ONBOARDING_INDEX_ARGUMENT"
    }
}
