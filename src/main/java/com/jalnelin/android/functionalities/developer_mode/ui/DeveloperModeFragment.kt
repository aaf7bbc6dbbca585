/*
 * Shows developer diagnostics: Firestore read, write and write-log counters from
 * FirestoreStatisticUtils, a trial eligibility toggle, and the app version, plus entry points to
 * the rate dialog and an AB test list. onCreateView only inflates the layout, and onViewCreated
 * binds it, fills every displayed value through initializeViews, then wires the click handlers.
 * The binding and the three cached counter views are lateinit, so no helper here may run before
 * onViewCreated. The trial eligibility label also serves as state, because a click reads its
 * current text to decide which way to switch.
 */
package com.jalnelin.android.functionalities.developer_mode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.databinding.FragmentDeveloperModeBinding
import com.jalnelin.android.firestore.utils.FirestoreStatisticUtils
import com.jalnelin.android.functionalities.app_rate.AppRate
import com.jalnelin.android.functionalities.developer_mode.functionalities.ab_test_list.ui.ABTestListFragment
import com.jalnelin.android.utils.MainUtils

class DeveloperModeFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDeveloperModeBinding

    companion object {
        const val TAG: String = "DeveloperModeFragment"
    }

    private lateinit var firestoreReadsCount: TextView
    private lateinit var firestoreWritesCount: TextView
    private lateinit var firestoreWritesLogsCount: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_developer_mode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentDeveloperModeBinding.bind(view)

        // Values are filled before any listener exists, so no click can reach the reload helpers
        // before the cached TextViews are assigned.
        initializeViews()
        setOnClickListener()
    }

    private fun initializeViews() {
        firestoreReadsCount = binding.firestoreReadsCountTv
        firestoreWritesCount = binding.firestoreWritesCountTv
        firestoreWritesLogsCount = binding.firestoreWritesLogsCountTv

        reloadFirestoreReadAndWritesCounts()
        reloadTrialEligibility()
        setVersion()
    }

    private fun setOnClickListener() {
        binding.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.clearFirestoreDataButton.setOnClickListener {
            onClearFirestoreDataButtonListener()
        }

        binding.trialEligibilityTv.setOnClickListener {
            onTrialEligibilityClickListener()
        }

        binding.showRateUsTv.setOnClickListener {
            // The cast throws ClassCastException if the hosting activity is not an
            // AbstractJalneLinActivity.
            AppRate().showRateApp((requireActivity() as AbstractJalneLinActivity))
        }

        binding.showAbTestsTv.setOnClickListener {
            showABTestListFragment()
        }
    }

    private fun onTrialEligibilityClickListener() {
        // The label names the action it offers, so the turn-on text means eligibility is off now
        // and this click enables it, while any other text disables it.
        if (binding.trialEligibilityTv.text.toString() == requireActivity().getString(R.string.turn_on_trial_eligibility))
            setTrailEligibilityOn()
        else setTrailEligibilityOff()
    }

    private fun setTrailEligibilityOn() {
        MainUtils.setTrialEligibility(requireActivity(), true)
        reloadTrialEligibility()
    }

    private fun setTrailEligibilityOff() {
        MainUtils.setTrialEligibility(activity, false)
        reloadTrialEligibility()
    }

    private fun reloadTrialEligibility() {
        // When the user is eligible the label offers turning it off, and otherwise it offers
        // turning it on, which is what the click handler relies on.
        binding.trialEligibilityTv.setText(
            if (MainUtils.isTrialEligibility(activity))
                R.string.turn_off_trial_eligibility
            else
                R.string.turn_on_trial_eligibility
        )
    }

    private fun showABTestListFragment() {
        // The child manager places the list inside this fragment's own container, and the unnamed
        // back stack entry lets a back press remove it again.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.developer_mode_fragment_container, ABTestListFragment(),
                "ABTestListFragment"
            )
            .addToBackStack(null)
            .commit()
    }

    private fun onClearFirestoreDataButtonListener() {
        // Skips the work while the fragment is detached, so requireContext cannot throw here.
        if (context != null) {
            FirestoreStatisticUtils.clearFirestoreStatistic(requireContext())
            // Re-reads right after clearing so the three counters show the stored values after the
            // clear.
            reloadFirestoreReadAndWritesCounts()
        }
    }

    private fun reloadFirestoreReadAndWritesCounts() {

        if (context != null) {
            firestoreReadsCount.text =
                FirestoreStatisticUtils.getCurrentReadFromFirestore(requireContext()).toString()
            firestoreWritesCount.text =
                FirestoreStatisticUtils.getCurrentWritesToFirestore(requireContext()).toString()
            firestoreWritesLogsCount.text =
                FirestoreStatisticUtils.getCurrentWritesLogsToFirestore(requireContext()).toString()
        }
    }

    private fun setVersion() {
        binding.versionInfoTv.setText(MainUtils.getAppVersionWithCode(requireContext()))
    }
}
