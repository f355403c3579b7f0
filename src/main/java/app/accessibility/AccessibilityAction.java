package app.accessibility;

import android.os.Bundle;
import android.view.View;

/**
 * Function-like interface for performing an accessibility action on a view.
 */
public interface AccessibilityAction {

  /**
   * @param dip The extra information for performing this action.
   */
  boolean perform(View view, DidofAction dip);

  /**
   * Subclasses only mark the action kind; extras stay null until setExtras is called.
   */
  abstract class DidofAction {

    Bundle extras;

    public void setExtras(Bundle extras) {
      this.extras = extras;
    }
  }

  /**
   * Empty final subclasses, so actions are told apart by type alone.
   */
  final class FocusAction extends DidofAction { }

  final class TapAction extends DidofAction { }

  final class HoverAction extends DidofAction { }

  final class DoubleTapAction extends DidofAction { }

  final class ScrollAction extends DidofAction { }

  final class SwipeAction extends DidofAction { }

  final class LongPressAction extends DidofAction { }
}
