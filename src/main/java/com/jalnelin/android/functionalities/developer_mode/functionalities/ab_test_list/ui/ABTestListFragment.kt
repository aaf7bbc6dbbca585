/*
 * Developer screen that lists every defined split test and lets a tester pick each test's variant.
 * Before the list is built, it registers new tests with both the before-login and the user
 * split-test repositories. The RecyclerView is fed the values of SplitTestDefinition.splitTests
 * through ABTestListAdapter, which handles reading and saving the choices. A back button returns
 * through the activity.
 */
package com.jalnelin.android.functionalities.developer_mode.functionalities.ab_test_list.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.jalnelin.android.R
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.databinding.FragmentAbTestListBinding
import com.jalnelin.android.functionalities.developer_mode.functionalities.ab_test_list.adapter.ABTestListAdapter
import com.jalnelin.android.split_tests.SplitTestDefinition
import com.jalnelin.android.split_tests.repository.BeforeLoginSplitTestRepository
import com.jalnelin.android.split_tests.repository.UserSplitTestRepository

class ABTestListFragment : BaseFragment() {
    private lateinit var binding: FragmentAbTestListBinding

    companion object {
        const val TAG = "ABTestListFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ab_test_list, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the list is set up, so registration with both repositories happens before
        // any row reads a saved variant.
        allowAllTestForTester()

        // Binds to the view inflated in onCreateView. This must come before initializeViews and
        // setOnClickListener, because both read the lateinit binding.
        binding = FragmentAbTestListBinding.bind(view)

        initializeViews()

        setOnClickListener()
    }

    private fun allowAllTestForTester() {
        allowAllBeforeLoginTest()
        allowAllUserTest()
    }

    private fun allowAllBeforeLoginTest() {
        val beforeLoginSplitTestRepository = BeforeLoginSplitTestRepository()

        beforeLoginSplitTestRepository.registerNewTests(requireContext())
    }

    private fun allowAllUserTest() {
        val beforeLoginSplitTestRepository = UserSplitTestRepository()

        beforeLoginSplitTestRepository.registerNewTests(requireContext())
    }

    private fun initializeViews() {
        setABTestsRecyclerView()
    }

    private fun setABTestsRecyclerView() {
        val recyclerView = binding.abTestsRv

        // Copies the map's values into a new list, so row order follows the map's value iteration.
        val splitTestList = SplitTestDefinition.splitTests
            .values.toMutableList()

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // requireContext is valid here because onViewCreated runs while the fragment is attached.
        recyclerView.adapter = ABTestListAdapter(requireContext(), splitTestList)
    }

    private fun setOnClickListener() {
        binding.backButton.setOnClickListener {
            // Delegates to the activity's back handling rather than popping this fragment
            // directly.
            requireActivity().onBackPressed()
        }
    }
}
