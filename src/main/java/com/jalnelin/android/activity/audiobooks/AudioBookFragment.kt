/*
 * Sets up the screen built from fragment_audio_book. onCreate gets the hosting MainUserActivity
 * and an AudioBookViewModel from ViewModelFactory. onCreateView inflates the layout, and
 * onViewCreated binds that root view and hands the view model to the layout's data-binding
 * variable. The binding step reads the lateinit view model, so onCreate must run first, and the
 * fragment lifecycle ensures it does.
 */
package com.jalnelin.android.activity.audiobooks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.databinding.FragmentAudioBookBinding
import com.jalnelin.android.databinding.FragmentHabitTrackerBinding
import com.jalnelin.android.model.time.Time

class AudioBookFragment : BaseFragment() {
    /**
     * Set by casting requireActivity(), so hosting this fragment in any other activity type throws
     * ClassCastException in onCreate.
     */
    private lateinit var activity : MainUserActivity
    private lateinit var viewModel : AudioBookViewModel
    private lateinit var binding : FragmentAudioBookBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = requireActivity() as MainUserActivity
        // The fragment is the owner, so this scope keeps the same AudioBookViewModel instance
        // across configuration changes instead of building a new one.
        viewModel = ViewModelProvider(this,
            ViewModelFactory(
                requireActivity()
            )
        ).get(AudioBookViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_audio_book, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeBinding(view)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun updateView() {
    }

    private fun initializeBinding(view: View) {
        // bind expects the root inflated from fragment_audio_book.
        binding = FragmentAudioBookBinding.bind(view)
        binding.viewModel = viewModel
    }

    // Fills the day labels from the fifth day back to the first, index 0 being the most recent
    private fun setDaysShortcuts(binding : FragmentHabitTrackerBinding){
        val daysNumber = arrayOf(
            binding.fifthDayNumber,
            binding.fourthDayNumber,
            binding.thirdDayNumber,
            binding.secondDayNumber,
            binding.firstDayNumber
        )
        // withIndex hands out offsets 0 to 4 in array order, so fifthDayNumber gets
        // Time.getDayAgoNumber(0) and firstDayNumber gets Time.getDayAgoNumber(4).
        for ((index, textView) in daysNumber.withIndex()){
            textView.text = Time.getDayAgoNumber(index)
        }
        val daysName = arrayOf(
            binding.fifthDay,
            binding.fourthDay,
            binding.thirdDay,
            binding.secondDay,
            binding.firstDay
        )
        // Uses the same array order as daysNumber, so a day's name and its number come from the
        // same offset.
        for ((index, textView) in daysName.withIndex()){
            textView.text = Time.getDaysAgoShortName(index)
        }
    }

    private fun showMediaPlayer() {
    }


}
