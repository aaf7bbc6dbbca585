/*
 * Adds nothing to BaseViewModel; AudioBookFragment obtains and binds it.
 */
package com.jalnelin.android.activity.audiobooks

import com.jalnelin.android.BaseViewModel

class AudioBookViewModel : BaseViewModel() {


}
