/*
 * A guide screen that logs a visit when created, inflates its view binding, wires a close button
 * and colors the card of each completed GuideStep with R.color.main. Each step's completion comes
 * from MainUtils.getMentoristGuideStepCompleted, checked one step at a time. The only state the
 * fragment keeps is the binding, which exists from onCreateView until onDestroyView.
 */
package com.jalnelin.android.functionalities.habit_summary.home_page.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.databinding.FragmentMentoristGuideBinding
import com.jalnelin.android.utils.MainUtils

class MentoristGuideFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentMentoristGuideBinding? = null

    /**
     * Reading this before onCreateView or after onDestroyView throws NullPointerException, so use
     * it only while the view exists.
     */
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the host is an AbstractJalneLinActivity; any other host throws
        // ClassCastException here.
        val context = (requireActivity() as AbstractJalneLinActivity)
        // Logging in onCreate runs once per fragment instance, not again when the view is
        // recreated from the back stack.
        context.eventLogger.logVisitedMentoristGuide(context.uuid)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMentoristGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy while
        // it sits in the back stack.
        _binding = null
    }

    private fun initializeView() {
        // activity is nullable, so a click after the fragment is detached does nothing.
        binding.closeFragmentIv.setOnClickListener {
            (activity)?.onBackPressed()
        }

        setProgressViews()
    }

    // Highlights every guide step the user has already completed
    private fun setProgressViews() {
        // Steps not yet completed keep the layout's default card color, and no card is ever reset,
        // so the colors reflect completion only as it was when the view was built. The nullable
        // Fragment.context is passed straight to MainUtils.
        if (MainUtils.getMentoristGuideStepCompleted(context, GuideStep.ENABLE_NOTIFICATIONS)) {
            binding.enableNotificationsIv.setCardBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
        }

        if (MainUtils.getMentoristGuideStepCompleted(context, GuideStep.START_READING)) {
            binding.startReadingIv.setCardBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
        }

        if (MainUtils.getMentoristGuideStepCompleted(context, GuideStep.ADD_DAILY_FOCUS)) {
            binding.addToADailyFocusIv.setCardBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
        }

        if (MainUtils.getMentoristGuideStepCompleted(context, GuideStep.RETURN_TO_YOUR_FOCUS)) {
            binding.returnToYourFocusIv.setCardBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.main
                )
            )
        }
    }
}
