/*
 * Declares the binding base for the fragment_home_page layout: twenty-seven final view fields and
 * one bindable DailyFocusViewModel variable. Subclasses supply the view references through the
 * protected constructor and implement setViewModel. The inflate and bind overloads that take no
 * component fetch DataBindingUtil's default component and forward to their deprecated
 * counterparts. Those counterparts call ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_home_page and return the result as this type.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.blure.complexview.ComplexView;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.daily_focus.view_model.DailyFocusViewModel;

/**
 * Abstract because storing the view model is left to each subclass; callers obtain instances only
 * through the static factories.
 */
public abstract class FragmentHomePageBinding extends ViewDataBinding {
  @NonNull
  public final ComplexView cardView;

  @NonNull
  public final CardView collectionImageCardview;

  @NonNull
  public final ImageView collectionIv;

  @NonNull
  public final TextView continueReadingBookAuthorTv;

  @NonNull
  public final ImageView continueReadingBookCover;

  @NonNull
  public final CardView continueReadingBookCoverCv;

  @NonNull
  public final SeekBar continueReadingBookProgressSeekbar;

  @NonNull
  public final TextView continueReadingBookProgressTv;

  @NonNull
  public final TextView continueReadingBookTitleTv;

  @NonNull
  public final TextView continueReadingHabitTitleTv;

  @NonNull
  public final LinearLayout continueReadingLayout;

  @NonNull
  public final ConstraintLayout dailyActionLayout;

  @NonNull
  public final LinearLayout ebpHeader;

  /**
   * Not the same field as fragmentHomePageContainer below: both subclasses fill this one from the
   * view with id fragment_hom_page_container (slot 1) and the other from the layout root (slot 0).
   */
  @NonNull
  public final RelativeLayout fragmentHomPageContainer;

  @NonNull
  public final RelativeLayout fragmentHomePageContainer;

  @NonNull
  public final TextView guideCompletedStepTv;

  @NonNull
  public final ComplexView guideCv;

  @NonNull
  public final LinearLayout guideLayout;

  @NonNull
  public final TextView habitTitleTv;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final CardView mentoirstEssentialImageCardview;

  @NonNull
  public final ImageView mentoirstEssentialIv;

  @NonNull
  public final ConstraintLayout mentoirstEssentialLayout;

  @NonNull
  public final View paddingView;

  @NonNull
  public final LinearLayout yourGoalsBooksLayout;

  @NonNull
  public final RecyclerView yourGoalsBooksRv;

  @NonNull
  public final TextView yourGoalsBooksTitleTv;

  /**
   * Null until a subclass's setViewModel assigns it; setVariable in the subclasses routes the
   * BR.viewModel id to that setter.
   */
  @Bindable
  protected DailyFocusViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track, and both
   * subclasses pass 0. The view arguments match the fields in declaration order, and this
   * constructor stores them without checking for null.
   */
  protected FragmentHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComplexView cardView, CardView collectionImageCardview, ImageView collectionIv,
      TextView continueReadingBookAuthorTv, ImageView continueReadingBookCover,
      CardView continueReadingBookCoverCv, SeekBar continueReadingBookProgressSeekbar,
      TextView continueReadingBookProgressTv, TextView continueReadingBookTitleTv,
      TextView continueReadingHabitTitleTv, LinearLayout continueReadingLayout,
      ConstraintLayout dailyActionLayout, LinearLayout ebpHeader,
      RelativeLayout fragmentHomPageContainer, RelativeLayout fragmentHomePageContainer,
      TextView guideCompletedStepTv, ComplexView guideCv, LinearLayout guideLayout,
      TextView habitTitleTv, HorizontalScrollView horizontalScrollView,
      CardView mentoirstEssentialImageCardview, ImageView mentoirstEssentialIv,
      ConstraintLayout mentoirstEssentialLayout, View paddingView,
      LinearLayout yourGoalsBooksLayout, RecyclerView yourGoalsBooksRv,
      TextView yourGoalsBooksTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.collectionImageCardview = collectionImageCardview;
    this.collectionIv = collectionIv;
    this.continueReadingBookAuthorTv = continueReadingBookAuthorTv;
    this.continueReadingBookCover = continueReadingBookCover;
    this.continueReadingBookCoverCv = continueReadingBookCoverCv;
    this.continueReadingBookProgressSeekbar = continueReadingBookProgressSeekbar;
    this.continueReadingBookProgressTv = continueReadingBookProgressTv;
    this.continueReadingBookTitleTv = continueReadingBookTitleTv;
    this.continueReadingHabitTitleTv = continueReadingHabitTitleTv;
    this.continueReadingLayout = continueReadingLayout;
    this.dailyActionLayout = dailyActionLayout;
    this.ebpHeader = ebpHeader;
    this.fragmentHomPageContainer = fragmentHomPageContainer;
    this.fragmentHomePageContainer = fragmentHomePageContainer;
    this.guideCompletedStepTv = guideCompletedStepTv;
    this.guideCv = guideCv;
    this.guideLayout = guideLayout;
    this.habitTitleTv = habitTitleTv;
    this.horizontalScrollView = horizontalScrollView;
    this.mentoirstEssentialImageCardview = mentoirstEssentialImageCardview;
    this.mentoirstEssentialIv = mentoirstEssentialIv;
    this.mentoirstEssentialLayout = mentoirstEssentialLayout;
    this.paddingView = paddingView;
    this.yourGoalsBooksLayout = yourGoalsBooksLayout;
    this.yourGoalsBooksRv = yourGoalsBooksRv;
    this.yourGoalsBooksTitleTv = yourGoalsBooksTitleTv;
  }

  /**
   * Only route for assigning mViewModel from outside; whether a change also triggers a rebind is
   * up to the subclass.
   */
  public abstract void setViewModel(@Nullable DailyFocusViewModel viewModel);

  @Nullable
  public DailyFocusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the process-wide default component from DataBindingUtil and keeps the caller's choice
    // of parent and attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_home_page into root and binds it; the type argument only
    // fixes the static return type.
    return ViewDataBinding.<FragmentHomePageBinding>inflateInternal(inflater, R.layout.fragment_home_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component-taking overload, so the view is inflated with no parent and is
    // not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach give the view no parent, so its root layout parameters are not
    // resolved.
    return ViewDataBinding.<FragmentHomePageBinding>inflateInternal(inflater, R.layout.fragment_home_page, null, false, component);
  }

  @NonNull
  public static FragmentHomePageBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_home_page; the component again comes from
    // DataBindingUtil's default.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentHomePageBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind binds the view under the fragment_home_page layout id and returns the
    // base ViewDataBinding type, hence the cast.
    return (FragmentHomePageBinding)bind(component, view, R.layout.fragment_home_page);
  }
}
