/*
 * Hosts the edit-my-news screen on top of a SettingsPresenter. Its language and region actions
 * each open a settings screen in a SimpleFragmentActivity with request code 199. An OK result sets
 * the presenter's firstStart flag, reloads settings and passes OK back to the host activity. The
 * options menu offers a Done item only while firstStart is set, and Done finishes the host
 * activity. About, help and scroll-to-top do nothing here.
 */
package app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import app.base.BaseFragment;

import app.binding.ViewConfig;

import app.databinding.LinearPairBinding;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.analytics.AnalyticsHelper;

import app.presenter.SettingsPresenter;

public class EditMyNewsFragment extends BaseFragment<LinearPairBinding, SettingsPresenter, SettingsPresenter.SettingsView> implements SettingsPresenter.SettingsView
{
	/**
	 * Packs the first-start flag into a new Bundle under the key ARG_FIRST_START.
	 */
	public static Bundle createFirstStartArguments( boolean firstStart )
	{
		Bundle args = new Bundle();
		args.putBoolean( "ARG_FIRST_START", firstStart );
		return args;
	}

	@Override
	public void openLanguageScreen()
	{
		// prepareForNavigation runs before the intent is built, and both navigation methods keep
		// that order.
		prepareForNavigation();

		Intent intent = SimpleFragmentActivity.newIntentBuilder( getContext(), GeneralSettingsFragment.class )
				.setDisplayHomeAsUp( true )
				.setHasMiniPlayer( false )
				.setContentView2( R.layout.activity_simple_fragment_settings )
				.build();
		// Request code 199 is shared with openRegionScreen, so onActivityResult treats a return
		// from either screen the same way.
		startActivityForResult( intent, 199 );
	}

	@Override
	public void openRegionScreen()
	{
		prepareForNavigation();

		Intent intent = SimpleFragmentActivity.newIntentBuilder( getContext(), CategoriesSelectFragment.class )
				.setDisplayHomeAsUp( true )
				.setHasMiniPlayer( false )
				.setContentView2( R.layout.activity_simple_fragment_settings )
				.build();
		startActivityForResult( intent, 199 );
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );

		// Only an OK return from one of the two screens opened above counts; a cancelled return
		// leaves the presenter and the host's result untouched.
		if ( requestCode == 199 && resultCode == Activity.RESULT_OK )
		{
			// firstStart is set before the reload, so the Done item appears the next time the menu
			// is built; the host then carries RESULT_OK back to whoever started it.
			getPresenter().setFirstStart( true );
			getPresenter().loadSettings();
			getHostActivity().setResult( Activity.RESULT_OK );
		}
	}

	@Override
	public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
	{
		// The Done item appears only while the presenter's firstStart flag is set. The flag is
		// read each time the menu is built.
		if ( getPresenter().firstStart.get() )
		{
			inflater.inflate( R.menu.menu_edit_my_news, menu );
		}
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		int id = item.getItemId();

		switch ( id )
		{
			// Done closes the whole host activity, not just this fragment, so any result set in
			// onActivityResult goes back to the caller.
			case R.id.menu_done:
				getHostActivity().finish();
				return true;
		}

		return super.onOptionsItemSelected( item );
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The null check skips the toolbar update while no host activity is attached.
		if ( getHostActivity() != null )
		{
			getHostActivity().updateToolbar();
		}
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		if ( getHostActivity() != null )
		{
			getHostActivity().setToolbarTitle( AppContext.getString( R.string.edit_my_news_title ) );
		}

		AnalyticsHelper.trackEditMyNews();
	}

	@Override
	public ToolbarConfig.Screens getToolbarScreen()
	{
		return ToolbarConfig.Screens.EDIT_MY_NEWS;
	}

	@Override
	public void scrollToTop()
	{

	}

	@Override
	public void openAboutScreen()
	{

	}

	@Override
	public void openHelpScreen()
	{

	}

	@Override
	public ViewConfig createLayoutConfig()
	{
		return new ViewConfig( R.layout.fragment_edit_my_news, getContext() );
	}
}
