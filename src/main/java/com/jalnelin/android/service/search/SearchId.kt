/*
 * Identifies the search caller by user id and a key string read from app resources.
 */
package com.jalnelin.android.service.search

import android.content.Context
import com.jalnelin.android.R

class SearchId(context: Context, private val firebase_id: String) {
    private val secret_key: String

    init {
        secret_key = context.getString(R.string.secret_key)
    }
}
