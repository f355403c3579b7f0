/*
 * Holds one constant resource id, assigned in a static initializer.
 */
package app.resid;

public final class ResIdsA {
  public final static int resId;
  static {
    resId = 2130969705;
  }
}
