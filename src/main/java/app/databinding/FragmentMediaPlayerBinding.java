/*
 * Abstract data binding for a media player screen. It keeps final references to the screen's
 * layouts, text views, image buttons, two seek bars, a switch, a poster image, a related-items
 * RecyclerView and a SimpleStatefulLayout. One field, mediaInfo, is itself a
 * MediaPlayerHeaderBinding, so the header's widgets are reached through that nested binding. A
 * protected MediaPlayerPresenter2 slot is declared for the bound model but not assigned here. Each
 * reference is set once in the constructor and stays fixed for the binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.kinst.jakub.view.SimpleStatefulLayout;

import app.presenter.MediaPlayerPresenter2;

public abstract class FragmentMediaPlayerBinding extends ViewDataBinding {
  public final LinearLayout headerLayout;

  public final LinearLayout contentLayout;

  public final RelativeLayout overlayLayout;

  public final TextView headerTitle;

  public final LinearLayout controlsLayout;

  public final ConstraintLayout rootLayout;

  public final TextView currentTimeText;

  public final TextView totalTimeText;

  public final ImageButton backButton;

  public final LinearLayout bottomLayout;

  public final SeekBar progressBar;

  /**
   * Holds a nested binding object, not a View; the header's own widgets are read through its
   * fields.
   */
  public final MediaPlayerHeaderBinding mediaInfo;

  public final LinearLayout controlsPanel;

  public final SwitchCompat autoPlaySwitch;

  public final ImageView posterImage;

  public final RecyclerView relatedList;

  public final LinearLayout actionsLayout;

  public final RelativeLayout sideLayout;

  public final TextView subtitleText;

  public final LinearLayout footerLayout;

  public final ImageButton closeButton;

  public final Space spacer;

  public final TextView dateText;

  public final ImageButton rewindButton;

  public final ImageButton forwardButton;

  public final ImageButton fullscreenButton;

  public final ImageButton castButton;

  public final ImageButton shuffleButton;

  public final SeekBar volumeBar;

  public final TextView errorText;

  public final SimpleStatefulLayout statefulLayout;

  /**
   * Typed as MediaPlayerPresenter2 despite the name; this class declares it but never writes it.
   */
  protected MediaPlayerPresenter2 viewModel;

  /**
   * Takes thirty views and one nested binding after the three ViewDataBinding arguments. Seven are
   * LinearLayout, seven ImageButton and six TextView, so swapping two of the same type still
   * compiles but stores the wrong widget in a field.
   */
  protected FragmentMediaPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, LinearLayout contentLayout, RelativeLayout overlayLayout,
      TextView headerTitle, LinearLayout controlsLayout, ConstraintLayout rootLayout,
      TextView currentTimeText, TextView totalTimeText, ImageButton backButton,
      LinearLayout bottomLayout, SeekBar progressBar, MediaPlayerHeaderBinding mediaInfo,
      LinearLayout controlsPanel, SwitchCompat autoPlaySwitch, ImageView posterImage,
      RecyclerView relatedList, LinearLayout actionsLayout, RelativeLayout sideLayout,
      TextView subtitleText, LinearLayout footerLayout, ImageButton closeButton, Space spacer,
      TextView dateText, ImageButton rewindButton, ImageButton forwardButton,
      ImageButton fullscreenButton, ImageButton castButton, ImageButton shuffleButton,
      SeekBar volumeBar, TextView errorText, SimpleStatefulLayout statefulLayout) {
    // Must come before the assignments, since Java requires the super call first; it hands the
    // root view and local field count to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.overlayLayout = overlayLayout;
    this.headerTitle = headerTitle;
    this.controlsLayout = controlsLayout;
    this.rootLayout = rootLayout;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
    this.backButton = backButton;
    this.bottomLayout = bottomLayout;
    this.progressBar = progressBar;
    this.mediaInfo = mediaInfo;
    this.controlsPanel = controlsPanel;
    this.autoPlaySwitch = autoPlaySwitch;
    this.posterImage = posterImage;
    this.relatedList = relatedList;
    this.actionsLayout = actionsLayout;
    this.sideLayout = sideLayout;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.closeButton = closeButton;
    this.spacer = spacer;
    this.dateText = dateText;
    this.rewindButton = rewindButton;
    this.forwardButton = forwardButton;
    this.fullscreenButton = fullscreenButton;
    this.castButton = castButton;
    this.shuffleButton = shuffleButton;
    this.volumeBar = volumeBar;
    this.errorText = errorText;
    this.statefulLayout = statefulLayout;
  }
}
