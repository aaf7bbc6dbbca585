/*
 * Binds the views of the book-details summary layout into one object, so callers reach each view
 * through a typed final field instead of repeated lookups. The inflate overloads inflate that
 * layout and hand its root to bind. bind looks up every required child by id and either builds the
 * object from them or throws, naming the first id it could not find. The fields never change after
 * construction and no state is shared between instances, so each inflate or bind call yields a
 * separate set of views.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class FragmentBookDetailsSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actButton;

  @NonNull
  public final View actListenButtonsSeparator;

  @NonNull
  public final ImageView actionsIv;

  @NonNull
  public final TextView actionsNumberTv;

  @NonNull
  public final TextView actionsTv;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView bdCoverImage;

  @NonNull
  public final RelativeLayout bookDetailsFragmentContainer;

  @NonNull
  public final TextView bookExtendedTitleTv;

  @NonNull
  public final TextView bookShortTitleTv;

  @NonNull
  public final CardView chapterCategoryImage;

  @NonNull
  public final TextView continueReadingBookAuthorTv;

  @NonNull
  public final TextView currentRateTv;

  @NonNull
  public final ImageView favoriteIv;

  @NonNull
  public final ImageView fifthStarImageview;

  @NonNull
  public final ImageView firstStarImageview;

  @NonNull
  public final ImageView fourthStarImageview;

  @NonNull
  public final LinearLayout fragmentAboutContainer;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final Guideline guidelineHorizontal50p;

  @NonNull
  public final ImageView keyInsightIv;

  @NonNull
  public final TextView keyInsightTv;

  @NonNull
  public final TextView keyNumberTv;

  @NonNull
  public final TextView maxRateTv;

  @NonNull
  public final Button playButton;

  @NonNull
  public final Button readButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView secondStarImageview;

  @NonNull
  public final ImageView thirdStarImageview;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Private, so instances only come from bind, which has already checked every argument; it stores
   * them without further checks.
   */
  private FragmentBookDetailsSummaryBinding(@NonNull RelativeLayout rootView, @NonNull Button actButton,
      @NonNull View actListenButtonsSeparator, @NonNull ImageView actionsIv,
      @NonNull TextView actionsNumberTv, @NonNull TextView actionsTv, @NonNull ImageView backButton,
      @NonNull ImageView bdCoverImage, @NonNull RelativeLayout bookDetailsFragmentContainer,
      @NonNull TextView bookExtendedTitleTv, @NonNull TextView bookShortTitleTv,
      @NonNull CardView chapterCategoryImage, @NonNull TextView continueReadingBookAuthorTv,
      @NonNull TextView currentRateTv, @NonNull ImageView favoriteIv,
      @NonNull ImageView fifthStarImageview, @NonNull ImageView firstStarImageview,
      @NonNull ImageView fourthStarImageview, @NonNull LinearLayout fragmentAboutContainer,
      @NonNull LinearLayout fragmentContainer, @NonNull Guideline guidelineHorizontal50p,
      @NonNull ImageView keyInsightIv, @NonNull TextView keyInsightTv,
      @NonNull TextView keyNumberTv, @NonNull TextView maxRateTv, @NonNull Button playButton,
      @NonNull Button readButton, @NonNull ScrollView scrollView,
      @NonNull ImageView secondStarImageview, @NonNull ImageView thirdStarImageview,
      @NonNull RelativeLayout topBar) {
    this.rootView = rootView;
    this.actButton = actButton;
    this.actListenButtonsSeparator = actListenButtonsSeparator;
    this.actionsIv = actionsIv;
    this.actionsNumberTv = actionsNumberTv;
    this.actionsTv = actionsTv;
    this.backButton = backButton;
    this.bdCoverImage = bdCoverImage;
    this.bookDetailsFragmentContainer = bookDetailsFragmentContainer;
    this.bookExtendedTitleTv = bookExtendedTitleTv;
    this.bookShortTitleTv = bookShortTitleTv;
    this.chapterCategoryImage = chapterCategoryImage;
    this.continueReadingBookAuthorTv = continueReadingBookAuthorTv;
    this.currentRateTv = currentRateTv;
    this.favoriteIv = favoriteIv;
    this.fifthStarImageview = fifthStarImageview;
    this.firstStarImageview = firstStarImageview;
    this.fourthStarImageview = fourthStarImageview;
    this.fragmentAboutContainer = fragmentAboutContainer;
    this.fragmentContainer = fragmentContainer;
    this.guidelineHorizontal50p = guidelineHorizontal50p;
    this.keyInsightIv = keyInsightIv;
    this.keyInsightTv = keyInsightTv;
    this.keyNumberTv = keyNumberTv;
    this.maxRateTv = maxRateTv;
    this.playButton = playButton;
    this.readButton = readButton;
    this.scrollView = scrollView;
    this.secondStarImageview = secondStarImageview;
    this.thirdStarImageview = thirdStarImageview;
    this.topBar = topBar;
  }

  /**
   * Returns the same RelativeLayout that bind cast, with the narrower type that Java's covariant
   * return allows.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookDetailsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent layout params are applied to the root and nothing is
    // attached. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookDetailsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so LayoutInflater returns the inflated root itself
    // rather than parent, which bind needs. A non-null parent is still used to build layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_book_details_summary, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookDetailsSummaryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return at its end and
    // falling through to the throw below with id still set to the missing view. Reaching the end
    // of the block means every view was found.
    missingId: {
      id = R.id.act_button;
      // findChildViewById returns its generic type, so a view with this id but a different class
      // fails here with ClassCastException rather than returning null.
      Button actButton = ViewBindings.findChildViewById(rootView, id);
      if (actButton == null) {
        break missingId;
      }

      // Declared as plain View, so any view class with this id is accepted.
      id = R.id.act_listen_buttons_separator;
      View actListenButtonsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (actListenButtonsSeparator == null) {
        break missingId;
      }

      id = R.id.actions_iv;
      ImageView actionsIv = ViewBindings.findChildViewById(rootView, id);
      if (actionsIv == null) {
        break missingId;
      }

      id = R.id.actions_number_tv;
      TextView actionsNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (actionsNumberTv == null) {
        break missingId;
      }

      id = R.id.actions_tv;
      TextView actionsTv = ViewBindings.findChildViewById(rootView, id);
      if (actionsTv == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bdCoverImage;
      ImageView bdCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (bdCoverImage == null) {
        break missingId;
      }

      // No lookup here: the root itself is the container, so it is cast rather than searched for.
      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout bookDetailsFragmentContainer = (RelativeLayout) rootView;

      id = R.id.book_extended_title_tv;
      TextView bookExtendedTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bookExtendedTitleTv == null) {
        break missingId;
      }

      id = R.id.book_short_title_tv;
      TextView bookShortTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bookShortTitleTv == null) {
        break missingId;
      }

      // Bound as a CardView, so the view with this id in the layout must be a CardView or a
      // subclass of it.
      id = R.id.chapter_category_image;
      CardView chapterCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (chapterCategoryImage == null) {
        break missingId;
      }

      id = R.id.continue_reading_book_author_tv;
      TextView continueReadingBookAuthorTv = ViewBindings.findChildViewById(rootView, id);
      if (continueReadingBookAuthorTv == null) {
        break missingId;
      }

      id = R.id.current_rate_tv;
      TextView currentRateTv = ViewBindings.findChildViewById(rootView, id);
      if (currentRateTv == null) {
        break missingId;
      }

      id = R.id.favorite_iv;
      ImageView favoriteIv = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIv == null) {
        break missingId;
      }

      // The star views are checked in the order fifth, first, fourth, then later second and third,
      // so if several stars are missing the fifth one is the one reported.
      id = R.id.fifth_star_imageview;
      ImageView fifthStarImageview = ViewBindings.findChildViewById(rootView, id);
      if (fifthStarImageview == null) {
        break missingId;
      }

      id = R.id.first_star_imageview;
      ImageView firstStarImageview = ViewBindings.findChildViewById(rootView, id);
      if (firstStarImageview == null) {
        break missingId;
      }

      id = R.id.fourth_star_imageview;
      ImageView fourthStarImageview = ViewBindings.findChildViewById(rootView, id);
      if (fourthStarImageview == null) {
        break missingId;
      }

      id = R.id.fragment_about_container;
      LinearLayout fragmentAboutContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Guideline is a ConstraintLayout helper view, but it is found and null-checked like any
      // other child.
      id = R.id.guideline_horizontal_50p;
      Guideline guidelineHorizontal50p = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal50p == null) {
        break missingId;
      }

      id = R.id.key_insight_iv;
      ImageView keyInsightIv = ViewBindings.findChildViewById(rootView, id);
      if (keyInsightIv == null) {
        break missingId;
      }

      id = R.id.key_insight_tv;
      TextView keyInsightTv = ViewBindings.findChildViewById(rootView, id);
      if (keyInsightTv == null) {
        break missingId;
      }

      id = R.id.key_number_tv;
      TextView keyNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (keyNumberTv == null) {
        break missingId;
      }

      id = R.id.max_rate_tv;
      TextView maxRateTv = ViewBindings.findChildViewById(rootView, id);
      if (maxRateTv == null) {
        break missingId;
      }

      id = R.id.play_button;
      Button playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.read_button;
      Button readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.second_star_imageview;
      ImageView secondStarImageview = ViewBindings.findChildViewById(rootView, id);
      if (secondStarImageview == null) {
        break missingId;
      }

      id = R.id.third_star_imageview;
      ImageView thirdStarImageview = ViewBindings.findChildViewById(rootView, id);
      if (thirdStarImageview == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the root is cast again for rootView, giving the
      // same object as bookDetailsFragmentContainer.
      return new FragmentBookDetailsSummaryBinding((RelativeLayout) rootView, actButton,
          actListenButtonsSeparator, actionsIv, actionsNumberTv, actionsTv, backButton,
          bdCoverImage, bookDetailsFragmentContainer, bookExtendedTitleTv, bookShortTitleTv,
          chapterCategoryImage, continueReadingBookAuthorTv, currentRateTv, favoriteIv,
          fifthStarImageview, firstStarImageview, fourthStarImageview, fragmentAboutContainer,
          fragmentContainer, guidelineHorizontal50p, keyInsightIv, keyInsightTv, keyNumberTv,
          maxRateTv, playButton, readButton, scrollView, secondStarImageview, thirdStarImageview,
          topBar);
    }
    // Example: if act_button through actions_number_tv are found but actions_tv is absent, id
    // still holds R.id.actions_tv, so the message names that entry. Lookups after it never run, so
    // a later missing view is not reported in the same call.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException rather than returning null, so callers of bind
    // and inflate never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
