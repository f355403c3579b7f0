/*
 * Shows an article's photos in a grid whose first photo spans two by two cells, with the gallery
 * text in a bottom sheet below it, and passes user actions to PhotoGalleryPresenter. onViewCreated
 * runs setupRecyclerView before the superclass call; that method builds the adapter, the layout
 * manager and the listeners, and ends with setupBottomSheet. Bottom sheet states and slide offsets
 * go to the presenter as an expand progress, and the presenter drives the sheet back through
 * setExpanded. Photos are reloaded on a fresh start, and again whenever a local broadcast says the
 * proxy is enabled. The receiver for that broadcast is registered in onCreate and unregistered in
 * onDestroy.
 */
package app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.databinding.RefreshableListBinding2;

import java.util.List;

import ui.AppBarController;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.SpannedGridLayoutManager;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Article;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Photo;
import org.pritetix.utils.DeviceInfo;

import app.presenter.PhotoGalleryPresenter;

import app.feed2.PhotoGridAdapter;

import app.content.BookmarkModel;

import app.base.BaseFragment;

import app.binding.ViewConfig;

public class PhotoGalleryFragment extends BaseFragment<RefreshableListBinding2, PhotoGalleryPresenter, PhotoGalleryPresenter.PhotoGalleryView>
        implements PhotoGalleryPresenter.PhotoGalleryView, AdapterView.OnItemClickListener {

    /**
     * Bundle keys written by createArguments: the gallery id, the article and whether the options
     * menu is shown.
     */
    public static final String ARG_GALLERY_ID = "arg_gallery_id";
    public static final String ARG_ARTICLE = "arg_article";
    public static final String ARG_MENU = "arg_menu";

    /**
     * Assigned in setupRecyclerView, so it is null until the view has been created; onDestroy
     * clears it.
     */
    public PhotoGridAdapter adapter;
    /**
     * Assigned in setupBottomSheet; setBottomSheetState and onGalleryClick dereference it, so they
     * need that setup to have run.
     */
    private BottomSheetBehavior<View> bottomSheet;

    // the first photo takes two by two cells, every other photo one cell
    private static final SpannedGridLayoutManager.SpanSizeLookup spanSizeLookup = new SpannedGridLayoutManager.SpanSizeLookup() {
        @Override
        public SpannedGridLayoutManager.SpanSize getSpanSize(int position) {
            // Position 0 takes a 2x2 block of cells, so with three cells per row it fills two
            // thirds of the width and two rows; positions 1 onward take one cell each.
            if (position == 0) {
                return new SpannedGridLayoutManager.SpanSize(2, 2);
            } else {
                return new SpannedGridLayoutManager.SpanSize(1, 1);
            }
        }
    };

    /**
     * Binds BottomSheetBehavior to the text scroll view and reports its openness to the presenter
     * as a progress from 0 (collapsed or hidden) to 1 (expanded).
     */
    private void setupBottomSheet() {
        bottomSheet = BottomSheetBehavior.from(getBinding().scrollView);
        bottomSheet.setPeekHeight(getResources().getDimensionPixelSize(R.dimen.gallery_text_peek_height));
        // The sheet starts collapsed, showing only the peek height.
        setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging and settling states are ignored here; onSlide reports the in-between
                // progress while the sheet moves.
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        getPresenter().setExpandProgress(1.0f);
                        break;

                    case BottomSheetBehavior.STATE_COLLAPSED:
                    case BottomSheetBehavior.STATE_HIDDEN:
                        getPresenter().setExpandProgress(0.0f);
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // BottomSheetBehavior gives 0 at collapsed and 1 at expanded, and negative values
                // while moving toward hidden. These are passed through unchanged.
                getPresenter().setExpandProgress(slideOffset);
            }
        });
    }

    private void setupRecyclerView() {
        // Because the shorter side is the minimum, minSize is a third of it. Example: 1080x1920
        // gives minSize 360; 1080 / 360 = 3 by integer division (Math.round leaves it at 3);
        // columns = 1080 / 3 = 360. The layout manager below then gets 1080 / 360 = 3.
        int minSize = Math.min(DeviceInfo.getShorterSide(), DeviceInfo.getLongerSide()) / 3;
        int columns = DeviceInfo.getShorterSide() / Math.round(DeviceInfo.getShorterSide() / minSize);

        // The fragment is handed to the adapter as its item click listener, so taps on photos
        // arrive in onItemClick.
        adapter = new PhotoGridAdapter(getHostActivity(), this, columns);

        // grid layout manager with the span sizes from spanSizeLookup
        getBinding().recyclerView.setLayoutManager(
                new SpannedGridLayoutManager(spanSizeLookup, DeviceInfo.getShorterSide() / columns, 1.0f)
        );
        getBinding().recyclerView.setAdapter(adapter);

        // Scrolling down (dy > 0) hides the text sheet. Any other delta, including the 0/0 call
        // RecyclerView makes after a layout, collapses it back to its peek height.
        getBinding().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN);
                } else {
                    setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        // Tapping the text expands it only from the collapsed state; when it is expanded or
        // hidden, a tap does nothing.
        getBinding().scrollView.setOnClickListener(this::onGalleryClick);

        // A swipe-to-refresh goes straight to the presenter.
        getBinding().refreshLayout.setOnRefreshListener(getPresenter());
        getBinding().refreshLayout.setColorSchemeColors(ContextCompat.getColor(getHostActivity(), R.color.colorAccent));

        // The bottom sheet is set up last. The listeners above read bottomSheet only when they
        // fire, not while they are being registered.
        setupBottomSheet();
    }

    private void onGalleryClick(View v) {
        if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Article arguments with the menu shown and gallery id 0.
     */
    public static Bundle createArticleArguments(Article article) {
        return createArguments(article, true, 0);
    }

    public static Bundle createArguments(Article article, boolean showMenu, int id) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ARTICLE, article);
        args.putInt(ARG_GALLERY_ID, id);
        args.putBoolean(ARG_MENU, showMenu);
        return args;
    }

    /**
     * Expands or collapses the gallery text at the bottom of
     * the screen
     * See {@link BottomSheetBehavior#setState} for details.
     */
    private void setBottomSheetState(int state) {
        // BottomSheetBehavior accepts STATE_HIDDEN only on a hideable sheet, so the sheet is made
        // hideable before every state change, including the hide from scrolling.
        bottomSheet.setHideable(true);
        bottomSheet.setState(state);
    }

    @Override
    public void showBookmark(Bookmark bookmark) {
        // When the fragment is detached there is no host activity, and the bookmark is not shown.
        if (getHostActivity() != null) {
            getHostActivity().onBookmarkAdded(bookmark);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The bottom sheet must exist before the presenter binds the view and restores its state.
        setupRecyclerView();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Photos are loaded only when there is no saved state; after a restore, no reload is
        // requested here.
        if (savedInstanceState == null) {
            getPresenter().reloadPhotos();
        }
        ((AppBarController) getHostActivity()).collapseAppBar(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Reloading when the proxy connects is handled by proxyReceiver; it is unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(proxyReceiver, new IntentFilter("proxy-connecting-finished"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getPresenter().isShowMenu()) {
            inflater.inflate(R.menu.menu_article_detail_inverted, menu);

            if (getPresenter().getArticle() != null) { // bookmark items only when there is an article
                // Exactly one of the add and remove bookmark items stays visible, depending on
                // whether the article is already bookmarked.
                if (BookmarkModel.hasArticleBookmark(getPresenter().getArticle())) {
                    menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
                } else {
                    menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
                }
            } else {
                // With no article there is nothing to bookmark, so both items are hidden.
                menu.findItem(R.id.menu_article_detail_add_to_bookmarks).setVisible(false);
                menu.findItem(R.id.menu_article_detail_remove_from_bookmarks).setVisible(false);
            }
        } else {
            inflater.inflate(R.menu.menu_empty, menu);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate and clears the adapter's contents.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(proxyReceiver);

        adapter.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Opens PhotoDetailFragment in a dark-themed activity with a transparent toolbar. It
        // passes the article, the full photo list and the tapped position, so the detail screen
        // can start at that photo.
        Intent intent = SimpleFragmentActivity.newIntentBuilder(getHostActivity(), PhotoDetailFragment.class)
                .setContentView2(R.layout.activity_simple_fragment_fullcontent)
                .setTransparentToolbar(true)
                .setFragmentArgs(PhotoDetailFragment.createArguments(getPresenter().getArticle(), getPresenter().getPhotos(), position))
                .setDisplayHomeAsUp(true)
                .setTheme2(R.style.AppTheme_DarkTheme)
                .build();

        getHostActivity().startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both bookmark items toggle the bookmark; invalidateOptionsMenu reruns
            // onCreateOptionsMenu, so the opposite item becomes the visible one.
            case R.id.menu_article_detail_add_to_bookmarks:
                getPresenter().toggleBookmark();
                getHostActivity().invalidateOptionsMenu();
                return true;

            case R.id.menu_article_detail_remove_from_bookmarks:
                getPresenter().toggleBookmark();
                getHostActivity().invalidateOptionsMenu();
                return true;

            case R.id.menu_article_detail_share:
                getPresenter().openShare();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public void displayPhotos(List<Photo> photos, int galleryId) {
        // Updates only while attached. The menu is rebuilt so the bookmark items match the
        // presenter's article, and the whole grid is redrawn with the new photos.
        if (getHostActivity() != null) {
            getHostActivity().invalidateOptionsMenu();
            adapter.setPhotos(photos, galleryId);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public ViewConfig createLayoutConfig() {
        return new ViewConfig(R.layout.fragment_photo_gallery, getContext());
    }

    @Override
    public ToolbarConfig.Screens getToolbarScreen() {
        return ToolbarConfig.Screens.PHOTO_GALLERY;
    }

    @Override
    public void setExpanded(boolean expanded) {
        // After the change, BottomSheetBehavior's callback passes the new progress back to the
        // presenter.
        setBottomSheetState(expanded
                ? BottomSheetBehavior.STATE_EXPANDED
                : BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void showLoading() {
        // The host activity's result is set to RESULT_OK when loading starts.
        getHostActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * Initialised with the fragment instance, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver proxyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extra is missing it reads as false, so no reload happens.
            if (intent.getBooleanExtra("proxy-enabled", false)) {
                // reload photos only if proxy is enabled
                getPresenter().reloadPhotos();
            }
        }
    };
}
