package app.presenter;

import android.os.Bundle;

import app.base.BaseViewModel;

/**
 * Has nothing to load, so it shows content as soon as it is created.
 */
public class BlankViewModel extends BaseViewModel<Object> {

  @Override
  public void onCreate(Bundle state, Bundle args) {
    super.onCreate(state, args);
    showContent();
  }

}
