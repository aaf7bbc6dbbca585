/*
 * Startup gate screen that holds the user until books and habits content is on the device. Each
 * onStart and each retry tap calls refreshContent. That method moves on when the repository
 * reports the content downloaded, shows the loading panel and schedules a download when there is
 * network, or shows the no-internet panel otherwise. The download listener calls refreshContent
 * again whatever its success flag. The repository flag alone therefore decides the next step, and
 * a failed download with network still present schedules another download.
 */
package com.jalnelin.android.activity.content;

import android.os.Bundle;
import android.view.View;

import com.jalnelin.android.R;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.infra.network.NetworkUtils;
import com.jalnelin.android.infra.scheduler.JalneLinScheduler;
import com.jalnelin.android.repository.JalneLinRepository;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.service.content.OnDownloadListener;

public class ContentDownloadActivity extends AbstractJalneLinActivity {

    private View loadingPanel;
    private View noInternetPanel;
    /**
     * Set in onCreate, which runs before onStart, so refreshContent can rely on it.
     */
    private JalneLinRepository  jalneLinRepository;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_download);

        loadingPanel = findViewById(R.id.loadingPanel);
        noInternetPanel = findViewById(R.id.noInternetPanel);
        jalneLinRepository = RepositoryFactory.getJalneLinRepository(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshContent();
    }

    void refreshContent() {
        if (jalneLinRepository.wasContentDownloaded() || jalneLinRepository.wasContentDownloaded()) {
            nextActivity();
        } else if (NetworkUtils.hasInternetAccess(getApplicationContext())) {
            // Only one of the two panels is visible at a time.
            noInternetPanel.setVisibility(View.GONE);
            loadingPanel.setVisibility(View.VISIBLE);
            scheduleDownload();
        } else {
            noInternetPanel.setVisibility(View.VISIBLE);
            loadingPanel.setVisibility(View.GONE);
        }
    }

    private void scheduleDownload() {
        JalneLinScheduler.getInstance().
                scheduleDownloadBooksAndHabits(getApplicationContext(), new OnContentDownloadListener());
    }

    private void nextActivity() {
        startActivity(getNextIntent(false));
        // Finishing removes this gate from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * Takes a View so it can serve directly as a button's click handler; it reruns the same check
     * as onStart.
     */
    public void retry(View view) {
        refreshContent();
    }

    private class OnContentDownloadListener implements OnDownloadListener {

        @Override
        public void onCompletion(boolean success) {
            // The completion may arrive off the main thread, and refreshContent changes view
            // visibility, so it is posted to the UI thread.
            runOnUiThread(() -> refreshContent());
        }
    }
}
