/*
 * Declares the Retrofit upload endpoint; both overloads post to the same path, and the argument's
 * static type picks the extended or simple body.
 */
package com.jalnelin.android.service.event;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

interface EventRestClient {

    @POST("log/2.0/booksinaction/")
    Call<Void> logEvents(@Body LogsExtendedDTO allLogs);

    @POST("log/2.0/booksinaction/")
    Call<Void> logEvents(@Body LogsSimpleDTO logs);
}
