/*
 * Gson model for the result part of a search response; each list stays null when its key is
 * missing.
 */
package com.jalnelin.android.service.search.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SearchResult {
    @Expose
    @SerializedName("query")
    var query: String? = null
    @Expose
    @SerializedName("books")
    var books: List<String>? = null
    @Expose
    @SerializedName("future_books")
    var futureBooks: List<SearchFutureBook>? = null
}
