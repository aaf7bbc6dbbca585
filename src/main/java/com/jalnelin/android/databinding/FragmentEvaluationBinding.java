/*
 * Declares the typed view fields and the view-model slot of the fragment_evaluation binding, and
 * leaves setViewModel to the concrete subclass. The static inflate and bind methods go through
 * ViewDataBinding and the default component, so the mapper picks the class actually created from
 * the root's layout tag. Callers reach the views through the public final fields, which the
 * constructor sets once.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

/**
 * Binding for R.layout.fragment_evaluation; FragmentEvaluationBindingImpl fills the views.
 */
public abstract class FragmentEvaluationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.Button continueButton;

  @NonNull
  public final android.widget.LinearLayout initQuestion;

  @NonNull
  public final android.widget.TextView initQuestionPrompt;

  @NonNull
  public final android.widget.LinearLayout progressQuestion;

  @NonNull
  public final android.widget.TextView progressQuestionPrompt;

  @NonNull
  public final android.widget.ScrollView scrollview;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout topBar;

  @NonNull
  public final android.widget.TextView topBarTitle;

  @Bindable
  protected com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel mViewModel;

  protected FragmentEvaluationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backButton,
      android.widget.Button continueButton,
      android.widget.LinearLayout initQuestion,
      android.widget.TextView initQuestionPrompt,
      android.widget.LinearLayout progressQuestion,
      android.widget.TextView progressQuestionPrompt,
      android.widget.ScrollView scrollview,
      androidx.constraintlayout.widget.ConstraintLayout topBar,
      android.widget.TextView topBarTitle) {
    // Passed straight up as the subclass's own count of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.initQuestion = initQuestion;
    this.initQuestionPrompt = initQuestionPrompt;
    this.progressQuestion = progressQuestion;
    this.progressQuestionPrompt = progressQuestionPrompt;
    this.scrollview = scrollview;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
  }

  public abstract void setViewModel(@Nullable com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel viewModel);

  @Nullable
  public com.jalnelin.android.functionalities.evaluation.view_model.EvaluationQuestionsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root may still be given, so the inflated root gets its layout
    // params from it without being added.
    return ViewDataBinding.<FragmentEvaluationBinding>inflateInternal(inflater, R.layout.fragment_evaluation, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEvaluationBinding bind(@NonNull View view) {
    // The layout id lets the mapper check the view's tag. With the shown mapper, a tag of another
    // layout yields null, and casting null gives null.
    return (FragmentEvaluationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_evaluation);
  }
}
