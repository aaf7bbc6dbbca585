/*
 * Holds a path string paired with a value string as one immutable record.
 */
package com.jalnelin.android.functionalities.deep_link_resolver.model

data class DeepViewModel(
    val path: String,
    val value: String
)
