/*
 * Presenter with no data or callbacks that switches to the content state as soon as it is created.
 */
package app.presenter;

import android.os.Bundle;

import base.BasePresenter;
import base.BaseView;

public class BlankViewModel extends BasePresenter<BaseView> {

  @Override
  public void onCreate(Bundle state, Bundle args) {
    super.onCreate(state, args);
    showContent();
  }

}
