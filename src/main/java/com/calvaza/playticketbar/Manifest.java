package com.calvaza.playticketbar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * 自定义访问SDK权限
     */
    public static final String playticketbar = "getui.permission.GetuiService.com.calvaza.playticketbar";
  }
}
