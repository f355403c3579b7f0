/*
 * Shows a day's audio schedule from an AudioPresenter in a RecyclerView, keeps it current and
 * positions the list on the live item. While resumed, a 30-second poll checks the tracked
 * scheduleItem. It asks the presenter to refresh once an on-air item has ended, or when the item
 * is none of on-air, ended or upcoming. Each layout pass of the list schedules a check 300 ms
 * later that scrolls to the row ScheduleItemFilter selects and, once the list is idle, shows a
 * reminder tooltip on it; an AtomicBoolean keeps these checks from overlapping. A date picker with
 * request code 99 changes the date, and both retry buttons reload the page.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base2.BaseActivity;

import app.feed2.MediaScheduleAdapter;

import app.base.BaseFragment;

import app.binding.ViewConfig;

import app.databinding.ListScreenBinding;

import app.dialog.DatePickerDialogFragment;

import errors.ErrorFormatter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import app.items.AudioItem;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ui.AppBarController;
import ui.EndlessScrollListener;
import app.listener.ScheduleListener;

import logging.Logger;

import org.pritetix.RfeApplication;
import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.LinearLayoutManagerWithSmoothScroller;
import org.pritetix.misc.Optional;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.MediaShowWrapper;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.ScheduleItemFilter;
import org.pritetix.utils.SchedulerProvider;
import org.pritetix.utils.ShowcaseQueue;
import org.pritetix.utils.TimeFormatter;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.presenter.AudioPresenter;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observable;

public class ScheduleFragment extends BaseFragment<ListScreenBinding, AudioPresenter, AudioPresenter.AudioView> implements AudioPresenter.AudioView, SwipeRefreshLayout.OnRefreshListener, ScheduleListener
{
	/**
	 * Main-thread handler for the delayed layout checks; created in onViewCreated and set to null
	 * in onDestroyView, so postScrollCheck stops posting once the view is gone.
	 */
	private Handler handler;
	/**
	 * True while scrollAndShowShowcase is running; its compareAndSet makes an overlapping call
	 * return at once.
	 */
	private AtomicBoolean positioning = new AtomicBoolean( false );
	/**
	 * Item found by refreshAndScroll as on air or current; while it is null, polling never
	 * refreshes.
	 */
	private AudioItem scheduleItem;
	/**
	 * Holds the polling subscription; onResume replaces it with a new container and onPause clears
	 * it.
	 */
	private CompositeDisposable disposable;
	/**
	 * Set by refreshAndScroll and cleared once a tooltip target is awaited; the scroll listener
	 * added in scrollAndShowShowcase acts only while it is set.
	 */
	private boolean pendingScroll = false;
	/**
	 * Set when a poll sees the tracked item on air, so the next poll that finds it ended triggers
	 * one refresh.
	 */
	private boolean refreshPending = false;
	/**
	 * Kept so onDestroyView can remove the same listener it added.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	/**
	 * Last toast shown; it is cancelled before a new one, so quick toggles replace the message
	 * instead of queueing it.
	 */
	private Toast toast;

	@Override
	public void scrollToTop()
	{
		if ( getBinding() != null )
		{
			getBinding().recyclerView.smoothScrollToPosition( 0 );
		}
	}

	@Override
	public void setAudioEnabled( boolean active )
	{
		if ( toast != null )
		{
			toast.cancel();
		}

		if ( getContext() != null )
		{
			// active chooses between the reminder-created and reminder-removed messages.
			toast = Toast.makeText( getContext(), active ? R.string.upcoming_media_notif_created : R.string.upcoming_media_notif_removed, Toast.LENGTH_SHORT );
			toast.show();
		}
	}

	@Override
	public void showDate( Date date )
	{
		// The refresh-and-scroll pass runs only for today's date while the page is visible to the
		// user; the showcase check runs for any date.
		if ( TimeFormatter.isToday( date ) && getUserVisibleHint() )
		{
			refreshAndScroll();
		}
		scrollAndShowShowcase();
	}

	@Override
	public void onRefresh()
	{
		if ( getBinding() != null )
		{
			// The binding check stops a swipe or a poll from refreshing after the view is
			// destroyed.
			getPresenter().refresh();
		}
	}

	@Override
	public void loadEpisodes( Date date )
	{
		if ( isAdded() )
		{
			DatePickerDialogFragment fragment = DatePickerDialogFragment.newInstance( date );
			// Request code 99 routes the picked date back through this fragment's
			// onActivityResult.
			fragment.setTargetFragment( this, 99 );
			fragment.show( getParentFragmentManager(), "datePicker" );
		}
	}

	@Override
	public void showClipError( Audio audio )
	{
		Intent intent = SimpleFragmentActivity.newIntentBuilder( getHostActivity(), UnavailableEpisodeFragment.class )
				.setFragmentArgs( UnavailableEpisodeFragment.createArguments( audio ) )
				.setDisplayHomeAsUp( true )
				.setHasMiniPlayer( true )
				.setTheme2( R.style.AppTheme_DarkTheme )
				.build();
		startActivity( intent );
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		if ( resultCode == Activity.RESULT_OK && requestCode == 99 )
		{
			// The picker returns its date under selected_date_key, and any running fling is
			// stopped before the presenter switches to the new date.
			Date selectionDate = ( Date ) data.getSerializableExtra( "selected_date_key" );
			if ( getBinding() != null )
			{
				getBinding().recyclerView.stopScroll();
			}
			getPresenter().setDate( selectionDate );
		}
	}

	@Override
	public void onDestroyView()
	{
		if ( layoutListener != null && getBinding() != null && getBinding().recyclerView != null )
		{
			getBinding().recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener( layoutListener );
		}

		// Clearing the handler stops new posts; callbacks already queued still run and rely on the
		// null checks in shouldShowShowcase.
		handler = null;
		super.onDestroyView();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if ( disposable != null && !disposable.isDisposed() )
		{
			disposable.clear();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		getHostActivity().setToolbarTitle( R.string.media_tab_schedule );
		// A fresh container is needed because onPause cleared the old one; the interval's zero
		// initial delay runs the first check right away.
		disposable = new CompositeDisposable();

		startPolling();
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		AnalyticsHelper.trackAudioSchedule();

		getBinding().refreshLayout.setOnRefreshListener( this );
		getBinding().refreshLayout.setColorSchemeColors( ContextCompat.getColor( getHostActivity(), R.color.colorAccent ) );

		handler = new Handler( Looper.getMainLooper() );

		// Every layout pass queues a delayed showcase check, so new data or a resize repeats the
		// positioning.
		layoutListener = () -> postScrollCheck();
		getBinding().recyclerView.getViewTreeObserver().addOnGlobalLayoutListener( layoutListener );

		getBinding().recyclerView.addOnScrollListener( new EndlessScrollListener( getBinding().divider, null ) );
		getBinding().recyclerView.setLayoutManager( new LinearLayoutManagerWithSmoothScroller( getHostActivity() ) );

		setupOfflineRetry();
		setupEmptyRetry();

		// Loads right away only if the page is already visible; otherwise setUserVisibleHint loads
		// it when the page is shown.
		if ( getUserVisibleHint() )
		{
			getPresenter().loadIfNeeded();
		}
	}

	@Override
	public void setUserVisibleHint( boolean isVisibleToUser )
	{
		super.setUserVisibleHint( isVisibleToUser );

		if ( isVisibleToUser && getHostActivity() != null )
		{
			// The host must implement AppBarController; any other attached host makes this throw
			// when the page becomes visible.
			if ( getHostActivity() instanceof AppBarController )
			{
				( ( AppBarController ) getHostActivity() ).expandAppBar( true );
			}
			else
			{
				throw new IllegalStateException( "Activity has to implement IAppBarToggle." );
			}

			getPresenter().loadIfNeeded();
		}
	}

	@Override
	public void scrollToStart()
	{
		if ( getBinding() != null && getBinding().recyclerView.getLayoutManager() != null )
		{
			getBinding().recyclerView.getLayoutManager().smoothScrollToPosition( getBinding().recyclerView, null, 0 );
		}
	}

	@Override
	public void showShow( MediaShowWrapper wrapper )
	{
		// Playback starts, from the media's stored progress, only if the player is not already on
		// this media; a BaseActivity host opens the player in both cases.
		if ( !RfeApplication.getInstance().getAudioPlayer().isCurrentMedia( wrapper.getMedia() ) )
		{
			RfeApplication.getInstance().getAudioPlayer().playWrapper( wrapper, wrapper.getMedia().getProgressInMillis() );
		}
		if ( getHostActivity() instanceof BaseActivity )
		{
			( ( BaseActivity ) getHostActivity() ).openPlayer();
		}
	}

	private void setupEmptyRetry()
	{
		View canExpand = getBinding().getRoot().findViewById( R.id.empty_layout_retry_button );
		canExpand.setOnClickListener( this::onEmptyRetry );
	}

	private void setupOfflineRetry()
	{
		View canExpand = getBinding().getRoot().findViewById( R.id.offline_layout_retry_button );
		canExpand.setOnClickListener( this::onOfflineRetry );
	}

	private void onEmptyRetry( View view )
	{
		getPresenter().loadPage();
	}

	private void onOfflineRetry( View view )
	{
		getPresenter().loadPage();
	}

	@Override
	public ToolbarConfig.Screens getToolbarScreen()
	{
		return ToolbarConfig.Screens.AUDIO_SCHEDULE;
	}

	@Override
	public void setAdapter( MediaScheduleAdapter adapter )
	{
		getBinding().recyclerView.setAdapter( adapter );
	}

	// Checks the tracked schedule item every 30 seconds.
	private void startPolling()
	{
		// Clearing first leaves a single interval running. flatMap turns each tick into
		// shouldRefresh's verdict, and an error is only logged, which ends the stream until the
		// next resume.
		disposable.clear();
		disposable.add( Observable.interval( 0, 30, TimeUnit.SECONDS )
				.flatMap( time -> shouldRefresh( time ) )
				.compose( SchedulerProvider.schedulersTransformer() )
				.subscribe( result -> onPollResult( result ), error -> handleRefreshError( error ) ) );
	}

	private static void handleRefreshError( Throwable error ) throws Throwable
	{
		Logger.logError( ErrorFormatter.format( error ) );
	}

	/**
	 * Example: one tick finds the item on air and sets refreshPending; 30 s later it has ended, so
	 * one refresh runs and the flag resets. An item that is none of on-air, ended or upcoming
	 * makes result false and refreshes on every tick.
	 */
	private void onPollResult( Boolean result ) throws Throwable
	{
		if ( scheduleItem == null )
		{
			return;
		}

		if ( !result || ( refreshPending && scheduleItem.hasEnded() ) )
		{
			refreshPending = false;
			onRefresh();
		}

		if ( scheduleItem.isOnAir() )
		{
			refreshPending = true;
		}
	}

	private void refreshAndScroll()
	{
		// Arms the scroll listener that scrollAndShowShowcase may add, so the tooltip can follow
		// this scroll once it settles.
		pendingScroll = true;

		// Emits the first item that is on air or marked current, 300 ms later. The empty Optional
		// default means an empty or unmatched list gives an empty result, not an error.
		Observable.fromIterable( getPresenter().getAudioList() )
				.filter( item -> hasPendingChanges( item ) )
				.delay( 300, TimeUnit.MILLISECONDS )
				.map( Optional::new )
				.compose( SchedulerProvider.schedulersTransformer() )
				.first( new Optional<>( null ) )
				.subscribe( result -> scrollToCurrentItem( result ), error -> handleScheduleError( error ) );
	}

	private static boolean hasPendingChanges( AudioItem item ) throws Throwable
	{
		return item.isOnAir() || item.current.get();
	}

	private static void handleScheduleError( Throwable error ) throws Throwable
	{
		Logger.logError( ErrorFormatter.format( error ) );
	}

	/**
	 * Records the found item as the one polling tracks, then scrolls to it. If the list has
	 * changed meanwhile, indexOf gives -1 and nothing scrolls.
	 */
	private void scrollToCurrentItem( Optional<AudioItem> result ) throws Throwable
	{
		if ( result.isEmpty() || getBinding() == null )
		{
			return;
		}

		scheduleItem = result.get();

		int position = getPresenter().getAudioList().indexOf( result.get() );
		if ( position >= 0 )
		{
			getBinding().recyclerView.smoothScrollToPosition( position );
		}
	}

	/**
	 * Wraps the state of the tracked item in a one-value Observable so flatMap can use it on each
	 * tick. It is false when no item is tracked or the item is in none of the three states.
	 */
	private ObservableSource<Boolean> shouldRefresh( Long time ) throws Throwable
	{
		return Observable.just( scheduleItem != null && ( scheduleItem.isOnAir() || scheduleItem.hasEnded() || scheduleItem.isUpcoming() ) );
	}

	private void postScrollCheck()
	{
		// The 300 ms delay lets the layout settle before the visible rows are searched.
		if ( handler != null )
		{
			handler.postDelayed( () -> scrollAndShowShowcase(), 300 );
		}
	}

	private void scrollAndShowShowcase()
	{
		// Skips the run while another one is still positioning the list
		if ( !positioning.compareAndSet( false, true ) )
		{
			return;
		}

		if ( !shouldShowShowcase() )
		{
			positioning.set( false );
			return;
		}

		// The filter is built from a copy of the presenter's list and then matched against the
		// visible rows.
		ObservableArrayList<AudioItem> items = new ObservableArrayList<>();
		items.addAll( getPresenter().getAudioList() );

		ScheduleItemFilter filter = ScheduleItemFilter.create( items );
		View itemView = DeviceInfo.findFirstMatchingView( getBinding().recyclerView, filter );
		if ( itemView == null )
		{
			// No matching row is on screen, so the list jumps to it without animation. A -1
			// selection means no item matches, so nothing is scrolled.
			if ( filter.getSelectedPosition() >= 0 )
			{
				getBinding().recyclerView.scrollToPosition( filter.getSelectedPosition() );
			}
			positioning.set( false );
			return;
		}

		// On an idle list the tooltip target is awaited now; during a scroll a listener waits for
		// the idle state, and pendingScroll keeps it from acting more than once.
		if ( getBinding().recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE )
		{
			waitForShowcaseTarget( itemView );
			pendingScroll = false;
		}
		else
		{
			getBinding().recyclerView.addOnScrollListener( new RecyclerView.OnScrollListener()
			{
				@Override
				public void onScrollStateChanged( RecyclerView recyclerView, int newState )
				{
					super.onScrollStateChanged( recyclerView, newState );
					if ( newState == RecyclerView.SCROLL_STATE_IDLE && pendingScroll )
					{
						waitForShowcaseTarget( itemView );
						pendingScroll = false;
					}
				}
			} );
		}

		// The flag is released once a listener is registered, not when the scroll ends.
		positioning.set( false );
	}

	/**
	 * Subscribes to SchedulerProvider.preDrawObservable for the row's schedule view and shows the
	 * tooltip for each view it emits. The subscription goes to SchedulerProvider.addDisposable,
	 * not to this fragment's container, so onPause does not clear it.
	 */
	private void waitForShowcaseTarget( View itemView )
	{
		View target = itemView.findViewById( R.id.item_media_schedule_schedule );

		Disposable disposable = SchedulerProvider.preDrawObservable( target )
				.compose( SchedulerProvider.schedulersTransformer() )
				.subscribe( view -> showShowcase( view ), error -> handleShowcaseError( error ) );

		SchedulerProvider.addDisposable( disposable );
	}

	private static void handleShowcaseError( Throwable error ) throws Throwable
	{
		Logger.logError( ErrorFormatter.format( error ) );
	}

	private void showShowcase( View view ) throws Throwable
	{
		// A null view emitted by the observable shows no tooltip.
		if ( view != null )
		{
			getHostActivity().showTooltip( view, R.string.tooltips_scheduled_remind_title,
					R.string.tooltips_scheduled_remind_description, ShowcaseQueue.SHOWCASE_ID.SCHEDULED_REMIND );
		}
	}

	/**
	 * All five checks must pass: the presenter is not loading, the host wants the SCHEDULED_REMIND
	 * tooltip, and the list is at least partly visible, idle and has at least one child row.
	 */
	private boolean shouldShowShowcase()
	{
		if ( getPresenter().loading.get() )
		{
			return false;
		}

		if ( getHostActivity() == null || !getHostActivity().shouldShow( ShowcaseQueue.SHOWCASE_ID.SCHEDULED_REMIND ) )
		{
			return false;
		}

		if ( getBinding() == null || getBinding().recyclerView == null || !DeviceInfo.isPartiallyVisible( getBinding().recyclerView ) )
		{
			return false;
		}

		if ( getBinding().recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE )
		{
			return false;
		}

		if ( getBinding().recyclerView.getChildCount() <= 0 )
		{
			return false;
		}

		return true;
	}

	@Override
	public ViewConfig createLayoutConfig()
	{
		return new ViewConfig( R.layout.fragment_audio_schedule, getContext() );
	}

	@Override
	public boolean isLoadingPage()
	{
		// True only while the layout manager is smooth scrolling; false when the binding or layout
		// manager is missing.
		return getBinding() != null && getBinding().recyclerView.getLayoutManager() != null && getBinding().recyclerView.getLayoutManager().isSmoothScrolling();
	}
}
