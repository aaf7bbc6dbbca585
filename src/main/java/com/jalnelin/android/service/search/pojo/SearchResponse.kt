/*
 * Gson model for the top level of a search response: the query time and the nested result, both
 * null when absent.
 */
package com.jalnelin.android.service.search.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SearchResponse {
    @Expose
    @SerializedName("query_time")
    var queryTime: Double? = null
    @Expose
    @SerializedName("search_result")
    var searchResult: SearchResult? = null
}
