/*
 * Declares a single string constant naming the C2D_MESSAGE permission.
 */
package com.jalnelin.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.gethabitcoach.android2.permission.C2D_MESSAGE";
    }
}
