/*
 * Binds the device_info_row layout as a LinearLayout root with two text views, a label and a
 * value. inflate creates the row unattached, optionally adds it to a parent, and calls bind. bind
 * searches for the label first and then the value, and it throws on the first one that is absent.
 * A returned instance therefore always has both fields set.
 */
package com.jalnelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnelin.android.R;

public final class DeviceInfoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceInfoLabel;

  @NonNull
  public final TextView deviceInfoValue;

  private DeviceInfoRowBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceInfoLabel,
      @NonNull TextView deviceInfoValue) {
    this.rootView = rootView;
    this.deviceInfoLabel = deviceInfoLabel;
    this.deviceInfoValue = deviceInfoValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so nothing is attached and the root's XML layout params are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.device_info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceInfoRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // If only deviceInfoValue is absent, the label lookup succeeds, the block breaks on the second
    // lookup, and the message names deviceInfoValue.
    missingId: {
      id = R.id.deviceInfoLabel;
      TextView deviceInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoLabel == null) {
        break missingId;
      }

      id = R.id.deviceInfoValue;
      TextView deviceInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoValue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new DeviceInfoRowBinding((LinearLayout) rootView, deviceInfoLabel, deviceInfoValue);
    }
    // The message carries the full resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
