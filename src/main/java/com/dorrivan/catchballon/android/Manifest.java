package com.dorrivan.catchballon.android;

/**
 * Miscellaneous manifest contents.
 */
public final class Manifest {

  /**
   * Permissions declared by the manifest.
   */
  public static final class permission {

    /**
     * Permission for C2D messages.
     */
    public static final String C2D_MESSAGE = "com.dorrivan.catchballon.android.permission.C2D_MESSAGE";

  }

}
