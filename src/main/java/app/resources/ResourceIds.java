/*
 * Exposes the action_auto_translate view id as one constant.
 */
package app.resources;

import org.pritetix.R;

public final class ResourceIds {
  public static final int resourceId = R.id.action_auto_translate;
}
