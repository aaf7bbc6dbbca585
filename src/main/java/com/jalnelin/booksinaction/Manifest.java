package com.jalnelin.booksinaction;

/**
 * Wrapper class for AndroidManifest.xml
 */
public final class Manifest {
    /**
     * Holds permission names as plain strings; their prefix differs from this class's package.
     */
    public static final class permission {
        /**
         * The permission name for receiving GCM intents
         */
        public static final java.lang.String C2D_MESSAGE = "com.gethabitcoach.android2.permission.C2D_MESSAGE";
    }

}
