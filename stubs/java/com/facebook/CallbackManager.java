// Stand-in for the Facebook SDK's CallbackManager (com.facebook.android). The stand-in login answers
// its callback directly (LoginButton), so no activity result is ever Facebook's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
