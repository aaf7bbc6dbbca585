// Stand-in for dm.audiostreamcustom.AudioStreamingManager (private audio streaming library, not
// served): plays one audio item at a time from its URL through android.media.MediaPlayer, reports
// state and position (milliseconds, once a second while playing) to the subscribed callback, seeks,
// applies the speed the app stores, and shows a player notification that opens the given intent.
package dm.audiostreamcustom;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;

public class AudioStreamingManager {
    private static final String CHANNEL_ID = "audio_player";
    private static final int NOTIFICATION_ID = 1207;
    private static AudioStreamingManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable seekBarUpdate = new Runnable() {
        @Override
        public void run() {
            if (player == null || !prepared) return;
            if (callback != null) callback.currentSeekBarPosition(player.getCurrentPosition());
            if (player.isPlaying()) handler.postDelayed(this, 1000);
        }
    };
    private MediaPlayer player;
    private boolean prepared;
    private MediaMetaData currentAudio;
    private CurrentSessionCallback callback;
    private boolean showPlayerNotification;
    private PendingIntent pendingIntent;
    // Position (ms) where the next prepared item starts; a seek before it is ready lands here.
    private int startTime;
    public int mLastPlaybackState = PlaybackState.STATE_NONE;

    private AudioStreamingManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AudioStreamingManager getInstance(Context context) {
        if (instance == null) instance = new AudioStreamingManager(context);
        return instance;
    }

    public void subscribesCallBack(CurrentSessionCallback callback) {
        this.callback = callback;
    }

    public void unSubscribeCallBack() {
        callback = null;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public MediaMetaData getCurrentAudio() {
        return currentAudio;
    }

    // The queue holds the one item last given to onPlay, whatever is set here.
    public void setPlayMultiple(boolean playMultiple) {
    }

    public void setShowPlayerNotification(boolean show) {
        showPlayerNotification = show;
    }

    public void setPendingIntentAct(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void setStartAudioTime() {
        startTime = 0;
    }

    /** Resumes the current item, or starts the given one from its URL. */
    public void onPlay(MediaMetaData media) {
        if (media == null) return;
        if (player != null && media == currentAudio) {
            if (prepared && !player.isPlaying()) startPlayer();
            return;
        }
        releasePlayer();
        currentAudio = media;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (startTime > 0) mp.seekTo(startTime);
            startPlayer();
            if (callback != null) callback.playCurrent(0, media);
        });
        player.setOnCompletionListener(mp -> {
            stopHandlerIfStarted();
            setState(PlaybackState.STATE_STOPPED);
            if (callback != null) callback.playSongComplete();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            setState(PlaybackState.STATE_ERROR);
            return true;
        });
        try {
            player.setDataSource(media.getMediaUrl());
            setState(PlaybackState.STATE_BUFFERING);
            player.prepareAsync();
        } catch (Exception e) {
            Logger.e("AudioStreamingManager", "Cannot play " + media.getMediaUrl() + ": " + e);
            setState(PlaybackState.STATE_ERROR);
        }
    }

    public void onPause() {
        if (!isPlaying()) return;
        player.pause();
        stopHandlerIfStarted();
        setState(PlaybackState.STATE_PAUSED);
    }

    public void onStop() {
        if (player == null) return;
        releasePlayer();
        setState(PlaybackState.STATE_STOPPED);
    }

    public void onSeekTo(int position) {
        if (player != null && prepared) player.seekTo(position);
        else startTime = position;
    }

    public void scheduleSeekBarUpdate() {
        stopHandlerIfStarted();
        handler.postDelayed(seekBarUpdate, 1000);
    }

    public void stopHandlerIfStarted() {
        handler.removeCallbacks(seekBarUpdate);
    }

    // The queue holds one item, so there is no next or previous item to go to.
    public void onSkipToNext() {
    }

    public void onSkipToPrevious() {
    }

    /** Applies the speed the app keeps in APP_DATA/AUDIO_SPEED. */
    public void changeSpeed() {
        if (isPlaying()) player.setPlaybackParams(new PlaybackParams().setSpeed(speed()));
    }

    public void cleanupPlayer(Context context, boolean removeNotification, boolean clearList) {
        releasePlayer();
        mLastPlaybackState = PlaybackState.STATE_STOPPED;
        if (removeNotification) notificationManager().cancel(NOTIFICATION_ID);
        if (clearList) currentAudio = null;
    }

    private float speed() {
        return context.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE).getFloat("AUDIO_SPEED", 1f);
    }

    private void startPlayer() {
        player.start();
        changeSpeed();
        setState(PlaybackState.STATE_PLAYING);
        scheduleSeekBarUpdate();
        if (showPlayerNotification) showNotification();
    }

    private void releasePlayer() {
        stopHandlerIfStarted();
        if (player != null) player.release();
        player = null;
        prepared = false;
    }

    private void setState(int state) {
        mLastPlaybackState = state;
        if (callback != null) callback.updatePlaybackState(state);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void showNotification() {
        notificationManager().createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Audio player", NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(currentAudio.getMediaTitle())
                .setContentText(currentAudio.getMediaArtist())
                .setContentIntent(pendingIntent)
                .build();
        notificationManager().notify(NOTIFICATION_ID, notification);
    }
}
