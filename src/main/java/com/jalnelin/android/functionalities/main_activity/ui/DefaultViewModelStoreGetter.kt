/*
 * Returns the activity's ViewModelStore, so ViewModels kept there share the activity's lifetime.
 */
package com.jalnelin.android.functionalities.main_activity.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DefaultViewModelStoreGetter(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
