/*
 * Connects the event_view layout to typed fields. `inflate` builds the view tree from the layout
 * resource and then hands it to `bind`. `bind` looks up the two text views by id and wraps them,
 * together with the root, in a holder whose fields never change. Both `inflate` overloads end in
 * `bind`, so a layout that lacks either id fails the same way: a NullPointerException naming the
 * missing resource.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class EventViewBinding implements ViewBinding {

    /**
     * Kept private and returned by `getRoot`. `bind` casts the view it receives to LinearLayout,
     * so the layout's top view has to be one.
     */
    private final LinearLayout rootView;

    public final TextView eventDescription;

    public final TextView eventTime;

    private EventViewBinding(@NonNull LinearLayout rootView, @NonNull TextView eventDescription,
            @NonNull TextView eventTime) {
        this.rootView = rootView;
        this.eventDescription = eventDescription;
        this.eventTime = eventTime;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root to a
     * container.
     */
    public static EventViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always given false, so attaching happens only through the explicit
        // `addView` below. Passing the parent still lets the inflater build the root's layout
        // params from it.
        View root = inflater.inflate(R.layout.event_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EventViewBinding bind(@NonNull View rootView) {
        // Leaving the block means the view with the current id was not found.
        int id;
        missingId: {
            // `id` is set before each lookup so that after a break it still holds the id that
            // failed. For example, if eventTime is absent, `id` equals `R.id.eventTime` and the
            // message names that resource.
            id = R.id.eventDescription;
            TextView eventDescription = ViewBindings.findChildViewById(rootView, id);
            if (eventDescription == null) {
                break missingId;
            }

            id = R.id.eventTime;
            TextView eventTime = ViewBindings.findChildViewById(rootView, id);
            if (eventTime == null) {
                break missingId;
            }

            return new EventViewBinding((LinearLayout) rootView, eventDescription, eventTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
