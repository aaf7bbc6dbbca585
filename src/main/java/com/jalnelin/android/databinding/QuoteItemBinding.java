/*
 * Holds typed references to the fifteen views of the quote_item layout and creates the binding
 * either by inflating that layout or by binding a view that already exists. Every factory overload
 * ends in a ViewDataBinding call with the layout id R.layout.quote_item. That call builds the
 * concrete subclass, whose constructor fills the final fields. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(), so most callers only need
 * inflate(inflater), inflate(inflater, parent, attach) or bind(view). The class is abstract and
 * keeps no state of its own beyond the view references.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

public abstract class QuoteItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addNotePanel;

  @NonNull
  public final TextView addNoteTv;

  @NonNull
  public final CardView bookCoverCv;

  @NonNull
  public final ImageView bookCoverIv;

  @NonNull
  public final TextView bookTitleTv;

  @NonNull
  public final View cardPaddingView;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final View indicatorView;

  @NonNull
  public final ImageView noteIv;

  @NonNull
  public final TextView noteTv;

  @NonNull
  public final View paddingView;

  @NonNull
  public final TextView quoteContentTv;

  @NonNull
  public final ImageView quoteSettingsIv;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final ConstraintLayout titleBookLayout;

  /**
   * Only subclasses call this constructor, and each view must be passed in the parameter order
   * shown. _localFieldCount goes to ViewDataBinding, which uses it to size the tracking of
   * observed fields; the subclass passes 0.
   */
  protected QuoteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout addNotePanel, TextView addNoteTv, CardView bookCoverCv,
      ImageView bookCoverIv, TextView bookTitleTv, View cardPaddingView, LinearLayout cardView,
      View indicatorView, ImageView noteIv, TextView noteTv, View paddingView,
      TextView quoteContentTv, ImageView quoteSettingsIv, LinearLayout settingsLayout,
      ConstraintLayout titleBookLayout) {
    // The superclass has to be set up before the view fields are assigned, because Java requires
    // super(...) to come first.
    super(_bindingComponent, _root, _localFieldCount);
    this.addNotePanel = addNotePanel;
    this.addNoteTv = addNoteTv;
    this.bookCoverCv = bookCoverCv;
    this.bookCoverIv = bookCoverIv;
    this.bookTitleTv = bookTitleTv;
    this.cardPaddingView = cardPaddingView;
    this.cardView = cardView;
    this.indicatorView = indicatorView;
    this.noteIv = noteIv;
    this.noteTv = noteTv;
    this.paddingView = paddingView;
    this.quoteContentTv = quoteContentTv;
    this.quoteSettingsIv = quoteSettingsIv;
    this.settingsLayout = settingsLayout;
    this.titleBookLayout = titleBookLayout;
  }

  @NonNull
  public static QuoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the inflated root. The root is added to the parent
    // only when attachToParent is true.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates quote_item and returns the binding created for that
    // layout id. The generic type argument lets the result be returned without a cast.
    return ViewDataBinding.<QuoteItemBinding>inflateInternal(inflater, R.layout.quote_item, parent, attachToParent, component);
  }

  @NonNull
  public static QuoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with the default component, so the root has no parent
    // and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attach false means the root gets no parent layout parameters and
    // stays detached until the caller adds it somewhere.
    return ViewDataBinding.<QuoteItemBinding>inflateInternal(inflater, R.layout.quote_item, null, false, component);
  }

  @NonNull
  public static QuoteItemBinding bind(@NonNull View view) {
    // Binds a view tree that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuoteItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from quote_item, because the binding returned
    // is the one looked up for that layout id.
    return (QuoteItemBinding)bind(component, view, R.layout.quote_item);
  }
}
