/*
 * Shows a referral link with copy, share and back buttons. onCreateView reads the device id, fills
 * the link text from the repository and wires the three click handlers. onResume creates the event
 * logger that the copy and share handlers call, so those clicks depend on onResume having run.
 * Both copy and share read the link from the displayed text, not from the repository again.
 */
package com.jalnelin.android.activity.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.authorization.DeviceUuidFactory;
import com.jalnelin.android.activity.util.ShareUtil;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.repository.RestOfApiRepository;

public class GetFreeAccessFragment extends Fragment {

    /**
     * Holds the shown referral link; copy and share both read their value from here.
     */
    private TextView shareLinkBox;

    /**
     * The device id is read when the view is built, once the fragment has a context.
     */
    private String uuid;
    /**
     * Created again on each onResume and null before the first one.
     */
    private EventLogger eventLogger;

    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_get_free_access, container, false);
        uuid = new DeviceUuidFactory(getContext()).getDeviceUuid().toString();

        shareLinkBox = root.findViewById(R.id.referralLinkTextView);
        setReferralLink();
        root.findViewById(R.id.copyButton).setOnClickListener(new OnCopyButtonClick());
        root.findViewById(R.id.shareAppButton).setOnClickListener(new OnShareButtonClick());
        root.findViewById(R.id.backButton).setOnClickListener(new BackButtonClick());

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventLogger = EventFactory.createEventLogger(getContext());
    }

    private void setReferralLink() {
        // Looks up the repository with the Facebook SDK's application context rather than the
        // fragment's own, and shows whatever loadReferralLink returns.
        RestOfApiRepository repository = RepositoryFactory.getRestOfApiRepository(FacebookSdk.getApplicationContext());
        shareLinkBox.setText(repository.loadReferralLink());
    }

    /**
     * Logs the click, then puts the shown link on the clipboard as plain text. If the clipboard
     * service is null, the copy is skipped but the confirmation toast still appears.
     */
    private class OnCopyButtonClick implements View.OnClickListener {
        public void onClick(View v) {
            eventLogger.logCopyReferralLinkWasClicked(uuid);
            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Mentorist link ", shareLinkBox.getText());
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clip);
            }
            Toast.makeText(getActivity(), R.string.textWasCopiedToClipboard, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the click, then passes the shown link text and the host activity to ShareUtil.
     */
    private class OnShareButtonClick implements View.OnClickListener {
        public void onClick(View v) {
            eventLogger.logReferralLinkWasClicked(uuid);
            ShareUtil.shareReferralLink(getActivity(), shareLinkBox.getText().toString());
        }
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    private class BackButtonClick implements View.OnClickListener {
        public void onClick(View v) {
            getActivity().finish();
        }
    }
}
