/*
 * Shows the pro user info layout inside a host activity and logs a visit event each time the
 * fragment is created. The continue button stacks PurchaseOnboardingInfoFragment on top of this
 * fragment. The view is inflated in onCreateView but only bound in onViewCreated, where the button
 * listener is attached, so the binding field exists only once the view has been created.
 */
package com.jalnelin.android.functionalities.onboarding_process.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.databinding.FragmentOnboardingProUserInfoBinding
import com.jalnelin.android.functionalities.purchases.PurchaseOnboardingInfoFragment
import com.jalnelin.android.logger.EventFactory

class OnboardingProUserInfoFragment: BaseFragment() {

    private lateinit var binding: FragmentOnboardingProUserInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val eventLogger = EventFactory.createEventLogger(requireContext())
        // The cast throws if the host activity is not an AbstractJalneLinActivity. This runs in
        // onCreate, so the visit is logged again whenever the fragment is recreated.
        eventLogger.logVisitedProEngagement((activity as AbstractJalneLinActivity).uuid)
    }

    /**
     * Passes false for attachToRoot because the fragment manager attaches the returned view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_onboarding_pro_user_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeBinding(view)
    }

    private fun initializeBinding(view: View) {
        binding = FragmentOnboardingProUserInfoBinding.bind(view)
        binding.continueButton.setOnClickListener { onContinueButtonClick() }
    }

    /**
     * Adds the new fragment rather than replacing this one, so this fragment stays underneath and
     * back returns to it. The container id must exist in the host layout. With no attached
     * activity the call chain does nothing.
     */
    private fun onContinueButtonClick() {
        val fragment = PurchaseOnboardingInfoFragment()

        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.add(R.id.fragment_container, fragment)
            ?.addToBackStack("PurchaseOnboardingInfoFragment")
            ?.commit()
    }
}
