/*
 * Looks up a promo code for the signed-in user and reports either the parsed result or the error
 * to an optional listener. run reads the current user, request performs a blocking HTTP call
 * through a Retrofit client whose base URL comes from a string resource, and mapResponse turns the
 * JSON body into a PromoCodeResponse. The callbacks fire on whatever thread runs this Runnable.
 */
package com.jalnelin.android.service.promo_code;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jalnelin.android.R;
import com.jalnelin.android.logger.EventLogger;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PromoCodeRunnable implements Runnable {

    private final Context context;
    private final String promoCode;
    private final PromoCodeRequestListener listener;

    public PromoCodeRunnable(Context context, String promoCode, PromoCodeRequestListener listener) {
        this.context = context;
        this.promoCode = promoCode;
        this.listener = listener;
    }

    @Override
    public void run() {
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        // With no signed-in user nothing is sent and the listener is never called, neither for
        // success nor for failure.
        if (firebaseUser != null) {
            final String userId = firebaseUser.getUid();

            request(userId);
        }
    }

    private void request(String userId) {
        final PromoCodeRestClient client = createRestClient();
        final Call<ResponseBody> call = client.getUrl(promoCode, userId);
        Response<ResponseBody> response;
        String body;

        try {
            // execute blocks until the response arrives, so on Android this must not run on the
            // main thread.
            response = call.execute();
            // Non-2xx codes and an empty body are turned into RuntimeExceptions so they reach the
            // same catch block, where they are logged and reported as failures.
            if (!response.isSuccessful()) {
                throw new RuntimeException("Response failed with code " + response.code());
            }
            if (response.body() == null) {
                throw new RuntimeException("Body of the response is null.");
            }

            body = response.body().string();
            notifyListenerSuccess(mapResponse(body));
        } catch (IOException | RuntimeException | JSONException exception) {
            EventLogger.logError(exception);
            notifyListenerFailure(exception);
        }
    }

    /**
     * status and msg are required, and getString throws JSONException if either is missing; the
     * other two fall back, so {"status":"ok","msg":"done","free_trial":7} gives a null price code
     * and 7 free days.
     */
    private PromoCodeResponse mapResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);

        return new PromoCodeResponse(
                json.getString("status"),
                json.getString("msg"),
                json.optString("1year_price_code", null),
                json.optInt("free_trial", 0));
    }

    private void notifyListenerSuccess(PromoCodeResponse response) {
        if (listener != null) {
            listener.success(response);
        }
    }

    private void notifyListenerFailure(Exception exception) {
        if (listener != null) {
            listener.failed(exception);
        }
    }

    private PromoCodeRestClient createRestClient() {
        final String promoCodeUrl = context.getResources().getString(R.string.api_promo_code_url);
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(promoCodeUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return restAdapter.create(PromoCodeRestClient.class);
    }
}
