/*
 * Image view for a play/pause button. It draws an optional filled circle in the current background
 * color and then a PlayPauseDrawable on top, clipped to an oval outline. Play and Pause each
 * cancel any running animation, then run two animators together for 200 ms with deceleration: one
 * moves the background color through the COLOR property, and the other is the drawable's own
 * play/pause animation. The isCircleDraw XML attribute decides whether the circle is drawn.
 */
package com.jalnelin.android.music_view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalnelin.android.R;

public class PlayPauseViewTransparentBackgroundView extends AppCompatImageView {

    private static final long PLAY_PAUSE_ANIMATION_DURATION = 200L;

    /**
     * Lets ObjectAnimator read and write the private color accessors, and setColor invalidates the
     * view on each animation step.
     */
    private static final Property<PlayPauseViewTransparentBackgroundView, Integer> COLOR = new Property<PlayPauseViewTransparentBackgroundView, Integer>(Integer.class, "color") {
        @Override
        public Integer get(PlayPauseViewTransparentBackgroundView object) {
            return object.getColor();
        }

        @Override
        public void set(PlayPauseViewTransparentBackgroundView object, Integer value) {
            object.setColor(value);
        }
    };

    private final Paint mPaint = new Paint();
    private final int mPauseBackgroundColor;
    public boolean isDrawCircle = true;
    private final int mPlayBackgroundColor;

    private int mBackgroundColor;
    private final PlayPauseDrawable mDrawable;
    private int mWidth;
    private int mHeight;
    private AnimatorSet mAnimatorSet;
    private boolean mIsPlay;

    public PlayPauseViewTransparentBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns drawing back on so onDraw is called for this view.
        setWillNotDraw(false);

        TypedValue value = new TypedValue();
        int accentColor;

        context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);

        accentColor = Color.parseColor("#00000000");

        mBackgroundColor = accentColor;

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mDrawable = new PlayPauseDrawable(context, R.color.mainAppColor);
        // Together with verifyDrawable, this makes the drawable's invalidation requests redraw
        // this view while its animation runs.
        mDrawable.setCallback(this);

        mPauseBackgroundColor = Color.parseColor("#00000000");
        mPlayBackgroundColor = Color.parseColor("#00000000");

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayPause);
        // Defaults to true when the attribute is missing from XML.
        isDrawCircle = typedArray.getBoolean(R.styleable.PlayPause_isCircleDraw, isDrawCircle);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawable always covers the full view, and it is resized on every size change.
        mDrawable.setBounds(0, 0, w, h);
        mWidth = w;
        mHeight = h;
        // The outline follows the view's current size, so a non-square view is clipped to an
        // ellipse rather than a circle.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    private void setColor(int color) {
        mBackgroundColor = color;
        invalidate();
    }

    private int getColor() {
        return mBackgroundColor;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepts the play/pause drawable as this view's own, so its animation updates are not
        // ignored.
        return who == mDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mBackgroundColor);
        // For a 100×60 view the radius is 30 and the circle is centered at (50, 30), touching the
        // top and bottom edges.
        float radius = Math.min(mWidth, mHeight) / 2f;
        if (isDrawCircle) {
            canvas.drawCircle(mWidth / 2f, mHeight / 2f, radius, mPaint);
        }
        mDrawable.draw(canvas);

    }

    public boolean isPlay() {
        return mIsPlay;
    }

    public void Play() {
        // Cancelling first stops an earlier play or pause animation from still driving the color
        // or the drawable.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }

        mAnimatorSet = new AnimatorSet();

        // With one target value, ObjectAnimator starts from the current getColor() value, so an
        // interrupted transition continues from where it stopped.
        ObjectAnimator colorAnimator = ObjectAnimator.ofInt(this, COLOR, mPlayBackgroundColor);
        mIsPlay = true;
        colorAnimator.setEvaluator(new ArgbEvaluator());
        // The drawable receives the new state before its animator is requested for this
        // transition.
        mDrawable.setmIsPlay(mIsPlay);
        Animator animator = mDrawable.getPausePlayAnimator();

        mAnimatorSet.setInterpolator(new DecelerateInterpolator());
        mAnimatorSet.setDuration(PLAY_PAUSE_ANIMATION_DURATION);
        mAnimatorSet.playTogether(colorAnimator, animator);
        mAnimatorSet.start();
    }

    public void Pause() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }

        mAnimatorSet = new AnimatorSet();

        // Mirrors Play, with the pause color as the target and the play flag cleared.
        ObjectAnimator colorAnimator = ObjectAnimator.ofInt(this, COLOR, mPauseBackgroundColor);
        mIsPlay = false;
        colorAnimator.setEvaluator(new ArgbEvaluator());
        mDrawable.setmIsPlay(mIsPlay);
        Animator animator = mDrawable.getPausePlayAnimator();

        mAnimatorSet.setInterpolator(new DecelerateInterpolator());
        mAnimatorSet.setDuration(PLAY_PAUSE_ANIMATION_DURATION);
        mAnimatorSet.playTogether(colorAnimator, animator);
        mAnimatorSet.start();
    }


}
