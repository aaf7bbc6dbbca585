/*
 * Returns the activity's default ViewModelProvider.Factory, read again on every invoke.
 */
package com.jalnelin.android.functionalities.main_activity.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryGetter(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
