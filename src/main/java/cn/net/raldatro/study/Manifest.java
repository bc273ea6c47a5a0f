/*
 * Holds the app's custom push message permission name as a string constant.
 */
package cn.net.raldatro.study;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.net.raldatro.study.permission.JPUSH_MESSAGE";
  }
}
