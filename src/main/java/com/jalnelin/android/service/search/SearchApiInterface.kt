/*
 * Retrofit API for the search endpoint: it posts a SearchDTO as a Gson-serialized JSON body and
 * returns a call for a SearchResponse.
 */
package com.jalnelin.android.service.search

import com.jalnelin.android.service.search.pojo.SearchResponse
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchApiInterface {

    @POST("search/v2/")
    fun searchRequest(@Body searchDTO: SearchDTO): Call<SearchResponse>

    companion object {
        private const val BASE_URL = "https://www.appvendor.example/api/"
        fun create(): SearchApiInterface {
            val retrofit = Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(System.getProperty("jalnelin.search.url", BASE_URL))
                    .build()
            return retrofit.create(SearchApiInterface::class.java)
        }
    }
}
