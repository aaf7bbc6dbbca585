package com.jalnelin.android;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

  public abstract void updateView();

  /**
   * Returns true by default; subclasses override this to return something else.
   */
  public boolean onBackPressed() {
    return true;
  }
}
