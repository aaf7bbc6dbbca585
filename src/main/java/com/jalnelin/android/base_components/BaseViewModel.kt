/*
 * Empty abstract base for the app's ViewModels; adds no members.
 */
package com.jalnelin.android.base_components

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
