/*
 * Data binding base type for the activity_add_edit_quote_note layout, exposing the back button,
 * the note editor, the save button and the top bar views as final fields. Every inflate and bind
 * overload passes the layout id to ViewDataBinding's internal inflate or bind. The concrete
 * instance therefore comes from the data binding runtime rather than from this class.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalnelin.android.R;

public abstract class ActivityAddEditQuoteNoteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText noteEt;

  @NonNull
  public final Button saveNoteButton;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView topBarTitle;

  protected ActivityAddEditQuoteNoteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, EditText noteEt, Button saveNoteButton,
      RelativeLayout topBar, TextView topBarTitle) {
    // _localFieldCount tells the ViewDataBinding base how many observable local fields the
    // subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.noteEt = noteEt;
    this.saveNoteButton = saveNoteButton;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
  }

  @NonNull
  public static ActivityAddEditQuoteNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument pass DataBindingUtil's default component through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddEditQuoteNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view binding classes alongside, attaching to root is left to the runtime, with
    // attachToRoot passed on as given.
    return ViewDataBinding.<ActivityAddEditQuoteNoteBinding>inflateInternal(inflater, R.layout.activity_add_edit_quote_note, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddEditQuoteNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddEditQuoteNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the three-argument form, with no root and no attaching.
    return ViewDataBinding.<ActivityAddEditQuoteNoteBinding>inflateInternal(inflater, R.layout.activity_add_edit_quote_note, null, false, component);
  }

  public static ActivityAddEditQuoteNoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddEditQuoteNoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the runtime pick the binding for this view; the cast assumes the result
    // is this type.
    return (ActivityAddEditQuoteNoteBinding)bind(component, view, R.layout.activity_add_edit_quote_note);
  }
}
