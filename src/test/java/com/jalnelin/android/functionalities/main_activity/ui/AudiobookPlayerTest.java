package com.jalnelin.android.functionalities.main_activity.ui;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.SignedInReader;
import com.jalnelin.android.functionalities.habit_summary.home_page.HomePageFragment;
import com.jalnelin.android.music_view.Slider;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudiobookPlayerTest {

    private static final String AUDIO = "https://audio.example.com/deep-work-days.mp3";

    private String uid;

    @Before
    public void setUp() {
        JobTestSupport.resetStandIns();
        uid = SignedInReader.signIn();
        // Book 101 (the last book of the library) gets a 10-minute audiobook.
        FirebaseFirestore.loadSeed(SignedInReader.LIBRARY.replace("\"audiobookData\":{}}}",
                "\"audiobookData\":{\"file\":\"" + AUDIO + "\",\"length\":600}}}"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(600000, 100));
    }

    /** J16: Listen on the book details plays the audiobook, +10 s seeks ahead, and the progress is saved. */
    @SuppressWarnings("unchecked")
    @Test
    public void audiobookPlaysSeeksAndSavesProgress() {
        MainUserActivity activity = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        HomePageFragment homePage = (HomePageFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomePageFragment).findFirst().get();
        waitFor(() -> homePage.requireView().findViewById(R.id.continue_reading_layout).getVisibility() == View.VISIBLE, 10000);
        homePage.requireView().findViewById(R.id.card_view).performClick();
        idle(200);
        View details = homePage.getChildFragmentManager().findFragmentById(R.id.fragment_home_page_container).requireView();
        View listen = details.findViewById(R.id.play_button);
        waitFor(() -> listen.getVisibility() == View.VISIBLE, 10000);
        listen.performClick();
        // The paid book is this new user's one free pick: confirm unlocking it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        Slider slider = activity.findViewById(R.id.audio_progress_control);
        waitFor(() -> slider.getValue() >= 2000, 10000);
        // The panel slides open frame by frame; nothing draws here, so step its animation as drawing would.
        waitFor(() -> {
            panel.computeScroll();
            return panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
        }, 5000);
        assertEquals("Deep Work Days", ((TextView) activity.findViewById(R.id.txt_bottom_SongName)).getText().toString());
        assertEquals(600000, slider.getMax());

        // +10 s from about 2 s: the next save, at a whole ten seconds, is at 20 s of 600, not 10 s.
        int before = slider.getValue();
        activity.findViewById(R.id.forward_10_iv).performClick();
        idle(1000);
        assertTrue(slider.getValue() >= before + 10000);
        // Every whole ten seconds is saved, 0 s included: wait for the first one after the start.
        waitFor(() -> progress() > 0, 15000);
        double progress = progress();
        assertTrue("saved " + progress, progress >= 20.0 / 600 && progress < 21.0 / 600);
    }

    private double progress() {
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("userPrivate").document(uid)
                .get(Source.DEFAULT);
        waitFor(task::isComplete, 2000);
        Map<String, Object> books = (Map<String, Object>) task.getResult().getData().get("books");
        Map<String, Object> book = books == null ? null : (Map<String, Object>) books.get("101");
        Map<String, Object> audiobook = book == null ? null : (Map<String, Object>) book.get("audiobook");
        return audiobook == null ? 0 : ((Number) audiobook.get("progress")).doubleValue();
    }
}
