/*
 * Schedules an event upload through the shared scheduler, holding its Context only weakly so this
 * object does not keep it alive; once that Context is gone, both send methods do nothing. A null
 * voting means only stored events are sent.
 */
package com.jalnelin.android.service.event;

import android.content.Context;

import com.jalnelin.android.infra.scheduler.JalneLinScheduler;
import com.jalnelin.android.model.event.EventVoting;

import java.lang.ref.WeakReference;

public class EventsSender {
    private final WeakReference<Context> context;

    public EventsSender(Context context) {
        this.context = new WeakReference<>(context);
    }

    public void send() {

        if (context.get() != null) {
            JalneLinScheduler.getInstance().scheduleSendEvents(context.get(), null);
        }
    }

    public void send(EventVoting eventVoting) {

        if (context.get() != null) {
            JalneLinScheduler.getInstance().scheduleSendEvents(context.get(), eventVoting);
        }
    }
}
