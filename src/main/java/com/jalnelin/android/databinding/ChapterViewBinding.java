/*
 * Holds typed references to the views of the chapter_view layout, whose root is a RelativeLayout.
 * inflate inflates the layout unattached, optionally adds it to a parent, and delegates to bind.
 * bind searches the root for eleven child views, covering text views, buttons, linear layouts, an
 * HtmlTextView and a RecyclerView, in a fixed order. It returns an instance only when every lookup
 * succeeds, so no public field of a returned binding is null. Otherwise it throws
 * NullPointerException naming the first ID that was not found.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class ChapterViewBinding implements ViewBinding {
  /**
   * This root is returned by getRoot. bind casts it to RelativeLayout, so binding a view of
   * another type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionsToTakeTv;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final Button buttonPrevious;

  @NonNull
  public final LinearLayout chapterActionList;

  @NonNull
  public final LinearLayout chapterDetailsLayout;

  @NonNull
  public final HtmlTextView chapterSummary;

  @NonNull
  public final TextView chapterTitleTv;

  @NonNull
  public final RecyclerView habitsRv;

  @NonNull
  public final LinearLayout lockedBookLayout;

  @NonNull
  public final Button showPurchasePageButton;

  private ChapterViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionsToTakeTv,
      @NonNull LinearLayout bottomView, @NonNull Button buttonNext, @NonNull Button buttonPrevious,
      @NonNull LinearLayout chapterActionList, @NonNull LinearLayout chapterDetailsLayout,
      @NonNull HtmlTextView chapterSummary, @NonNull TextView chapterTitleTv,
      @NonNull RecyclerView habitsRv, @NonNull LinearLayout lockedBookLayout,
      @NonNull Button showPurchasePageButton) {
    this.rootView = rootView;
    this.actionsToTakeTv = actionsToTakeTv;
    this.bottomView = bottomView;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.chapterActionList = chapterActionList;
    this.chapterDetailsLayout = chapterDetailsLayout;
    this.chapterSummary = chapterSummary;
    this.chapterTitleTv = chapterTitleTv;
    this.habitsRv = habitsRv;
    this.lockedBookLayout = lockedBookLayout;
    this.showPurchasePageButton = showPurchasePageButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root's XML layout parameters are dropped and
    // the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to resolve layout params and always returns the inflated
    // root. The attach step follows separately, and it requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.chapter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup breaks out with id set to the ID being searched. For example, if
    // habits_rv is missing, the first eight lookups succeed, the ninth fails, and the exception
    // names habits_rv. Any views later in the order are never searched.
    missingId: {
      id = R.id.actions_to_take_tv;
      TextView actionsToTakeTv = ViewBindings.findChildViewById(rootView, id);
      if (actionsToTakeTv == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonPrevious;
      Button buttonPrevious = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrevious == null) {
        break missingId;
      }

      id = R.id.chapterActionList;
      LinearLayout chapterActionList = ViewBindings.findChildViewById(rootView, id);
      if (chapterActionList == null) {
        break missingId;
      }

      id = R.id.chapter_details_layout;
      LinearLayout chapterDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (chapterDetailsLayout == null) {
        break missingId;
      }

      id = R.id.chapter_summary;
      HtmlTextView chapterSummary = ViewBindings.findChildViewById(rootView, id);
      if (chapterSummary == null) {
        break missingId;
      }

      id = R.id.chapter_title_tv;
      TextView chapterTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitleTv == null) {
        break missingId;
      }

      id = R.id.habits_rv;
      RecyclerView habitsRv = ViewBindings.findChildViewById(rootView, id);
      if (habitsRv == null) {
        break missingId;
      }

      id = R.id.locked_book_layout;
      LinearLayout lockedBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockedBookLayout == null) {
        break missingId;
      }

      id = R.id.show_purchase_page_button;
      Button showPurchasePageButton = ViewBindings.findChildViewById(rootView, id);
      if (showPurchasePageButton == null) {
        break missingId;
      }

      // This line is reached only after all eleven lookups succeed. The argument order matches the
      // constructor's parameters.
      return new ChapterViewBinding((RelativeLayout) rootView, actionsToTakeTv, bottomView,
          buttonNext, buttonPrevious, chapterActionList, chapterDetailsLayout, chapterSummary,
          chapterTitleTv, habitsRv, lockedBookLayout, showPurchasePageButton);
    }
    // The ID left in id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
