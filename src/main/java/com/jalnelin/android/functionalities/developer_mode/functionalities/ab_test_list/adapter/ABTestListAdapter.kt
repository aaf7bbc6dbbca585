/*
 * Shows one row per split test with its title and a spinner of all its options. The spinner starts
 * on the variant the tester saved earlier, and a new choice is written back through
 * SplitTestFunctions under the test title. Tapping anywhere on a row opens its spinner. Because
 * RecyclerView reuses rows, each bind installs a fresh spinner adapter and listener.
 */
package com.jalnelin.android.functionalities.developer_mode.functionalities.ab_test_list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalnelin.android.R
import com.jalnelin.android.split_tests.functions.SplitTestFunctions
import com.jalnelin.android.split_tests.model.base.SplitTest

class ABTestListAdapter(
    private val context: Context, private val testList: MutableList<SplitTest>
) :

    RecyclerView.Adapter<ABTestListAdapter.ViewHolder>() {

    /**
     * Looks up the title and spinner views once per inflated row, so binding does not repeat
     * findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val testName: TextView = itemView.findViewById(R.id.ab_test_title_tv)
        val currentOptionSpinner: Spinner = itemView.findViewById(R.id.ab_test_current_option_name_spinner)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val adapterLayout = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.ab_test_item, parent, false
            )
        return ViewHolder(adapterLayout)
    }

    /**
     * The title is both the displayed text and the key used to read and save the tester's variant.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val test = testList[position]
        val testTitle = test.getTitle()

        val optionSpinner = holder.currentOptionSpinner

        holder.testName.text = testTitle

        setSpinner(optionSpinner, test.getAllOptions(), testTitle)
        // Forwards a row tap to the spinner, so the dropdown opens without hitting the small
        // spinner itself.
        holder.itemView.setOnClickListener {
            optionSpinner.performClick()
        }
    }

    private fun setSpinner(optionsSpinner: Spinner, allOptions: List<String>, testTitle: String) {
        val spinnerAdapter = ArrayAdapter(
            context, // Context
            R.layout.simple_right_dropdown_item, // Layout
            allOptions // Array
        )

        spinnerAdapter.setDropDownViewResource(R.layout.simple_right_dropdown_item)

        // Apply the adapter to the spinner
        optionsSpinner.adapter = spinnerAdapter

        val currentSelectedOption = getCurrentSelectedOption(testTitle)

        // With no saved variant, the spinner keeps the adapter's first option.
        if (!currentSelectedOption.isNullOrEmpty()) {
            optionsSpinner.setSelection(spinnerAdapter.getPosition(currentSelectedOption))
        }

        // Every selection the tester makes is saved under the test title as the chosen variant.
        setSpinnerListener(optionsSpinner, testTitle)
    }

    private fun setSpinnerListener(optionsSpinner: Spinner, testTitle: String) {
        // Captured after setSelection above, so it holds the restored position. For example, a
        // saved variant at index 2 gives lastPosition 2, the layout callback for 2 returns early,
        // and only a later pick such as 0 is saved.
        var lastPosition = optionsSpinner.selectedItemPosition
        optionsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The layout pass reports the position already shown; only a change is a choice
                if (position == lastPosition) return
                // Updated before saving so the next callback is compared with this latest choice.
                lastPosition = position

                // Get the selected item
                val selectedItem = parent.getItemAtPosition(position).toString()

                // Save the selected variant for this test
                SplitTestFunctions.saveSelectedVariantForTester(context, testTitle, selectedItem)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing here
            }
        }
    }

    private fun getCurrentSelectedOption(testTitle: String): String? {
       return SplitTestFunctions.getCurrentSelectedVariantForTester(context, testTitle)
    }

    override fun getItemCount(): Int {
        return testList.size
    }

}
