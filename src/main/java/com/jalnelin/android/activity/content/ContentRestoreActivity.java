/*
 * Screen shown before the main app that restores a returning user's content when needed. onResume
 * takes one of three paths. If restore is already done it continues. If the signed-in user was not
 * signed up it starts a ContentRestoreServiceThread. Otherwise it marks restore done and
 * continues. The thread reports back through the OnContentRestoreListener callbacks, which post
 * view changes to mainThreadHandler. Most transitions are delayed by one second so the current
 * panel stays on screen briefly.
 */
package com.jalnelin.android.activity.content;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.jalnelin.android.R;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.infra.amplitude.AmplitudeWrapper;
import com.jalnelin.android.model.repository.UserRepository;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.service.firebase.ContentRestoreServiceThread;
import com.jalnelin.android.service.firebase.OnContentRestoreListener;

import java.lang.ref.WeakReference;

public class ContentRestoreActivity extends AbstractJalneLinActivity implements OnContentRestoreListener {

    private ViewGroup rootView;
    /**
     * Set when a restore is scheduled and cleared by the first success; a success that arrives
     * while it is false is ignored.
     */
    private boolean isWaitingForContentRestore;
    /**
     * Created in onCreate on the main thread, so everything posted to it runs on the UI thread.
     */
    private Handler mainThreadHandler;

    private final Runnable nextActivityCommand = () -> {
        startActivity(getNextIntent(true));
        finish();
    };

    /**
     * Each run starts a new thread with this activity as its listener; the application context is
     * passed weakly.
     */
    private final Runnable tryToRestoreContentCommand = () ->
            new ContentRestoreServiceThread(getEventLogger(), this, new WeakReference<>(getApplicationContext())).start();

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        rootView  = findViewById(R.id.cRootView);
        mainThreadHandler = new Handler();
        AmplitudeWrapper.logVisitedPage("ContentRestore");
    }

    @Override
    protected void onResume() {
        super.onResume();

        final UserRepository userRepository = RepositoryFactory.getUserRepository(getApplicationContext());
        if (userRepository.isContentRestoreDone()) {
            runCommandOnMainUIDelayed(nextActivityCommand);
        } else if (!getSignedInUser().wasUserSignedUp()) {
            tryToRestoreAppState();
        } else {
            // Recording the flag here means later resumes take the first branch and skip the user
            // check.
            userRepository.markContentRestoreIsDone();
            runCommandOnMainUIDelayed(nextActivityCommand);
        }
    }

    private void tryToRestoreAppState() {
        showView(R.id.cSettingsRestoreBox);
        isWaitingForContentRestore = true;
        runCommandOnMainUIDelayed(tryToRestoreContentCommand);
    }

    /**
     * Shows the target with a slide-in and hides every other direct child of rootView, so the
     * target must itself be a direct child.
     */
    private void showView(int viewId) {
        showView(findViewById(viewId), R.anim.fade_slide_in_from_right);
        for (int i = 0; i < rootView.getChildCount(); ++i) {
            if (rootView.getChildAt(i).getId() != viewId) {
                rootView.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    private void runCommandOnMainUIDelayed(Runnable command) {
        // Default delay is 1000 ms.
        runCommandOnMainUIDelayed(command, 1000);
    }

    private void runCommandOnMainUIDelayed( Runnable command, int delayMillis ) {
        mainThreadHandler.postDelayed(command, delayMillis);
    }

    /**
     * Reschedules a restore and sets the waiting flag again, so the next success is acted on.
     */
    public void tryDownloadAgain( View view ) {
        tryToRestoreAppState();
    }

    @Override
    public void noInternet() {
        // When the activity is not visible, these callbacks change nothing on screen.
        if (isVisible()) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    showView(R.id.noInternetPanel);
                }
            });
        }
    }

    @Override
    public void contentRestoreSuccess() {

        if (!isWaitingForContentRestore) {
            return;
        }

        isWaitingForContentRestore = false;
        // Runs even when the activity is not visible, so the user is refreshed before any later
        // navigation.
        refreshUser();
        if (isVisible()) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    showView(R.id.cRestoreContentSuccess);
                }
            });
            // The success panel stays up for one second before moving on.
            runCommandOnMainUIDelayed(nextActivityCommand);
        }
    }

    @Override
    public void contentRestoreNotPossible() {
        if (isVisible()) {
            // Waits 1500 ms and leaves the current panel unchanged.
            runCommandOnMainUIDelayed(nextActivityCommand, 1500);
        }
    }

    @Override
    public void contentRestoreCancelled() {
        if (isVisible()) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    showView(R.id.contentRestoreCancelled);
                }
            });
        }
    }
}
