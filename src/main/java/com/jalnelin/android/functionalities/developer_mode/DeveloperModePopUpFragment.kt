/*
 * Presents a dialog that shows the stored Firestore read, write and write-log counters, with a
 * button to close it and one to reset them. onCreateView inflates the layout and clears the window
 * background, then onViewCreated binds the view and wires the buttons and text views. The counters
 * are read through FirestoreStatisticUtils only when the view is created and after a reset, so the
 * display does not refresh by itself.
 */
package com.jalnelin.android.functionalities.developer_mode

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jalnelin.android.R
import com.jalnelin.android.databinding.FragmentDeveloperModePopupBinding
import com.jalnelin.android.firestore.utils.FirestoreStatisticUtils

class DeveloperModePopUpFragment : DialogFragment() {
    private lateinit var binding: FragmentDeveloperModePopupBinding
    private lateinit var firestoreReadsCount: TextView
    private lateinit var firestoreWritesCount: TextView
    private lateinit var firestoreWritesLogsCount: TextView
    companion object {
        /**
         * Tag used with show(), letting a caller find this dialog in the fragment manager.
         */
        const val TAG = "DeveloperModePopUpFragment"
    }
    //-------------------------------------
    //-------------------------------------
    //              life cycle
    //-------------------------------------
    //-------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentDeveloperModePopupBinding.bind(view)
        // The binding must be assigned first, because initializeViews reads it.
        initializeViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_developer_mode_popup, container, false)
        // The dialog is null when the fragment is not hosted as a dialog, and the safe calls then
        // skip setting the background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        return view
    }
    //-------------------------------------
    //-------------------------------------
    //          initialize views
    //-------------------------------------
    //-------------------------------------
    private fun initializeViews()
    {
        binding.backButton.setOnClickListener {
            val dialog = dialog
            // When hosted as a dialog it dismisses; with no dialog it falls back to the activity's
            // back handling.
            dialog?.dismiss() ?: requireActivity().onBackPressed()
        }
        // These lateinit fields must be set before the reload below, which writes to them and
        // would throw if they were unassigned.
        firestoreReadsCount = binding.firestoreReadsCountTv
        firestoreWritesCount = binding.firestoreWritesCountTv
        firestoreWritesLogsCount = binding.firestoreWritesLogsCountTv
        binding.clearFirestoreDataButton.setOnClickListener { onClearFirestoreDataButtonListener() }
        reloadFirestoreReadAndWritesCounts()
    }
    //-------------------------------------
    //-------------------------------------
    //           action listeners
    //-------------------------------------
    //-------------------------------------
    private fun onClearFirestoreDataButtonListener()
    {
        // Does nothing while detached, where requireContext would throw.
        if (context != null) {
            FirestoreStatisticUtils.clearFirestoreStatistic(requireContext())
            // Reloading right after clearing makes the text views show the reset values.
            reloadFirestoreReadAndWritesCounts()
        }
    }
    //-------------------------------------
    //-------------------------------------
    //         fill view data methods
    //-------------------------------------
    //-------------------------------------
    private fun reloadFirestoreReadAndWritesCounts()
    {
        if (context != null) {
            firestoreReadsCount.text = FirestoreStatisticUtils.getCurrentReadFromFirestore(requireContext()).toString()
            firestoreWritesCount.text = FirestoreStatisticUtils.getCurrentWritesToFirestore(requireContext()).toString()
            firestoreWritesLogsCount.text = FirestoreStatisticUtils.getCurrentWritesLogsToFirestore(requireContext()).toString()
        }
    }
}
