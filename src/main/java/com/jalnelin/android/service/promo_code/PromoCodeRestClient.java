/*
 * Declares the Retrofit promo code lookup: a GET whose path is the promo code, with the user id as
 * the firebase_id query parameter, returning the raw body.
 */
package com.jalnelin.android.service.promo_code;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface PromoCodeRestClient {
    @GET("{promo_code}")
    Call<ResponseBody> getUrl(@Path("promo_code") String promoCode, @Query("firebase_id") String firebaseId);
}
