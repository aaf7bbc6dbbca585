// Stand-in for Branch's BranchError (io.branch.sdk.android:library).
package io.branch.referral;

/**
 * Unlike Branch's BranchError, this stub keeps no error code, only the message.
 */
public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
