/*
 * Holds one constant resource id, assigned in a static initializer.
 */
package app.resid;

public final class ResIdsC {
  public final static int resId;
  static {
    resId = 2131427999;
  }
}
