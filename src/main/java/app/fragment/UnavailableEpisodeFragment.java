/*
 * Shows a media item's playlist from a MediaPlayerPresenter and routes its actions. A category tap
 * replaces this activity with a category screen, bookmarks go to the host, media info is shared
 * through ShareHelper, and playback goes through a BaseActivity host. While resumed, a
 * PlayerEventReceiver wrapping the presenter's playback listener is registered with the content
 * API and the playlist is refreshed. A scroll listener hides the container while a header or
 * show-info row is the first one visible.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseActivity;

import app.base.BaseFragment;

import app.binding.ViewConfig;

import app.databinding.ArticleListBinding;

import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Bookmark;
import org.pritetix.model.entity.Category;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.ShareHelper;

import app.player.events.PlayerEventReceiver;

import app.presenter.MediaPlayerPresenter;

public class UnavailableEpisodeFragment extends BaseFragment<ArticleListBinding, MediaPlayerPresenter, MediaPlayerPresenter.MediaPlayerView> implements MediaPlayerPresenter.MediaPlayerView
{
	/**
	 * Not a list adapter but the player event receiver that is registered on resume and removed on
	 * pause; it is created in onActivityCreated, which runs before the first onResume.
	 */
	private PlayerEventReceiver adapter;

	@Override
	public void scrollToTop()
	{
		getBinding().recyclerView.smoothScrollToPosition( 0 );
	}

	@Override
	public void showCategoryState( Category category, boolean hasUnavailableEpisode )
	{
		// This activity is finished before the next one starts, so Back from the category screen
		// skips it. hasUnavailableEpisode selects CategoryMediaFragment, otherwise
		// AudioCategoryFragment; both screens use the dark theme.
		requireActivity().finish();

		Intent intent;
		if ( hasUnavailableEpisode )
		{
			intent = SimpleFragmentActivity.newIntentBuilder( getHostActivity(), CategoryMediaFragment.class )
					.setFragmentArgs( CategoryMediaFragment.createArgs( category ) )
					.setDisplayHomeAsUp( true )
					.setTheme2( R.style.AppTheme_DarkTheme )
					.build();
		}
		else
		{
			intent = SimpleFragmentActivity.newIntentBuilder( getHostActivity(), AudioCategoryFragment.class )
					.setFragmentArgs( AudioCategoryFragment.newArguments( category ) )
					.setDisplayHomeAsUp( true )
					.setTheme2( R.style.AppTheme_DarkTheme )
					.build();
		}

		startActivity( intent );
	}

	@Override
	public void showBookmark( Bookmark bookmark )
	{
		if ( getHostActivity() != null )
		{
			getHostActivity().onBookmarkAdded( bookmark );
		}
	}

	@Override
	public void showMediaInfo( Media media )
	{
		ShareHelper.shareMedia( getHostActivity(), media );
	}

	@Override
	public void showMediaPlaylist( Media media )
	{
		if ( getHostActivity() instanceof BaseActivity )
		{
			( ( BaseActivity ) getHostActivity() ).playMedia( media );
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Lets the host build this fragment's options menu.
		setHasOptionsMenu( true );
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );

		// getCurrentMedia must be non-null by the time the activity is created, or setting the
		// title fails.
		updateTitle();

		adapter = new PlayerEventReceiver( getPresenter().getPlaybackListener() );

		RecyclerView recyclerView = getBinding().recyclerView;
		LinearLayoutManager layoutManager = new LinearLayoutManagerWithSmoothScroller( getHostActivity() );
		recyclerView.setLayoutManager( layoutManager );
		recyclerView.addOnScrollListener( new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrolled( RecyclerView recyclerView, int dx, int dy )
			{
				super.onScrolled( recyclerView, dx, dy );

				// Only the first visible row decides. If its view type equals one of the three
				// header or show-info layout ids, the container is hidden; any other row shows it.
				int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
				if ( recyclerView.getAdapter().getItemViewType( firstItemPosition ) == R.layout.item_unavailable_episode_header ||
						recyclerView.getAdapter().getItemViewType( firstItemPosition ) == R.layout.item_media_player_show_info ||
						recyclerView.getAdapter().getItemViewType( firstItemPosition ) == R.layout.item_media_player_audio_show_info )
				{
					getBinding().container.setVisibility( View.GONE );
				}
				else
				{
					getBinding().container.setVisibility( View.VISIBLE );
				}
			}
		} );
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pairs with onResume, so the receiver gets content events only while the screen is
		// resumed.
		RfeApplication.getInstance().getContentApi().removeListener( adapter );
	}

	@Override
	public void onResume()
	{
		super.onResume();

		RfeApplication.getInstance().getContentApi().addListener( adapter );
		// The playlist is reloaded on every resume, including the first.
		getPresenter().refreshPlaylist();
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		setupOfflineRetry();
	}

	private void setupOfflineRetry()
	{
		View canExpand = getBinding().getRoot().findViewById( R.id.offline_layout_retry_button );
		// The offline retry button reloads the media itself, not only the playlist.
		canExpand.setOnClickListener( this::onOfflineRetry );
	}

	private void onOfflineRetry( View view )
	{
		getPresenter().loadMedia();
	}

	private void updateTitle()
	{
		// The toolbar shows the current media's title, read once when the activity is created.
		getHostActivity().setToolbarTitle( getPresenter().getCurrentMedia().getTitle() );
	}

	@Override
	public boolean isUnavailable()
	{
		// The landscape tablet layout shows the episode header beside the list.
		return DeviceInfo.isLandscapeTablet( requireContext() );
	}

	@Override
	public ToolbarConfig.Screens getToolbarScreen()
	{
		return ToolbarConfig.Screens.UNAVAILABLE_EPISODE_DETAIL;
	}

	/**
	 * Stores the media as a Parcelable under ARG_MEDIA; ScheduleFragment.showClipError passes this
	 * bundle when it opens this screen.
	 */
	public static Bundle createArguments( Media media )
	{
		Bundle args = new Bundle();
		args.putParcelable( "ARG_MEDIA", media );
		return args;
	}

	@Override
	public ViewConfig createLayoutConfig()
	{
		return new ViewConfig( R.layout.fragment_unavailable_episode, getContext() );
	}
}
