package com.briterel.xiangls;

public final class Manifest {

  public static final class permission {

    /**
     * Permission name built from the app package for JPush messages.
     */
    public static final String JPUSH_MESSAGE = "com.briterel.xiangls.permission.JPUSH_MESSAGE";
  }
}
