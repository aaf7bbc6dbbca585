/*
 * Gson model for one future-book entry in a search response, with fields bound to the JSON keys
 * named in their annotations.
 */
package com.jalnelin.android.service.search.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SearchFutureBook {
    @Expose
    @SerializedName("id")
    var id: String = ""
    @Expose
    @SerializedName("title")
    var title: String = ""
    @Expose
    @SerializedName("author")
    var author: String = ""
    @Expose
    @SerializedName("cover")
    var cover: String = ""
    @Expose
    @SerializedName("votes")
    var votes: Long = 0
    var votedByUser = false
}
