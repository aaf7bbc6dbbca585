/*
 * Collects free-text feedback and sends it through the event logger. onCreate reads the device id,
 * onCreateView wires the back and send buttons plus a text watcher, and onResume creates the
 * logger. The send button starts disabled, and the watcher enables it only while the field is
 * non-empty. Sending logs the text with the device id, shows a toast and finishes the host
 * activity.
 */
package com.jalnelin.android.functionalities.contact_us;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory;
import com.jalnelin.android.logger.EventFactory;
import com.jalnelin.android.logger.EventLogger;

public class ContactUsFragment extends Fragment {

    private String uuid;
    /**
     * Created in onResume; sendFeedback uses it, so sending depends on onResume having run.
     */
    private EventLogger eventLogger;

    private EditText feedbackText;
    private Button   sendFeedbackButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, once a context is attached.
        uuid = new DeviceUuidFactory(getContext()).getDeviceUuid().toString();
    }

    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_contact_us, container, false);

        root.findViewById(R.id.backButton).setOnClickListener(new BackButtonClick());

        feedbackText = root.findViewById(R.id.feedback_text);
        sendFeedbackButton = root.findViewById(R.id.send_feedback_button);
        sendFeedbackButton.setOnClickListener(v -> sendFeedback());
        // Runs before the watcher is added, so an empty form starts with a gray, disabled button.
        setSendButtonDisable();
        setTextWatcher();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventLogger = EventFactory.createEventLogger(getContext());
    }

    private void setTextWatcher() {
        feedbackText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                checkFeedbackText();
            }
        });
    }

    /**
     * Any character counts, so a single space enables sending; an empty field disables it.
     */
    private void checkFeedbackText() {
        if (feedbackText.length() > 0) setSendButtonEnable();
        else setSendButtonDisable();
    }

    /**
     * Checks the current state first, so repeated edits do not reapply the same drawable and
     * colour.
     */
    private void setSendButtonEnable() {
        if (!sendFeedbackButton.isEnabled()) {
            sendFeedbackButton.setEnabled(true);
            sendFeedbackButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.main_button_background));
            sendFeedbackButton.setTextColor(ContextCompat.getColor(getContext(), R.color.mainButtonTextColor));
        }
    }

    /**
     * Counterpart of setSendButtonEnable: it disables the button and switches to the gray
     * background and grey text.
     */
    private void setSendButtonDisable() {
        if (sendFeedbackButton.isEnabled()) {
            sendFeedbackButton.setEnabled(false);
            sendFeedbackButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gray_button_background));
            sendFeedbackButton.setTextColor(ContextCompat.getColor(getContext(), R.color.greyAccentText));
        }
    }

    private void sendFeedback() {
        // Sends the text exactly as typed, without trimming, paired with the device id.
        eventLogger.logFeedback(feedbackText.getText().toString(), uuid);
        Toast.makeText(getContext(), R.string.after_feedback_sent_message, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    /**
     * Finishes the host activity without sending anything.
     */
    private class BackButtonClick implements View.OnClickListener {
        public void onClick(View v) {
            getActivity().finish();
        }
    }
}
