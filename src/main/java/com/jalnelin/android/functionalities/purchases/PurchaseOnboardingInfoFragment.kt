/*
 * Shows an info screen with two buttons: continue opens PurchasePageActivityDialog, and back pops
 * the host activity's fragment back stack. A visit event is logged in onCreate. The layout is
 * inflated in onCreateView and bound in onViewCreated, so the binding is usable only after the
 * view exists.
 */
package com.jalnelin.android.functionalities.purchases

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.databinding.FragmentPurchaseOnboardingInfoBinding
import com.jalnelin.android.functionalities.user.PurchasePageActivityDialog
import com.jalnelin.android.logger.EventFactory

class PurchaseOnboardingInfoFragment : BaseFragment() {

    companion object {
        const val TAG = "PurchaseOnboardingInfoFragment"
    }

    private lateinit var binding: FragmentPurchaseOnboardingInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a fragment re-created after a configuration change logs the
        // visit again.
        val eventLogger = EventFactory.createEventLogger(requireContext())
        // The host activity must be an AbstractJalneLinActivity, or this cast throws.
        eventLogger.logVisitedProComparison((activity as AbstractJalneLinActivity).uuid)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_purchase_onboarding_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeBinding(view)
    }

    private fun initializeBinding(view: View) {
        // Binds to the view inflated in onCreateView rather than inflating a second layout.
        binding = FragmentPurchaseOnboardingInfoBinding.bind(view)

        binding.continueButton.setOnClickListener { onContinueButtonClick() }
        binding.backButton.setOnClickListener {
            // If the fragment has no activity, the safe calls make the click do nothing.
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private fun onContinueButtonClick() {
        // requireActivity throws when the fragment is detached. The new activity opens on top and
        // leaves this fragment in place.
        startActivity(Intent(requireActivity(), PurchasePageActivityDialog::class.java))
    }
}
