/*
 * Shows the user's referral link and lets them copy or share it. onCreateView inflates the layout
 * and starts an async load of private user data, running on the io scheduler and delivering on the
 * main thread, which writes the base URL plus invitation key into the text box. It also wires the
 * copy, share and back buttons. Copy and share log an event and use whatever text the box holds at
 * click time, which is the layout's text if the load has not finished or failed. The logger is
 * created in onResume, and pending loads are cancelled in onDestroy.
 */
package com.jalnelin.android.functionalities.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.firestore.UserPrivateRepository;
import com.jalnelin.android.logger.EventFactory;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.utils.CopyUtils;
import com.jalnelin.android.utils.ShareUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetFreeAccessFragment extends Fragment {

    /**
     * Collects each subscription so onDestroy can cancel them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private AbstractJalneLinActivity activity;
    /**
     * Assigned in onResume rather than onCreate. Both button handlers dereference it, so they rely
     * on the fragment having resumed.
     */
    private EventLogger eventLogger;
    private EditText shareLinkBox;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an AbstractJalneLinActivity, otherwise this cast throws.
        activity = (AbstractJalneLinActivity) requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_get_free_access, container, false);
        shareLinkBox = root.findViewById(R.id.referral_link_et);
        // Must run after shareLinkBox is assigned, because the success callback writes into it.
        setReferralLink();
        root.findViewById(R.id.copyButton).setOnClickListener(new OnCopyButtonClick());
        root.findViewById(R.id.shareAppButton).setOnClickListener(new OnShareButtonClick());
        root.findViewById(R.id.backButton).setOnClickListener(v -> getActivity().finish());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventLogger = EventFactory.createEventLogger(getContext());
    }

    private void setReferralLink() {
        Disposable disposable = UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userPrivateData -> {
                            // Missing data or a missing key leaves the box unchanged.
                            if (userPrivateData != null && userPrivateData.getInvitationKey() != null) {
                                shareLinkBox.setText(getFullReferralLing(userPrivateData.getInvitationKey()));
                            }
                        },
                        throwable -> {
                            // The box keeps its layout text when loading fails.
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Prefixes the key with the base URL string resource. For key "abc" the result is that URL
     * followed by "abc". When the fragment has no context, the bare key is returned.
     */
    private String getFullReferralLing(String invitationKey) {
        return getContext() != null
                ? getContext().getString(R.string.invite_friends_base_url) + invitationKey
                : invitationKey;
    }

    private class OnShareButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            eventLogger.logReferralLinkWasClicked(activity.getUuid());
            if (getActivity() != null) {
                // Shares the box's current text, so a user edit to the box is what gets sent.
                ShareUtil.shareReferralLink(getActivity(), shareLinkBox.getText().toString());
            }
        }
    }

    private class OnCopyButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            eventLogger.logCopyReferralLinkWasClicked(activity.getUuid());
            if (getActivity() != null) {
                // Copies the box's current text and then confirms with a short toast.
                CopyUtils.copyMentoristLinkToClipboard(getActivity(), shareLinkBox.getText().toString());
                Toast.makeText(getActivity(), R.string.textWasCopiedToClipboard, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending loads from delivering into a destroyed fragment.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }
}
