/*
 * Lists the audio episodes of one category and acts as the view for AudioShowPresenter. Tapping an
 * episode either plays it through the app-wide audio player or, when it has no playback URL, opens
 * UnavailableEpisodeFragment. A date filter uses DatePickerDialogFragment, whose choice comes back
 * through onActivityResult under request code 99; the options menu toggles the favourite state or
 * opens the show's about page. A PlayerEventReceiver wrapping the presenter is created in
 * onActivityCreated and registered with the content API only between onResume and onPause, so
 * player events reach the presenter only while the fragment is resumed. A scroll listener reveals
 * a sticky header once the show's own header row leaves the top.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import app.base.BaseFragment;
import app.databinding.ContentListBinding2;

import app.dialog.DatePickerDialogFragment;

import java.util.Date;
import java.util.List;

import org.pritetix.RfeApplication;
import org.pritetix.activity.AboutShowPageActivity;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.ShareHelper;

import app.presenter.AudioShowPresenter;

import app.base2.BaseActivity;

import app.player.events.PlayerEventReceiver;

import app.binding.ViewConfig;

public class CategoryMediaFragment extends BaseFragment<ContentListBinding2, AudioShowPresenter, AudioShowPresenter.AudioShowView> implements AudioShowPresenter.AudioShowView, SimpleFragmentActivity.BackPressHandler {

    /**
     * Last toast from showMessage, cancelled before a new one is shown so messages do not pile up.
     */
    private Toast toast;

    /**
     * Stores the category as a Parcelable under "arg_show";
     * AudioShowsFragment.openCategoryEpisodes passes this bundle as the fragment arguments.
     */
    public static Bundle createArgs(Category category) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_show", category);
        return bundle;
    }

    /**
     * Holds the receiver made in onActivityCreated; onResume adds it and onPause and onDestroy
     * remove it, all through observer.get(), so the same instance is added and removed.
     */
    private ObservableField<PlayerEventReceiver> observer = new ObservableField<>();

    @Override
    public void openAudio(Audio audio, List<Audio> items) {
        // Media with no playback URL can't go to the audio player, so it opens in UnavailableEpisodeFragment
        // full screen instead.
        if (audio.getPlaybackUrl() == null) {
            startActivity(SimpleFragmentActivity.newIntentBuilder(getActivity(), UnavailableEpisodeFragment.class)
                    .setFragmentArgs(UnavailableEpisodeFragment.createArguments(audio))
                    .setAllowRotate(true)
                    .setFullScreen(true)
                    .setTheme2(R.style.AppTheme_DarkTheme)
                    .build());
        } else {
            // This marks the presenter pending before playback is handed over to the player.
            getPresenter().setPending(true);

            AnalyticsHelper.trackAudioView(audio);

            // Playback starts only when this audio is not already the player's current media, so
            // tapping the episode that is already playing does not restart it; a new start resumes
            // from the saved progress, limited before the end, and passes along the full list.
            if (!RfeApplication.getInstance().getAudioPlayer().isCurrentMedia(audio)) {
                RfeApplication.getInstance().getAudioPlayer().play(audio, items, audio.getProgressInMillsWithLimitBeforeEnd());
            }

            // The mini player can only be shown when the host is a BaseActivity; other hosts just
            // start playback.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).showMiniPlayer();
            }
        }
    }

    @Override
    public void saveBookmark(Bookmark bookmark) {
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkAdded(bookmark);
        }
    }

    @Override
    public void openShow(Category category) {
        startActivity(AboutShowPageActivity.builder(getActivity(), AboutShowFragment.class)
                .setArguments(AboutShowFragment.newInstance(category, true))
                .setDisplayHomeAsUp(true)
                .setNoToolbar(true)
                .build());

        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.af_slide_fade_in_top, 0);
        }
    }

    @Override
    public void showMessage(int resId) {
        if (toast != null) {
            toast.cancel();
        }
        if (getContext() != null) {
            toast = Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void setDate(Date date) {
        // The dialog gets the current date as its second argument; request code 99 routes its
        // result to onActivityResult, and the tag lets it be found again after recreation.
        DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.newInstance(date, new Date());
        datePickerDialogFragment.setTargetFragment(CategoryMediaFragment.this, 99);
        datePickerDialogFragment.show(getActivity().getSupportFragmentManager(), "date_picker_dialog_tag");
    }

    @Override
    public void refreshView() {
        if (isViewReady()) {
            // Before the view exists, or after it is gone, there is no binding; the header is
            // bound again on the next refresh.
            getBinding().adapter.setViewModel(getPresenter());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        updateTitle();

        observer.set(new PlayerEventReceiver(getPresenter()));

        final RecyclerView rootView = getBinding().recyclerView;
        // Must be assigned before the scroll listener runs, because the listener asks it for the
        // first visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
        rootView.setLayoutManager(layoutManager);

        // The sticky header stays hidden while the show's own header item is the first visible row
        rootView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView rootView, int dx, int dy) {
                super.onScrolled(rootView, dx, dy);
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // View types here are layout resource ids, so the header row is recognised by
                // comparing with the header layout id.
                if (rootView.getAdapter().getItemViewType(firstVisibleItem) != R.layout.item_show_detail_header_audio) {
                    getBinding().rootLayout.setVisibility(View.VISIBLE);
                } else {
                    getBinding().rootLayout.setVisibility(View.GONE);
                }
            }
        });

        // After recreation the fragment manager restores the dialog, which must be pointed at this
        // new instance with the same code 99, or its result would not reach this fragment.
        if (savedInstanceState != null) {
            DatePickerDialogFragment fragmentByTag = (DatePickerDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("date_picker_dialog_tag");
            if (fragmentByTag != null) {
                fragmentByTag.setTargetFragment(CategoryMediaFragment.this, 99);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for code 99 counts; the chosen date is read from "selected_date_key"
        // and handed to the presenter's filterByDate.
        if (resultCode == Activity.RESULT_OK && requestCode == 99) {
            Date date = (Date) data.getSerializableExtra("selected_date_key");
            getPresenter().filterByDate(date);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_show_detail, menu);
        MenuItem menuItemFav = menu.findItem(R.id.menu_set_episodes_check);
        // The icon mirrors isNewsChecked; updateView invalidates the options menu, which makes
        // this method run again and pick up the new state.
        menuItemFav.setIcon(getPresenter().isNewsChecked() ? R.drawable.ic_favorite_white_24px : R.drawable.ic_favorite_border_white_24px);
    }

    @Override
    public void onDestroy() {
        // The listener is also removed here, in addition to onPause.
        RfeApplication.getInstance().getContentApi().removeListener(observer.get());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_set_episodes_check:
                getPresenter().toggleNews();
                return true;
            case R.id.menu_show_about:
                getPresenter().openShow();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        RfeApplication.getInstance().getContentApi().removeListener(observer.get());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume, followed by a presenter refresh so the list reflects
        // anything that changed while the fragment was paused.
        RfeApplication.getInstance().getContentApi().addListener(observer.get());
        getPresenter().refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRetryButton();
        AnalyticsHelper.trackAudioEpisodeList();
    }

    private void setupRetryButton() {
        View retryButton = getBinding().getRoot().findViewById(R.id.offline_layout_retry_button);
        retryButton.setOnClickListener(view1 -> onRetryClicked(view1));
    }

    private void onRetryClicked(View view) {
        getPresenter().loadAudio();
    }

    private void updateTitle() {
        // Needs both the host activity and the presenter's category; it is called from
        // onActivityCreated, after both exist.
        getHostActivity().setToolbarTitle(getPresenter().getCategory().getName());
    }

    @Override
    public void showNoItems() {
        // Having no items closes the host activity; handleBackPress routes here too, so back also
        // just finishes the activity.
        getActivity().finish();
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.AUDIO_SHOW_DETAIL;
    }

    @Override
    public void scrollToTop() {
        getBinding().recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void showNoAudio() {
        // Shown as a short snackbar anchored to the fragment's root view.
        Snackbar.make(getBinding().getRoot(), R.string.audio_show_detail_no_episode_to_listen, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_audio_show_detail, getContext());
    }

    @Override
    public void handleBackPress() {
        showNoItems();
    }

    @Override
    public void shareMedia(Media item) {
        ShareHelper.shareMedia(getActivity(), item);
    }

    @Override
    public void updateView() {
        getActivity().invalidateOptionsMenu();
    }
}
