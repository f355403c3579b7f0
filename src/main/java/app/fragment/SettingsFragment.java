/*
 * Runs the settings screen on a SettingsPresenter. The about action here opens a single-choice
 * proxy dialog and sends the picked connection to the presenter, while the help action only shows
 * a tooltips-reset toast. The language and region actions open settings screens with request code
 * 99. An OK result from either one sets firstStart, reloads settings and returns OK through the
 * host activity.
 */
package app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.base.BaseFragment;

import app.binding.ViewConfig;

import app.databinding.SettingsBinding;

import org.pritetix.activity.SimpleFragmentActivity;
import org.pritetix.ctvideo.R;
import org.pritetix.misc.ToolbarConfig;
import org.pritetix.utils.AppContext;
import org.pritetix.utils.AppSettings;
import org.pritetix.utils.analytics.AnalyticsHelper;
import org.pritetix.utils.proxy.ProxyConnection;

import app.presenter.SettingsPresenter;

import app.resources2.ServiceProvider;

public class SettingsFragment extends BaseFragment<SettingsBinding, SettingsPresenter, SettingsPresenter.SettingsView>
		implements SettingsPresenter.SettingsView
{
	@Override
	public void openAboutScreen()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder( getHostActivity() );
		builder.setTitle( R.string.proxy_dialog_title );

		View view = View.inflate( getHostActivity(), R.layout.dialog_proxy_connection, null );
		builder.setView( view );

		// The checked row is the stored connection's value used as an index, and onProxySelected
		// maps the tapped index back with fromValue, so each title's position must equal its
		// value.
		builder.setSingleChoiceItems( ProxyConnection.getTitles( getContext() ), AppSettings.getProxyConnection().getValue(), ( dialog, which ) -> onProxySelected( dialog, which ) );

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void onProxySelected( DialogInterface dialog, int which )
	{
		// The choice applies and the dialog closes on the first tap; there is no confirm button.
		getPresenter().setProxy( ProxyConnection.fromValue( which ) );
		dialog.dismiss();
	}

	@Override
	public void openLanguageScreen()
	{
		// prepareForNavigation runs before the intent is built, as in openRegionScreen.
		prepareForNavigation();

		Intent intent = SimpleFragmentActivity.newIntentBuilder( getContext(), GeneralSettingsFragment.class )
				.setDisplayHomeAsUp( true )
				.setHasMiniPlayer( false )
				.setContentView2( R.layout.activity_simple_fragment_settings )
				.build();
		startActivityForResult( intent, 99 );
	}

	@Override
	public void openRegionScreen()
	{
		prepareForNavigation();

		Intent intent;
		// With a single service, the first-start category picker opens with newArgs(false);
		// otherwise the category select screen opens without a mini player.
		if ( ServiceProvider.hasSingleService() )
		{
			intent = SimpleFragmentActivity.newIntentBuilder( getHostActivity(), SelectCategoriesFirstStartFragment.class )
					.setFragmentArgs( SelectCategoriesFirstStartFragment.newArgs( false ) )
					.setDisplayHomeAsUp( true )
					.setContentView2( R.layout.activity_simple_fragment_settings )
					.build();
		}
		else
		{
			intent = SimpleFragmentActivity.newIntentBuilder( getContext(), CategoriesSelectFragment.class )
					.setDisplayHomeAsUp( true )
					.setHasMiniPlayer( false )
					.setContentView2( R.layout.activity_simple_fragment_settings )
					.build();
		}
		// Both branches use request code 99, the same code the language screen uses, so
		// onActivityResult handles all three the same way.
		startActivityForResult( intent, 99 );
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );

		// Only an OK return counts; setting firstStart before loadSettings means the reload sees
		// the flag already set.
		if ( requestCode == 99 && resultCode == Activity.RESULT_OK )
		{
			getPresenter().setFirstStart( true );
			getPresenter().loadSettings();
			getHostActivity().setResult( Activity.RESULT_OK );
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		getHostActivity();
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		AnalyticsHelper.trackSettingsScreen();

		// Set every time this screen's view is created, before the toolbar title is set.
		AppSettings.setCanSendPage( true );

		if ( getHostActivity() != null )
		{
			getHostActivity().setToolbarTitle( AppContext.getString( R.string.navigation_settings ) );
		}
	}

	@Override
	public void openHelpScreen()
	{
		// The help action only shows a confirmation toast; this fragment makes no reset call of
		// its own.
		Toast.makeText( getContext(), R.string.notification_tooltips_reset_success, Toast.LENGTH_SHORT ).show();
	}

	@Override
	public ToolbarConfig.Screens getToolbarScreen()
	{
		return ToolbarConfig.Screens.SETTINGS;
	}

	@Override
	public void scrollToTop()
	{
	}

	@Override
	public ViewConfig createLayoutConfig()
	{
		return new ViewConfig( R.layout.fragment_settings, getContext() );
	}
}
