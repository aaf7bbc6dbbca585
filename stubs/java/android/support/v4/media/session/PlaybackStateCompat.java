// Stand-in for android.support.v4.media.session.PlaybackStateCompat (support media library, not on
// the class path): the playback state numbers, the same as the platform's PlaybackState ones.
package android.support.v4.media.session;

import android.media.session.PlaybackState;

public final class PlaybackStateCompat {
    public static final int STATE_NONE = PlaybackState.STATE_NONE;
    public static final int STATE_STOPPED = PlaybackState.STATE_STOPPED;
    public static final int STATE_PAUSED = PlaybackState.STATE_PAUSED;
    public static final int STATE_PLAYING = PlaybackState.STATE_PLAYING;
    public static final int STATE_BUFFERING = PlaybackState.STATE_BUFFERING;
}
