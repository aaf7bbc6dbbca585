/*
 * ViewModel holding the AudioStreamingManager and the current track's metadata, which stays null
 * until assigned.
 */
package com.jalnelin.android.functionalities.main_activity.view_model

import android.app.Activity
import androidx.lifecycle.ViewModel
import dm.audiostreamcustom.AudioStreamingManager
import dm.audiostreamcustom.MediaMetaData

class MainUserViewModel(activity: Activity) : ViewModel() {
    /**
     * The !! throws NullPointerException at construction if getInstance returns null.
     */
    val streamingManager = AudioStreamingManager.getInstance(activity)!!
    var currentSong: MediaMetaData? = null
}
