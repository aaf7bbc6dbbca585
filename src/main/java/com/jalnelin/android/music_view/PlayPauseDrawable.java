package com.jalnelin.android.music_view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.core.content.ContextCompat;

/**
 * Play / pause icon in the given colour. The two pause bars turn into the two halves of the play
 * triangle as the progress goes from 0 (pause) to 1 (play icon).
 */
public class PlayPauseDrawable extends Drawable {

    private static final Property<PlayPauseDrawable, Float> PROGRESS = new Property<PlayPauseDrawable, Float>(Float.class, "progress") {
        @Override
        public Float get(PlayPauseDrawable d) {
            return d.mProgress;
        }

        @Override
        public void set(PlayPauseDrawable d, Float value) {
            d.mProgress = value;
            d.invalidateSelf();
        }
    };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mLeft = new Path();
    private final Path mRight = new Path();
    /** 1 shows the play triangle, 0 the pause bars. */
    private float mProgress = 1f;
    private boolean mIsPlay;

    public PlayPauseDrawable(Context context, int colorRes) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    /** Playing shows the pause bars. */
    public void setmIsPlay(boolean isPlay) {
        mIsPlay = isPlay;
    }

    public Animator getPausePlayAnimator() {
        return ObjectAnimator.ofFloat(this, PROGRESS, mIsPlay ? 0f : 1f);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height()) * 0.4f;
        float left = b.centerX() - size / 2f;
        float top = b.centerY() - size / 2f;
        float barWidth = size / 3f;
        // Bars at progress 0; at 1 the inner edges meet in the middle and the outer ends close to
        // the triangle's tip.
        float innerLeft = left + barWidth + (size / 2f - barWidth) * mProgress;
        float innerRight = left + size - barWidth - (size / 2f - barWidth) * mProgress;
        float tipHalf = size / 2f * mProgress;
        mLeft.reset();
        mLeft.moveTo(left, top);
        mLeft.lineTo(innerLeft, top + tipHalf / 2f);
        mLeft.lineTo(innerLeft, top + size - tipHalf / 2f);
        mLeft.lineTo(left, top + size);
        mLeft.close();
        mRight.reset();
        mRight.moveTo(innerRight, top + tipHalf / 2f);
        mRight.lineTo(left + size, top + tipHalf);
        mRight.lineTo(left + size, top + size - tipHalf);
        mRight.lineTo(innerRight, top + size - tipHalf / 2f);
        mRight.close();
        canvas.save();
        // The triangle already points right: turn the shape a half turn as it forms, so both ends stay upright.
        canvas.rotate(180f * (1f - mProgress), b.centerX(), b.centerY());
        canvas.drawPath(mLeft, mPaint);
        canvas.drawPath(mRight, mPaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
