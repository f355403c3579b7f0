/*
 * Audio tab of the media lists, built on MediaListFragment. It supplies the AUDIO item filter, the
 * AUDIO_PAGE live data set and its recycler view, and opens the schedule, categories and show
 * sections as dark-themed SimpleFragmentActivity screens. Whether the empty menu is shown is
 * decided in onCreate from the primary service's audio-schedule flag.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.content.ServiceRepository;

import app.databinding.RecyclerListBinding;

import app.binding.ViewConfig;

import app.presenter.AudioListPresenter;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.adapter.articlelist.media.ItemFilter;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.LiveDataWrapper;
import org.pritetix.utils.analytics.AnalyticsHelper;

public class AudioFragment extends MediaListFragment<RecyclerListBinding, AudioListPresenter> {

  public static AudioFragment newInstance() {
    Bundle args = new Bundle();
    AudioFragment fragment = new AudioFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  ItemFilter getItemFilter() {
    return ItemFilter.AUDIO;
  }

  @Override
  LiveDataWrapper.LiveDataSet getLiveDataSet() {
    return LiveDataWrapper.LiveDataSet.AUDIO_PAGE;
  }

  @Override
  RecyclerView getRecyclerView() {
    return getBinding().recyclerView;
  }

  @Override
  void openSchedule() {
    // Schedule screen with no arguments, in the dark theme.
    startActivity(SimpleFragmentActivity.newIntentBuilder(getHostActivity(), ScheduleFragment.class).setDisplayHomeAsUp(true).setTheme2(R.style.AppTheme_DarkTheme).build());
  }

  @Override
  public void openCategory(final Category category) {
    // The category travels to CategoryMediaFragment through its createArgs bundle.
    startActivity(SimpleFragmentActivity.newIntentBuilder(getHostActivity(), CategoryMediaFragment.class)
        .setFragmentArgs(CategoryMediaFragment.createArgs(category))
        .setDisplayHomeAsUp(true)
        .setTheme2(R.style.AppTheme_DarkTheme)
        .build());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // True when the primary service has the audio schedule tab turned off.
    showEmptyMenu = !ServiceRepository.getPrimaryService().isEnableAudioScheduleTab();
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Every view step is skipped when there is no binding, including the analytics call.
    if (getBinding() != null) {
      getBinding().swipeRefreshLayout.setOnRefreshListener(this);
      // The accent colour needs a host context, so without a host the refresh spinner keeps its
      // default colours.
      if (getHostActivity() != null) {
        getBinding().swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));
      }
      bindOfflineRetryButton();
      AnalyticsHelper.trackAudioListenScreen();
    }
  }

  @Override
  public ToolbarConfig.Screens getToolbarScreen() {
    return ToolbarConfig.Screens.AUDIO;
  }

  @Override
  public ViewConfig createLayoutConfig() {
    return new ViewConfig(R.layout.fragment_audio, getContext());
  }

  @Override
  public void scrollToTop() {
    if (getBinding() != null) {
      getBinding().recyclerView.smoothScrollToPosition(0);
    }
  }

  @Override
  public void openSection(final String category) {
    if (getHostActivity() != null) {
      // Compares the section name with the localized "my shows" string. A match tracks my-programs
      // analytics and passes isMyShows true to AudioShowsFragment; any other name tracks all
      // programs and passes false.
      boolean isMyShows = getHostActivity().getResources().getString(R.string.media_category_my_shows).equals(category);
      if (isMyShows) {
        AnalyticsHelper.trackMyProgramsAudio();
      } else {
        AnalyticsHelper.trackAllProgramsAudio();
      }
      startActivity(SimpleFragmentActivity.newIntentBuilder(getHostActivity(), AudioShowsFragment.class)
          .setDisplayHomeAsUp(true)
          .setFragmentArgs(AudioShowsFragment.createArgs(category, isMyShows))
          .setTheme2(R.style.AppTheme_DarkTheme)
          .build());
    }
  }
}
