package com.jalnelin.android.functionalities.main_activity.ui;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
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
import com.jalnelin.android.utils.MainUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudiobookPlayerTest {

    private static final String AUDIO = "https://audio.example.com/deep-work-days.mp3";

    private String uid;
    private ActivityController<MainUserActivity> controller;

    @Before
    public void setUp() {
        JobTestSupport.resetStandIns();
        uid = SignedInReader.signIn();
        // Book 101 (the last book of the library) gets a 10-minute audiobook.
        FirebaseFirestore.loadSeed(SignedInReader.LIBRARY.replace("\"audiobookData\":{}}}",
                "\"audiobookData\":{\"file\":\"" + AUDIO + "\",\"length\":600}}}"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(600000, 100));
    }

    /** Listen on the book details plays the audiobook, +10 s seeks ahead, and the progress is saved. */
    @SuppressWarnings("unchecked")
    @Test
    public void audiobookPlaysSeeksAndSavesProgress() {
        MainUserActivity activity = startListening();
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

    /**
     * Speed, -10 s and chapters: -10 s at about 2 s goes back to the start; the speed picked in
     * the dialog (two steps of 0.05) is stored and shown; at 90 % of the book every chapter is saved
     * as read.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void replaySpeedAndChaptersSavedAtNinetyPercent() {
        // 650 s: 90 % is 585 s, apart from the ten-second progress saves.
        FirebaseFirestore.loadSeed(SignedInReader.LIBRARY.replace("\"audiobookData\":{}}}",
                "\"audiobookData\":{\"file\":\"" + AUDIO + "\",\"length\":650}}}"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(650000, 100));
        MainUserActivity activity = startListening();
        Slider slider = activity.findViewById(R.id.audio_progress_control);
        waitFor(() -> slider.getValue() >= 2000, 10000);
        activity.findViewById(R.id.replay_10_iv).performClick();
        idle(1000);
        assertTrue("at " + slider.getValue(), slider.getValue() < 2000);

        TextView speed = activity.findViewById(R.id.speed_changer);
        assertEquals("1.00X", speed.getText().toString());
        speed.performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.plus_button).performClick();
        dialog.findViewById(R.id.plus_button).performClick();
        dialog.findViewById(R.id.confirm_button).performClick();
        assertEquals("1.10X", speed.getText().toString());
        assertEquals(1.1f, MainUtils.getAudioSpeed(activity), 0.001f);

        // The user moves the slider with the keys: each step is a twentieth of the book, 17 steps
        // reach about 555 s; it plays on, and the chapters are saved at 585 s.
        for (int i = 0; i < 17; i++) {
            slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        idle(1000);
        assertTrue("at " + slider.getValue(), slider.getValue() > 550000 && slider.getValue() < 580000);
        waitFor(() -> ((Map<String, Object>) userPrivate().get("chapters")).containsKey("5102"), 60000);
        assertTrue("at " + slider.getValue(), slider.getValue() >= 585000 && slider.getValue() < 590000);
    }

    /** Coming back to the screen while the book plays keeps the saved progress; the shown 0 s is not saved. */
    @Test
    public void resumingWhilePlayingKeepsTheSavedProgress() {
        MainUserActivity activity = startListening();
        Slider slider = activity.findViewById(R.id.audio_progress_control);
        waitFor(() -> slider.getValue() >= 2000, 10000);
        waitFor(() -> progress() > 0, 15000);
        double saved = progress();
        assertTrue("saved " + saved, saved >= 10.0 / 600 && saved < 11.0 / 600);

        controller.pause().resume();
        idle(1000);
        assertEquals(saved, progress(), 0.0);
    }

    /** Opens book 101 from the home page's continue-reading card and taps Listen (its one free pick). */
    private MainUserActivity startListening() {
        controller = Robolectric.buildActivity(MainUserActivity.class).setup();
        MainUserActivity activity = controller.get();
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

        return activity;
    }

    private Map<String, Object> userPrivate() {
        Task<DocumentSnapshot> task = FirebaseFirestore.getInstance().collection("userPrivate").document(uid)
                .get(Source.DEFAULT);
        waitFor(task::isComplete, 2000);
        return task.getResult().getData();
    }

    private double progress() {
        Map<String, Object> books = (Map<String, Object>) userPrivate().get("books");
        Map<String, Object> book = books == null ? null : (Map<String, Object>) books.get("101");
        Map<String, Object> audiobook = book == null ? null : (Map<String, Object>) book.get("audiobook");
        return audiobook == null ? 0 : ((Number) audiobook.get("progress")).doubleValue();
    }
}
