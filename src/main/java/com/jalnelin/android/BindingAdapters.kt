/*
 * Data-binding adapters that set a RecyclerView's adapter and keep a TextView's text in step with
 * a LiveData string.
 */
package com.jalnelin.android

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.jalnelin.android.extensions.getParentActivity

@BindingAdapter("adapter")
fun setAdapter(view: RecyclerView, adapter: RecyclerView.Adapter<*>) {
    view.adapter = adapter
}

@BindingAdapter("mutableText")
fun setMutableText(view: TextView, text: MutableLiveData<String>?) {
    val parentActivity: AppCompatActivity? = view.getParentActivity()
    if (parentActivity != null) {
        // Bound to the activity's lifecycle; null values show as empty text.
        text?.observe(parentActivity) { newText ->
            view.text = newText ?: ""
        }
    }
}
