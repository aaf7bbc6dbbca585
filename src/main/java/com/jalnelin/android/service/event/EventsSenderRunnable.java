/*
 * Uploads stored events, plus an optional voting, to the events service. The run method reads all
 * events and, when there is something to send, builds a Retrofit client with a Gson converter. A
 * background task then fetches the advertising id and the signed-in Firebase user id. sendEvents
 * picks the extended or simple payload from a preference flag and makes a blocking call. On
 * success it updates the last send time; on failure it passes the events to returnLogsEvent.
 */
package com.jalnelin.android.service.event;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jalnelin.android.model.event.Event;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.event.EventVoting;
import com.jalnelin.android.model.repository.EventRepository;
import com.jalnelin.android.repository.JalneLinRepository;
import com.jalnelin.android.user.UserDetails;

import java.io.IOException;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EventsSenderRunnable implements Runnable{
    private static final String API_BASE_URL ="https://www.events-service.example/api/";

    private final EventRepository eventRepository;
    private final JalneLinRepository jalneLinRepository;
    private final UserDetails user;
    private final Context context;
    private final EventVoting mEventVoting;

    public EventsSenderRunnable(EventRepository eventRepository,
                                JalneLinRepository jalneLinRepository,
                                UserDetails user,
                                Context context,
                                EventVoting eventVoting) {
        this.eventRepository = eventRepository;
        this.jalneLinRepository = jalneLinRepository;
        this.user = user;
        this.context = context;
        this.mEventVoting = eventVoting;
    }

    @Override
    public void run() {
        Set<Event> allEvents = eventRepository.getAllEvents();

        // Sending goes ahead when there are stored events, when a voting was given, or both; only
        // when both are absent is the run logged and skipped.
        if (allEvents.isEmpty() && mEventVoting == null) {
            EventLogger.debugInfoLog("no events to send");
        }
        else {
            Retrofit retrofit = new Retrofit.Builder().baseUrl(API_BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
            EventRestClient eventRestClient = retrofit.create(EventRestClient.class);

            getUserAAIDAndSendEvens(eventRestClient, allEvents, mEventVoting);
        }
    }

    private void getUserAAIDAndSendEvens(EventRestClient eventRestClient, Set<Event> allEvents, EventVoting eventVoting) {
        // The advertising id lookup blocks, so it and the upload run on AsyncTask's executor
        // rather than the calling thread; run returns before anything is sent.
        AsyncTask.execute(() -> {
            String aaid = null;
            try {
                AdvertisingIdClient.Info adInfo;
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (adInfo != null) {
                    aaid = adInfo.getId();
                }

                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

                // With no signed-in Firebase user, nothing is sent and the events are not passed
                // to returnLogsEvent; a missing advertising id still lets the send go ahead with a
                // null aaid.
                if (currentUser != null) {
                    String fId = currentUser.getUid();
                    sendEvents(eventRestClient, allEvents, eventVoting, aaid, fId);
                }
            } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
               EventLogger.logError(e);
            }
        });
    }

    private void sendEvents(EventRestClient eventRestClient, Set<Event> allEvents, EventVoting eventVoting, String aaid, String fId) {
        Call<Void> logEvents;
        // The EXTENDED_LOGS flag defaults to true, so the extended payload with device and user
        // details is used unless the flag was stored as false.
        if (context.getSharedPreferences("user_auth_data", Context.MODE_PRIVATE).getBoolean("EXTENDED_LOGS", true)) {
            LogsExtendedDTO logsExtendedDTO = new LogsExtendedDTO(allEvents, user, context, eventVoting, aaid, fId);
            logEvents = eventRestClient.logEvents(logsExtendedDTO);
        } else {
            LogsSimpleDTO logsSimpleDTO = new LogsSimpleDTO(allEvents, user, context, eventVoting, fId);
            logEvents = eventRestClient.logEvents(logsSimpleDTO);
        }

        try {
            Response<Void> response = logEvents.execute();
            // execute() runs the request on this background thread; a non-2xx status or an
            // IOException hands the same event set back to the repository.
            if (response.isSuccessful()) {
                jalneLinRepository.updateLastLogsSendTime();
                EventLogger.debugInfoLog("events send success");
            } else {
                eventRepository.returnLogsEvent(allEvents);
                logSendEventsError(response.errorBody(), response.code());
            }
        } catch (IOException e) {
            eventRepository.returnLogsEvent(allEvents);
            EventLogger.debugErrorLog(e.getMessage());
        }
    }

    /**
     * Prefers the server's error body as the logged message and falls back to the status code only
     * when there is no body.
     */
    private void logSendEventsError(ResponseBody errorBody, int statusCode) throws IOException {
        // the body can be read only once
        String errorMessage = errorBody != null ? errorBody.string() : null;
        if (errorMessage != null)
            EventLogger.logError(new RuntimeException(errorMessage));
        else
            EventLogger.logError(new RuntimeException("An error occurred while send events " +
                    "- error is unknown, status is " + statusCode));
    }
}
