/*
 * Holds one book id in a ViewModel, -1 until it is set.
 */
package com.jalnelin.android.activity.habit_summary;

import androidx.lifecycle.ViewModel;

class MainUserViewModel extends ViewModel {

    public long extraBookId = -1;

}
