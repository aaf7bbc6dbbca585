/*
 * Fragment base: updateView does nothing and onBackPressed returns true unless overridden.
 */
package com.jalnelin.android.base_components;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

  public void updateView() {
  }

  public boolean onBackPressed() {
    return true;
  }
}
