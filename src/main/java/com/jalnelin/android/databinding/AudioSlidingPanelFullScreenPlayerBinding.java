/*
 * Holds typed references to the views of the full-screen audio player panel, so callers can reach
 * them without repeated id lookups. Callers start with either inflate overload, which builds the
 * layout and hands its root to bind, or they call bind directly on a view tree that is already
 * inflated. bind looks up eight child views by id in a fixed order and passes them, with the root,
 * to the private constructor, so each public field is set once and is non-null after that. If any
 * id is absent, no binding is made and bind throws instead.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;
import com.jalnelin.android.music_view.PlayPauseView;
import com.jalnelin.android.music_view.Slider;

public final class AudioSlidingPanelFullScreenPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Slider audioProgressControl;

  @NonNull
  public final PlayPauseView btnPlay;

  @NonNull
  public final ImageView forward10Iv;

  @NonNull
  public final ProgressBar pgPlayPause;

  @NonNull
  public final RelativeLayout pgPlayPauseLayout;

  @NonNull
  public final ImageView replay10Iv;

  @NonNull
  public final TextView slidepanelTimeProgress;

  @NonNull
  public final TextView slidepanelTimeTotal;

  private AudioSlidingPanelFullScreenPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull Slider audioProgressControl, @NonNull PlayPauseView btnPlay,
      @NonNull ImageView forward10Iv, @NonNull ProgressBar pgPlayPause,
      @NonNull RelativeLayout pgPlayPauseLayout, @NonNull ImageView replay10Iv,
      @NonNull TextView slidepanelTimeProgress, @NonNull TextView slidepanelTimeTotal) {
    this.rootView = rootView;
    this.audioProgressControl = audioProgressControl;
    this.btnPlay = btnPlay;
    this.forward10Iv = forward10Iv;
    this.pgPlayPause = pgPlayPause;
    this.pgPlayPauseLayout = pgPlayPauseLayout;
    this.replay10Iv = replay10Iv;
    this.slidepanelTimeProgress = slidepanelTimeProgress;
    this.slidepanelTimeTotal = slidepanelTimeTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSlidingPanelFullScreenPlayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSlidingPanelFullScreenPlayerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build fitting layout params for the root;
    // false keeps the inflater from attaching, and attaching happens separately below.
    View root = inflater.inflate(R.layout.audio_sliding_panel_full_screen_player, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSlidingPanelFullScreenPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.audio_progress_control;
      // findChildViewById searches the views under rootView, not rootView itself; a null result
      // means this id is absent and ends the lookups at once.
      Slider audioProgressControl = ViewBindings.findChildViewById(rootView, id);
      if (audioProgressControl == null) {
        break missingId;
      }

      id = R.id.btn_play;
      PlayPauseView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.forward_10_iv;
      ImageView forward10Iv = ViewBindings.findChildViewById(rootView, id);
      if (forward10Iv == null) {
        break missingId;
      }

      id = R.id.pgPlayPause;
      ProgressBar pgPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (pgPlayPause == null) {
        break missingId;
      }

      id = R.id.pgPlayPauseLayout;
      RelativeLayout pgPlayPauseLayout = ViewBindings.findChildViewById(rootView, id);
      if (pgPlayPauseLayout == null) {
        break missingId;
      }

      id = R.id.replay_10_iv;
      ImageView replay10Iv = ViewBindings.findChildViewById(rootView, id);
      if (replay10Iv == null) {
        break missingId;
      }

      id = R.id.slidepanel_time_progress;
      TextView slidepanelTimeProgress = ViewBindings.findChildViewById(rootView, id);
      if (slidepanelTimeProgress == null) {
        break missingId;
      }

      id = R.id.slidepanel_time_total;
      TextView slidepanelTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (slidepanelTimeTotal == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new AudioSlidingPanelFullScreenPlayerBinding((LinearLayout) rootView,
          audioProgressControl, btnPlay, forward10Iv, pgPlayPause, pgPlayPauseLayout, replay10Iv,
          slidepanelTimeProgress, slidepanelTimeTotal);
    }
    // Reached only through a break, so id holds the first id in lookup order that was not found.
    // For example, if btn_play is missing, the lookups stop there and the message names it even if
    // later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
