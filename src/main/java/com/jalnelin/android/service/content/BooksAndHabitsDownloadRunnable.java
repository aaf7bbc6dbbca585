/*
 * Downloads the full catalogue JSON from the books API on the calling thread and, if it parses,
 * replaces local content and marks it as downloaded. run() builds a Retrofit client from the
 * api_base_url resource, fetches the body, then hands it to refreshContent. Success reports true
 * to the optional listener. An unsuccessful response, an empty body, an I/O error or unparsable
 * JSON reports false, and all but the first are also logged to the event logger and Crashlytics.
 */
package com.jalnelin.android.service.content;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.authorization.DeviceUuidFactory;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.repository.RepositoryFactory;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BooksAndHabitsDownloadRunnable implements Runnable {

    private final OnDownloadListener onContentDownloadListener;
    private final EventLogger eventLogger;
    /**
     * Held weakly so a queued download does not keep an Activity alive; a cleared reference makes
     * the run a no-op.
     */
    private final WeakReference<Context> context;

    public BooksAndHabitsDownloadRunnable(EventLogger eventLogger, Context context, OnDownloadListener onContentDownloadListener) {
        this.onContentDownloadListener = onContentDownloadListener;
        this.eventLogger = eventLogger;
        this.context = new WeakReference<>(context);
    }

    @Override
    public void run() {
        if (context.get() == null) {
            return;
        }

        downloadAndReplaceContent(eventLogger);

    }

    private void downloadAndReplaceContent(EventLogger eventLogger) {
        if (context.get() == null) {
            return;
        }

        Context context = this.context.get();

        BooksRestClient booksRestClient = createBooksRestClient(context);

        try {
            String responseBody = downloadContentJson(booksRestClient);

            // A null body here means the server answered with a non-success status, and that case
            // reports failure without logging.
            if (responseBody != null) {
                refreshContent(eventLogger, context, responseBody);
            } else if (this.onContentDownloadListener != null) {
                this.onContentDownloadListener.onCompletion(false);
            }

        } catch (ContentDownloadException e) {
            eventLogger.logContentDownloadFailed(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            if (this.onContentDownloadListener != null) {
                this.onContentDownloadListener.onCompletion(false);
            }
        }
    }

    private String downloadContentJson(BooksRestClient booksRestClient) throws ContentDownloadException {
        String responseBody = null;
        // The device UUID is sent as a query parameter and reused in the download event.
        String uuid = new DeviceUuidFactory(context.get()).getDeviceUuid().toString();

        long before, downloadTime;

        try {
            before = System.currentTimeMillis();
            // execute() blocks, so this runnable must run off the main thread.
            Response<ResponseBody> response = booksRestClient.getAll(FirebaseAuth.getInstance().getUid(), uuid).execute();
            if (response.isSuccessful()) {
                if (response.body() == null) {
                    throw new ContentDownloadException("Response is null.");
                }
                responseBody = response.body().string();

                // A successful status with an empty body is treated as a failure, not as empty
                // content.
                if (responseBody == null || responseBody.isEmpty()) {
                    throw new ContentDownloadException("Response is null.");
                }
                downloadTime = System.currentTimeMillis() - before;
                // Elapsed milliseconds are logged as seconds, e.g. 2500 ms becomes 2.5.
                eventLogger.logDownloadedAllData(uuid, (downloadTime / 1000.0f));
            }

        } catch (IOException e) {
            throw new ContentDownloadException(e.getMessage());
        }
        return responseBody;
    }

    private void refreshContent(EventLogger eventLogger, Context context, String responseBody) {
        JSONObject object;
        try {
            object = new JSONObject(responseBody);
            new JalneLinContent().refreshContent(object, context);
            // Marked only after the content refresh returns, so a parse failure leaves the flag
            // untouched.
            RepositoryFactory.getJalneLinRepository(context).markContentWasDownloaded();

            if (this.onContentDownloadListener != null) {
                // The listener hears of success before the download event is logged.
                this.onContentDownloadListener.onCompletion(true);
            }
            eventLogger.logContentDownload();
        } catch (JSONException e) {
            eventLogger.logContentDownloadFailed(e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            if (this.onContentDownloadListener != null) {
                this.onContentDownloadListener.onCompletion(false);
            }
        }
    }

    /**
     * A new Retrofit instance with a Gson converter is built for each run, and responses are read
     * as a raw ResponseBody rather than converted.
     */
    private BooksRestClient createBooksRestClient(Context context) {
        String apiBaseUrl = context.getResources().getString(R.string.api_base_url);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(BooksRestClient.class);
    }
}
