/*
 * Gives typed access to the audio_sliding_panel layout, including two nested bindings for the
 * bottom and full-screen player layouts it includes. The inflate overloads inflate the layout and
 * hand its root to bind. bind resolves each include by id and binds it with that include's own
 * bind before moving on to the plain child views. Any view missing at this level makes bind throw
 * a NullPointerException naming its id. The root serves both as getRoot and as dragView, and must
 * be a RelativeLayout.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class AudioSlidingPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding for the bottom-screen player include, built from the included layout's root view so
   * its fields reach views inside that include.
   */
  @NonNull
  public final AudioSlidingPanelBottomScreenPlayerBinding audioSlidingPanelBottomScreenPlayerInclude;

  @NonNull
  public final AudioSlidingPanelFullScreenPlayerBinding audioSlidingPanelFullScreenPlayerInclude;

  @NonNull
  public final CardView audiobookImageCardview;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView continueReadingBookAuthorTv;

  @NonNull
  public final TextView continueReadingBookTitleTv;

  /**
   * Same object as rootView: bind assigns the root to it rather than looking it up by id.
   */
  @NonNull
  public final RelativeLayout dragView;

  @NonNull
  public final RelativeLayout imagePanel;

  @NonNull
  public final ImageView imageSongAlbumArt;

  @NonNull
  public final RelativeLayout mainMusicLayout;

  @NonNull
  public final TextView speedChanger;

  @NonNull
  public final RelativeLayout topBar;

  private AudioSlidingPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull AudioSlidingPanelBottomScreenPlayerBinding audioSlidingPanelBottomScreenPlayerInclude,
      @NonNull AudioSlidingPanelFullScreenPlayerBinding audioSlidingPanelFullScreenPlayerInclude,
      @NonNull CardView audiobookImageCardview, @NonNull ImageView backButton,
      @NonNull TextView continueReadingBookAuthorTv,
      @NonNull TextView continueReadingBookTitleTv, @NonNull RelativeLayout dragView,
      @NonNull RelativeLayout imagePanel, @NonNull ImageView imageSongAlbumArt,
      @NonNull RelativeLayout mainMusicLayout, @NonNull TextView speedChanger,
      @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.audioSlidingPanelBottomScreenPlayerInclude = audioSlidingPanelBottomScreenPlayerInclude;
    this.audioSlidingPanelFullScreenPlayerInclude = audioSlidingPanelFullScreenPlayerInclude;
    this.audiobookImageCardview = audiobookImageCardview;
    this.backButton = backButton;
    this.continueReadingBookAuthorTv = continueReadingBookAuthorTv;
    this.continueReadingBookTitleTv = continueReadingBookTitleTv;
    this.dragView = dragView;
    this.imagePanel = imagePanel;
    this.imageSongAlbumArt = imageSongAlbumArt;
    this.mainMusicLayout = mainMusicLayout;
    this.speedChanger = speedChanger;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSlidingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSlidingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passed false so that the inflated root, not parent, comes back for bind; parent must be
    // non-null when attachToParent is true because addView runs on it.
    View root = inflater.inflate(R.layout.audio_sliding_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSlidingPanelBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.audio_sliding_panel_bottom_screen_player_include;
      // An include's id is carried by the root of the included layout, so the view found here is
      // the root that the nested binding's bind expects.
      View audioSlidingPanelBottomScreenPlayerInclude = ViewBindings.findChildViewById(rootView, id);
      if (audioSlidingPanelBottomScreenPlayerInclude == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If the included layout lacks one of its
      // views, the nested bind throws its own NullPointerException naming an id inside the
      // include. That exception is not caught here, so it leaves this method directly.
      AudioSlidingPanelBottomScreenPlayerBinding binding_audioSlidingPanelBottomScreenPlayerInclude = AudioSlidingPanelBottomScreenPlayerBinding.bind(audioSlidingPanelBottomScreenPlayerInclude);

      id = R.id.audio_sliding_panel_full_screen_player_include;
      View audioSlidingPanelFullScreenPlayerInclude = ViewBindings.findChildViewById(rootView, id);
      if (audioSlidingPanelFullScreenPlayerInclude == null) {
        break missingId;
      }
      // Same two-step pattern as the bottom player: find the include's root by id, then pass it to
      // the full-screen binding's bind.
      AudioSlidingPanelFullScreenPlayerBinding binding_audioSlidingPanelFullScreenPlayerInclude = AudioSlidingPanelFullScreenPlayerBinding.bind(audioSlidingPanelFullScreenPlayerInclude);

      id = R.id.audiobook_image_cardview;
      CardView audiobookImageCardview = ViewBindings.findChildViewById(rootView, id);
      if (audiobookImageCardview == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.continue_reading_book_author_tv;
      TextView continueReadingBookAuthorTv = ViewBindings.findChildViewById(rootView, id);
      if (continueReadingBookAuthorTv == null) {
        break missingId;
      }

      id = R.id.continue_reading_book_title_tv;
      TextView continueReadingBookTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (continueReadingBookTitleTv == null) {
        break missingId;
      }

      // The root itself is the drag view, and findChildViewById only searches below rootView, so
      // it would never return it; the view is taken by cast instead. No null check is needed, but
      // a root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout dragView = (RelativeLayout) rootView;

      id = R.id.image_panel;
      RelativeLayout imagePanel = ViewBindings.findChildViewById(rootView, id);
      if (imagePanel == null) {
        break missingId;
      }

      id = R.id.image_songAlbumArt;
      ImageView imageSongAlbumArt = ViewBindings.findChildViewById(rootView, id);
      if (imageSongAlbumArt == null) {
        break missingId;
      }

      id = R.id.main_music_layout;
      RelativeLayout mainMusicLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainMusicLayout == null) {
        break missingId;
      }

      id = R.id.speed_changer;
      TextView speedChanger = ViewBindings.findChildViewById(rootView, id);
      if (speedChanger == null) {
        break missingId;
      }

      // R.id.topBar is also looked up in the purchase page binding, but each lookup is limited to
      // the children of the rootView it is given, so each binding finds only the topBar in its own
      // tree.
      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new AudioSlidingPanelBinding((RelativeLayout) rootView,
          binding_audioSlidingPanelBottomScreenPlayerInclude,
          binding_audioSlidingPanelFullScreenPlayerInclude, audiobookImageCardview, backButton,
          continueReadingBookAuthorTv, continueReadingBookTitleTv, dragView, imagePanel,
          imageSongAlbumArt, mainMusicLayout, speedChanger, topBar);
    }
    // e.g. "com.jalnelin.android:id/speed_changer" when that view is missing. For a missing
    // include, the name is the include's own id, such as
    // audio_sliding_panel_full_screen_player_include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
