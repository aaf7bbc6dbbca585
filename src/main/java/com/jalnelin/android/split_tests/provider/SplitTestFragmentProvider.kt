/*
 * Singleton object that declares no members.
 */
package com.jalnelin.android.split_tests.provider

object SplitTestFragmentProvider
