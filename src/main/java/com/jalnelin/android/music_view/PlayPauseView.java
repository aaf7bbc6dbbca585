package com.jalnelin.android.music_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Play / pause button of the full-screen player; Play() and Pause() animate its icon.
 */
public class PlayPauseView extends PlayPauseViewTransparentBackgroundView {

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
