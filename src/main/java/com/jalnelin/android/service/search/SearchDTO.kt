/*
 * Search request body pairing the query with a SearchId.
 */
package com.jalnelin.android.service.search

import android.content.Context

class SearchDTO(private val query: String, context: Context?, firebaseUserId: String?) {
    /**
     * Throws NullPointerException if the context or user id is null.
     */
    private val id = SearchId(context!!, firebaseUserId!!)
}
