// Stand-in for dm.audiostreamcustom.CurrentSessionCallback (private audio streaming library, not
// served): what the player reports to its subscriber. States are PlaybackStateCompat.STATE_* values,
// positions milliseconds.
package dm.audiostreamcustom;

public interface CurrentSessionCallback {
    void updatePlaybackState(int state);

    void playSongComplete();

    void currentSeekBarPosition(int progress);

    void playCurrent(int indexP, MediaMetaData currentAudio);

    void playNext(int indexP, MediaMetaData currentAudio);

    void playPrevious(int indexP, MediaMetaData currentAudio);
}
