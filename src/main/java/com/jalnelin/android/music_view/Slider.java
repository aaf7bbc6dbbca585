/*
 * Wraps AppCompatSeekBar so its progress reads and writes as one int value, and passes moves made
 * by the user, and only those, to a single OnValueChangedListener.
 */
package com.jalnelin.android.music_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar of the player. Its value is the position in milliseconds; a move by the user is
 * reported through OnValueChangedListener.
 */
public class Slider extends AppCompatSeekBar {

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getValue() {
        return getProgress();
    }

    public void setValue(int value) {
        setProgress(value);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        // Each call installs a new OnSeekBarChangeListener and replaces any earlier one, so only
        // the last listener given hears moves.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made through setValue arrive with fromUser false and are dropped, so
                // setting the value in code never echoes back to the listener as a seek.
                if (fromUser) {
                    listener.onValueChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
