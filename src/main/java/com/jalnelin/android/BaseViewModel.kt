/*
 * Gives view models one shared ViewModel supertype with no members of its own.
 */
package com.jalnelin.android

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {}
