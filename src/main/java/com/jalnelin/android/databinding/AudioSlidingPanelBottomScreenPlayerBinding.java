/*
 * Gives typed access to the children of the audio_sliding_panel_bottom_screen_player layout, whose
 * root is a RelativeLayout. It can be inflated on its own through either inflate overload, or
 * bound to an already inflated tree through bind. That second route is how
 * AudioSlidingPanelBinding reaches it through the bottom player include. bind looks up seven
 * children by id in order and throws a NullPointerException naming the first missing one, so an
 * instance never holds a null view.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;
import com.jalnelin.android.music_view.PlayPauseViewTransparentBackgroundView;

public final class AudioSlidingPanelBottomScreenPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlayPauseViewTransparentBackgroundView btnPlayBottom;

  /**
   * A Guideline is a ConstraintLayout positioning helper, but it is still a View with an id, so
   * bind requires it like any other child and fails if the layout lacks it.
   */
  @NonNull
  public final Guideline centerHorizontalGuideline;

  @NonNull
  public final ImageView closeBottomViewIv;

  @NonNull
  public final RelativeLayout optionsPanel;

  @NonNull
  public final ImageView replay10BottomIv;

  @NonNull
  public final TextView txtBottomSongAlb;

  @NonNull
  public final TextView txtBottomSongName;

  private AudioSlidingPanelBottomScreenPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull PlayPauseViewTransparentBackgroundView btnPlayBottom,
      @NonNull Guideline centerHorizontalGuideline, @NonNull ImageView closeBottomViewIv,
      @NonNull RelativeLayout optionsPanel, @NonNull ImageView replay10BottomIv,
      @NonNull TextView txtBottomSongAlb, @NonNull TextView txtBottomSongName) {
    this.rootView = rootView;
    this.btnPlayBottom = btnPlayBottom;
    this.centerHorizontalGuideline = centerHorizontalGuideline;
    this.closeBottomViewIv = closeBottomViewIv;
    this.optionsPanel = optionsPanel;
    this.replay10BottomIv = replay10BottomIv;
    this.txtBottomSongAlb = txtBottomSongAlb;
    this.txtBottomSongName = txtBottomSongName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view given to bind; when bound through the sliding panel's include, that is the
    // include's root inside the panel, not a detached layout.
    return rootView;
  }

  @NonNull
  public static AudioSlidingPanelBottomScreenPlayerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSlidingPanelBottomScreenPlayerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the inflated root instead of parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.audio_sliding_panel_bottom_screen_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSlidingPanelBottomScreenPlayerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.btn_play_bottom;
      // The generic result is cast to the declared type on assignment, so if this id belongs to a
      // view of another class the lookup fails with ClassCastException rather than returning null.
      PlayPauseViewTransparentBackgroundView btnPlayBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayBottom == null) {
        break missingId;
      }

      id = R.id.center_horizontal_guideline;
      Guideline centerHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.close_bottom_view_iv;
      ImageView closeBottomViewIv = ViewBindings.findChildViewById(rootView, id);
      if (closeBottomViewIv == null) {
        break missingId;
      }

      id = R.id.options_panel;
      RelativeLayout optionsPanel = ViewBindings.findChildViewById(rootView, id);
      if (optionsPanel == null) {
        break missingId;
      }

      id = R.id.replay_10_bottom_iv;
      ImageView replay10BottomIv = ViewBindings.findChildViewById(rootView, id);
      if (replay10BottomIv == null) {
        break missingId;
      }

      id = R.id.txt_bottom_SongAlb;
      TextView txtBottomSongAlb = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomSongAlb == null) {
        break missingId;
      }

      id = R.id.txt_bottom_SongName;
      TextView txtBottomSongName = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomSongName == null) {
        break missingId;
      }

      // When called from AudioSlidingPanelBinding with the include's root, that root must also be
      // a RelativeLayout for this cast to pass.
      return new AudioSlidingPanelBottomScreenPlayerBinding((RelativeLayout) rootView,
          btnPlayBottom, centerHorizontalGuideline, closeBottomViewIv, optionsPanel,
          replay10BottomIv, txtBottomSongAlb, txtBottomSongName);
    }
    // e.g. "com.jalnelin.android:id/replay_10_bottom_iv" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
