/*
 * Retrofit declaration for the catalogue endpoint, queried with the Firebase user id and the
 * device UUID.
 */
package com.jalnelin.android.service.content;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface BooksRestClient {
    @GET("skillmentor/")
    Call<ResponseBody> getAll(@Query("firebase_id") String firebase_id, @Query("uuid") String uuid);
}
