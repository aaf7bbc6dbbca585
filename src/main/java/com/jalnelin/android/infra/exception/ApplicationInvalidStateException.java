/*
 * Unchecked exception that carries only a description message, with no cause.
 */
package com.jalnelin.android.infra.exception;

public class ApplicationInvalidStateException extends RuntimeException {
    public ApplicationInvalidStateException(String description) {
        super(description);
    }
}
