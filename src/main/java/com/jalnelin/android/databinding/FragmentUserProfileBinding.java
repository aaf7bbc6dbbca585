/*
 * Gives typed access to every view of the user profile layout, so calling code reads fields
 * instead of repeating id lookups. Both inflate overloads inflate the layout and pass its root to
 * bind, and a caller that already has an inflated root can call bind directly. bind finds each
 * required view under the root in a fixed order and passes them all to the private constructor, so
 * a finished instance holds no null field. If any view is absent, bind throws a
 * NullPointerException naming the first missing id instead of returning. The RelativeLayout root
 * is returned by getRoot and is also exposed as fragmentUserProgressView.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blure.complexview.ComplexView;
import com.jalnelin.android.R;

/**
 * Instances are built only through bind, which means every public field refers to a view that was
 * found in the layout.
 */
public final class FragmentUserProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as fragmentUserProgressView, because bind passes
   * the one root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final TextView actionsPercentTv;

  @NonNull
  public final ProgressBar actionsProgressbar;

  @NonNull
  public final TextView actionsReadCountTv;

  @NonNull
  public final TextView booksReadCountTv;

  @NonNull
  public final ComplexView favouritesCardView;

  @NonNull
  public final CardView favouritesCardViewIcon;

  @NonNull
  public final LinearLayout favouritesContentLayout;

  @NonNull
  public final ImageView favouritesIconView;

  @NonNull
  public final ComplexView finishedBooksCardView;

  @NonNull
  public final CardView finishedBooksCardViewIcon;

  @NonNull
  public final LinearLayout finishedBooksContentLayout;

  @NonNull
  public final ImageView finishedBooksIconView;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() always
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout fragmentUserProgressView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout hsTopTabBar;

  @NonNull
  public final TextView insightsReadCountTv;

  @NonNull
  public final ComplexView inviteFriendsCardView;

  @NonNull
  public final CardView inviteFriendsCardViewIcon;

  @NonNull
  public final LinearLayout inviteFriendsContentLayout;

  @NonNull
  public final ImageView inviteFriendsIconView;

  @NonNull
  public final LinearLayout readingProgressLayout;

  @NonNull
  public final ImageView settingsImageView;

  @NonNull
  public final LinearLayout summariesLayout;

  @NonNull
  public final TextView summariesPercentTv;

  @NonNull
  public final ProgressBar summariesProgressbar;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final ConstraintLayout userPersonalDataLayout;

  @NonNull
  public final CardView userPhotoCv;

  @NonNull
  public final ImageView userPhotoIv;

  @NonNull
  public final LinearLayout yourLibraryLayout;

  /**
   * Reached only from bind after every lookup has succeeded. The parameter order must match the
   * argument list at the end of bind exactly, and a new view needs a field, a parameter and a
   * lookup in the same position.
   */
  private FragmentUserProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionsLayout, @NonNull TextView actionsPercentTv,
      @NonNull ProgressBar actionsProgressbar, @NonNull TextView actionsReadCountTv,
      @NonNull TextView booksReadCountTv, @NonNull ComplexView favouritesCardView,
      @NonNull CardView favouritesCardViewIcon, @NonNull LinearLayout favouritesContentLayout,
      @NonNull ImageView favouritesIconView, @NonNull ComplexView finishedBooksCardView,
      @NonNull CardView finishedBooksCardViewIcon,
      @NonNull LinearLayout finishedBooksContentLayout, @NonNull ImageView finishedBooksIconView,
      @NonNull RelativeLayout fragmentUserProgressView, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout hsTopTabBar, @NonNull TextView insightsReadCountTv,
      @NonNull ComplexView inviteFriendsCardView, @NonNull CardView inviteFriendsCardViewIcon,
      @NonNull LinearLayout inviteFriendsContentLayout, @NonNull ImageView inviteFriendsIconView,
      @NonNull LinearLayout readingProgressLayout, @NonNull ImageView settingsImageView,
      @NonNull LinearLayout summariesLayout, @NonNull TextView summariesPercentTv,
      @NonNull ProgressBar summariesProgressbar, @NonNull TextView userNameTv,
      @NonNull ConstraintLayout userPersonalDataLayout, @NonNull CardView userPhotoCv,
      @NonNull ImageView userPhotoIv, @NonNull LinearLayout yourLibraryLayout) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.actionsPercentTv = actionsPercentTv;
    this.actionsProgressbar = actionsProgressbar;
    this.actionsReadCountTv = actionsReadCountTv;
    this.booksReadCountTv = booksReadCountTv;
    this.favouritesCardView = favouritesCardView;
    this.favouritesCardViewIcon = favouritesCardViewIcon;
    this.favouritesContentLayout = favouritesContentLayout;
    this.favouritesIconView = favouritesIconView;
    this.finishedBooksCardView = finishedBooksCardView;
    this.finishedBooksCardViewIcon = finishedBooksCardViewIcon;
    this.finishedBooksContentLayout = finishedBooksContentLayout;
    this.finishedBooksIconView = finishedBooksIconView;
    this.fragmentUserProgressView = fragmentUserProgressView;
    this.headerLayout = headerLayout;
    this.hsTopTabBar = hsTopTabBar;
    this.insightsReadCountTv = insightsReadCountTv;
    this.inviteFriendsCardView = inviteFriendsCardView;
    this.inviteFriendsCardViewIcon = inviteFriendsCardViewIcon;
    this.inviteFriendsContentLayout = inviteFriendsContentLayout;
    this.inviteFriendsIconView = inviteFriendsIconView;
    this.readingProgressLayout = readingProgressLayout;
    this.settingsImageView = settingsImageView;
    this.summariesLayout = summariesLayout;
    this.summariesPercentTv = summariesPercentTv;
    this.summariesProgressbar = summariesProgressbar;
    this.userNameTv = userNameTv;
    this.userPersonalDataLayout = userPersonalDataLayout;
    this.userPhotoCv = userPhotoCv;
    this.userPhotoIv = userPhotoIv;
    this.yourLibraryLayout = yourLibraryLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Satisfies ViewBinding; the narrowed return type lets callers use the RelativeLayout without
    // a cast.
    return rootView;
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without layout params from any
    // container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false. A non-null parent still supplies layout
    // params for the inflated root, while attaching is done by hand below so that root is always
    // the layout's own root. With attachToRoot true, LayoutInflater would return the parent
    // instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    // parent is dereferenced only on this path, so it must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the profile layout's ids; the root must be a RelativeLayout,
   * or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentUserProfileBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every break jumps past the return to the throw after this block, so leaving the block
    // without returning always means a view was missing, and id still holds the id of that view.
    missingId: {
      // id is set before each lookup so that a failed lookup leaves it set. For example, if
      // actions_layout is found but actions_percent_tv is not, the break at the next check leaves
      // id as R.id.actions_percent_tv, and that is the name the exception reports.
      id = R.id.actions_layout;
      // findChildViewById is generic and its result is assigned to the declared type, so a view
      // with this id but a different class fails with ClassCastException rather than producing
      // null.
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.actions_percent_tv;
      TextView actionsPercentTv = ViewBindings.findChildViewById(rootView, id);
      if (actionsPercentTv == null) {
        break missingId;
      }

      id = R.id.actions_progressbar;
      ProgressBar actionsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (actionsProgressbar == null) {
        break missingId;
      }

      id = R.id.actions_read_count_tv;
      TextView actionsReadCountTv = ViewBindings.findChildViewById(rootView, id);
      if (actionsReadCountTv == null) {
        break missingId;
      }

      id = R.id.books_read_count_tv;
      TextView booksReadCountTv = ViewBindings.findChildViewById(rootView, id);
      if (booksReadCountTv == null) {
        break missingId;
      }

      id = R.id.favourites_card_view;
      ComplexView favouritesCardView = ViewBindings.findChildViewById(rootView, id);
      if (favouritesCardView == null) {
        break missingId;
      }

      id = R.id.favourites_card_view_icon;
      CardView favouritesCardViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouritesCardViewIcon == null) {
        break missingId;
      }

      id = R.id.favourites_content_layout;
      LinearLayout favouritesContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (favouritesContentLayout == null) {
        break missingId;
      }

      id = R.id.favourites_icon_view;
      ImageView favouritesIconView = ViewBindings.findChildViewById(rootView, id);
      if (favouritesIconView == null) {
        break missingId;
      }

      id = R.id.finished_books_card_view;
      ComplexView finishedBooksCardView = ViewBindings.findChildViewById(rootView, id);
      if (finishedBooksCardView == null) {
        break missingId;
      }

      id = R.id.finished_books_card_view_icon;
      CardView finishedBooksCardViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (finishedBooksCardViewIcon == null) {
        break missingId;
      }

      id = R.id.finished_books_content_layout;
      LinearLayout finishedBooksContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishedBooksContentLayout == null) {
        break missingId;
      }

      id = R.id.finished_books_icon_view;
      ImageView finishedBooksIconView = ViewBindings.findChildViewById(rootView, id);
      if (finishedBooksIconView == null) {
        break missingId;
      }

      // No lookup happens here, and this step cannot take the missing-view path. Because it comes
      // after the finished-books lookups, a missing view earlier in the order is reported first,
      // even when the root has the wrong type.
      RelativeLayout fragmentUserProgressView = (RelativeLayout) rootView;

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.hsTopTabBar;
      LinearLayout hsTopTabBar = ViewBindings.findChildViewById(rootView, id);
      if (hsTopTabBar == null) {
        break missingId;
      }

      id = R.id.insights_read_count_tv;
      TextView insightsReadCountTv = ViewBindings.findChildViewById(rootView, id);
      if (insightsReadCountTv == null) {
        break missingId;
      }

      id = R.id.invite_friends_card_view;
      ComplexView inviteFriendsCardView = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsCardView == null) {
        break missingId;
      }

      id = R.id.invite_friends_card_view_icon;
      CardView inviteFriendsCardViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsCardViewIcon == null) {
        break missingId;
      }

      id = R.id.invite_friends_content_layout;
      LinearLayout inviteFriendsContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsContentLayout == null) {
        break missingId;
      }

      id = R.id.invite_friends_icon_view;
      ImageView inviteFriendsIconView = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsIconView == null) {
        break missingId;
      }

      id = R.id.reading_progress_layout;
      LinearLayout readingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (readingProgressLayout == null) {
        break missingId;
      }

      id = R.id.settings_image_view;
      ImageView settingsImageView = ViewBindings.findChildViewById(rootView, id);
      if (settingsImageView == null) {
        break missingId;
      }

      id = R.id.summaries_layout;
      LinearLayout summariesLayout = ViewBindings.findChildViewById(rootView, id);
      if (summariesLayout == null) {
        break missingId;
      }

      id = R.id.summaries_percent_tv;
      TextView summariesPercentTv = ViewBindings.findChildViewById(rootView, id);
      if (summariesPercentTv == null) {
        break missingId;
      }

      id = R.id.summaries_progressbar;
      ProgressBar summariesProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (summariesProgressbar == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_personal_data_layout;
      ConstraintLayout userPersonalDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPersonalDataLayout == null) {
        break missingId;
      }

      id = R.id.user_photo_cv;
      CardView userPhotoCv = ViewBindings.findChildViewById(rootView, id);
      if (userPhotoCv == null) {
        break missingId;
      }

      id = R.id.user_photo_iv;
      ImageView userPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (userPhotoIv == null) {
        break missingId;
      }

      id = R.id.your_library_layout;
      LinearLayout yourLibraryLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourLibraryLayout == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and
      // fragmentUserProgressView are the same instance.
      return new FragmentUserProfileBinding((RelativeLayout) rootView, actionsLayout,
          actionsPercentTv, actionsProgressbar, actionsReadCountTv, booksReadCountTv,
          favouritesCardView, favouritesCardViewIcon, favouritesContentLayout, favouritesIconView,
          finishedBooksCardView, finishedBooksCardViewIcon, finishedBooksContentLayout,
          finishedBooksIconView, fragmentUserProgressView, headerLayout, hsTopTabBar,
          insightsReadCountTv, inviteFriendsCardView, inviteFriendsCardViewIcon,
          inviteFriendsContentLayout, inviteFriendsIconView, readingProgressLayout,
          settingsImageView, summariesLayout, summariesPercentTv, summariesProgressbar, userNameTv,
          userPersonalDataLayout, userPhotoCv, userPhotoIv, yourLibraryLayout);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
