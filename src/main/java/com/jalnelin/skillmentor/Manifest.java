/*
 * Holds the app's cloud messaging permission name as a string constant.
 */
package com.jalnelin.skillmentor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.gethabitcoach.android2.permission.C2D_MESSAGE";
  }
}
