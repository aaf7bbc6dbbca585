/*
 * Binds the send_us_feedback_dialog layout: a ScrollView root with a button, two text views and an
 * edit field. inflate loads the layout unattached, optionally adds it to the parent, and passes
 * the root to bind. bind finds the four views in a fixed order. The first id that cannot be found
 * is reported by resource name in a NullPointerException, so an instance always holds non-null
 * views.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class SendUsFeedbackDialogBinding implements ViewBinding {
  /**
   * The ScrollView root, returned by getRoot().
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button sendFeedbackButton;

  @NonNull
  public final TextView sendUsFeedbackDialogQuestionTv;

  @NonNull
  public final TextView skipDialogTv;

  /**
   * The editable field for the user's feedback, found under the id userFeedback.
   */
  @NonNull
  public final EditText userFeedback;

  private SendUsFeedbackDialogBinding(@NonNull ScrollView rootView,
      @NonNull Button sendFeedbackButton, @NonNull TextView sendUsFeedbackDialogQuestionTv,
      @NonNull TextView skipDialogTv, @NonNull EditText userFeedback) {
    this.rootView = rootView;
    this.sendFeedbackButton = sendFeedbackButton;
    this.sendUsFeedbackDialogQuestionTv = sendUsFeedbackDialogQuestionTv;
    this.skipDialogTv = skipDialogTv;
    this.userFeedback = userFeedback;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SendUsFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendUsFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. The explicit addView below does that only on request,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.send_us_feedback_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendUsFeedbackDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that the error after a break can name it.
    int id;
    // Any break leaves this block and falls through to the exception.
    missingId: {
      id = R.id.sendFeedbackButton;
      Button sendFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedbackButton == null) {
        break missingId;
      }

      id = R.id.send_us_feedback_dialog_question_tv;
      TextView sendUsFeedbackDialogQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (sendUsFeedbackDialogQuestionTv == null) {
        break missingId;
      }

      id = R.id.skip_dialog_tv;
      TextView skipDialogTv = ViewBindings.findChildViewById(rootView, id);
      if (skipDialogTv == null) {
        break missingId;
      }

      id = R.id.userFeedback;
      EditText userFeedback = ViewBindings.findChildViewById(rootView, id);
      if (userFeedback == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView.
      return new SendUsFeedbackDialogBinding((ScrollView) rootView, sendFeedbackButton,
          sendUsFeedbackDialogQuestionTv, skipDialogTv, userFeedback);
    }
    // If, for example, skip_dialog_tv is missing, id still holds R.id.skip_dialog_tv and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
