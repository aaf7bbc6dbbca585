/*
 * Exposes the thirty-two views of the book details layout as final fields, including its root
 * container. Static factories either inflate that layout or bind to an existing view of it. Unlike
 * the collection binding, it declares no bindable variable, so callers only read views from it.
 * Every factory ends in a ViewDataBinding helper given R.layout.fragment_book_details, and
 * overloads lacking a component use the default one. Fields are assigned once, in the protected
 * constructor, which a subclass calls with views it has already located.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

public abstract class FragmentBookDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button actButton;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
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
  public final LinearLayout explorationButtonsLayout;

  @NonNull
  public final ImageView favoriteIv;

  @NonNull
  public final ImageView fifthStarImageview;

  /**
   * The five star fields are separate references; nothing here groups them, so code that changes
   * them together must touch each one.
   */
  @NonNull
  public final ImageView firstStarImageview;

  @NonNull
  public final ImageView fourthStarImageview;

  @NonNull
  public final LinearLayout fragmentAboutContainer;

  @NonNull
  public final LinearLayout fragmentContainer;

  /**
   * A ConstraintLayout Guideline, which is a positioning helper rather than visible content.
   */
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
  public final Button showPurchasePageButton;

  @NonNull
  public final ImageView thirdStarImageview;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * Parameters come in the same alphabetical order as the fields. A subclass that passes two views
   * of the same type in swapped positions still compiles but wires the wrong view: for example,
   * firstStarImageview and fifthStarImageview are both ImageView, as are keyInsightIv and
   * actionsIv. _localFieldCount is handed to the base class to size its observed-field tracking.
   */
  protected FragmentBookDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actButton, View actListenButtonsSeparator, ImageView actionsIv,
      TextView actionsNumberTv, TextView actionsTv, ImageView backButton, ImageView bdCoverImage,
      RelativeLayout bookDetailsFragmentContainer, TextView bookExtendedTitleTv,
      TextView bookShortTitleTv, CardView chapterCategoryImage,
      TextView continueReadingBookAuthorTv, TextView currentRateTv,
      LinearLayout explorationButtonsLayout, ImageView favoriteIv, ImageView fifthStarImageview,
      ImageView firstStarImageview, ImageView fourthStarImageview,
      LinearLayout fragmentAboutContainer, LinearLayout fragmentContainer,
      Guideline guidelineHorizontal50p, ImageView keyInsightIv, TextView keyInsightTv,
      TextView keyNumberTv, TextView maxRateTv, Button playButton, Button readButton,
      ScrollView scrollView, ImageView secondStarImageview, Button showPurchasePageButton,
      ImageView thirdStarImageview, RelativeLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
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
    this.explorationButtonsLayout = explorationButtonsLayout;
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
    this.showPurchasePageButton = showPurchasePageButton;
    this.thirdStarImageview = thirdStarImageview;
    this.topBar = topBar;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; when root is given it also
   * supplies the layout parameters for the inflated view.
   */
  @NonNull
  public static FragmentBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets a caller pass its own binding component; the three-argument form
   * above passes the default one here.
   */
  @NonNull
  @Deprecated
  public static FragmentBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBookDetailsBinding>inflateInternal(inflater, R.layout.fragment_book_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root has no parent layout parameters until
   * the caller adds it somewhere.
   */
  @NonNull
  public static FragmentBookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false means the returned root is detached and must be placed by
    // the caller, typically as a fragment's view.
    return ViewDataBinding.<FragmentBookDetailsBinding>inflateInternal(inflater, R.layout.fragment_book_details, null, false, component);
  }

  /**
   * For a view already inflated from fragment_book_details; a view from another layout will not
   * match these fields.
   */
  @NonNull
  public static FragmentBookDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBookDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBookDetailsBinding)bind(component, view, R.layout.fragment_book_details);
  }
}
