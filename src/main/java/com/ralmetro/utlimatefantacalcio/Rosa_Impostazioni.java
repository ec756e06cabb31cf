/*
 * Settings hub for the active roster: buttons open the bonus, general and modifier screens, and
 * back returns to the previous screen. Reset asks for confirmation and then overwrites the
 * roster's scoring, report and tactics records in preferences with fixed defaults. The screen
 * shows an ad banner that is created in onCreate and released in onDestroy.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdTargetingOptions;
import com.ralmetro.lineup.MatchStats;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.lineup.TacticsSettings;
import com.ralmetro.utils.MyApp;

public class Rosa_Impostazioni extends Activity
{

	private MyApp app;
	private Intent intent;
	private AdLayout adLayout;

	public void bonus_click (View view)
	{
		intent = new Intent (this, Rosa_Impostazioni_bonus.class);
		startActivity (intent);
	}

	public void gen_click (View view)
	{
		intent = new Intent (this, Rosa_Impostazioni_Generali.class);
		startActivity (intent);
	}

	/**
	 * Back uses the system back behaviour rather than starting a new activity.
	 */
	public void indietro_click (View view)
	{
		onBackPressed ();
	}

	public void mod_click (View view)
	{
		intent = new Intent (this, Rosa_impostazioni_modificatori.class);
		startActivity (intent);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_rosa__impostazioni);
		app = (MyApp) getApplication ();
		// Initializing the adLayout and the ad targeting options.

		adLayout = (AdLayout) findViewById (R.id.adview);
		AdTargetingOptions adOptions = new AdTargetingOptions ();
		adLayout.loadAd (adOptions);
	}

	@Override
	public void onDestroy ()
	{
		adLayout.destroy ();
		super.onDestroy ();
	}

	@Override
	protected void onResume ()
	{
		super.onResume ();
		overridePendingTransition (R.anim.grow_from_middle, R.anim.shrink_to_middle);
	}

	/**
	 * Only "SI" writes anything; "NO" has a null listener, so it just closes the dialog and leaves
	 * the stored settings as they were.
	 */
	public void reset_click (View view)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder (this);

		builder.setIcon (android.R.drawable.ic_dialog_alert).setTitle ("Reset impostazioni").setMessage ("Vuoi davvero resettare le impostazioni?")
				.setPositiveButton ("SI", new DialogInterface.OnClickListener ()
				{

					@Override
					public void onClick (DialogInterface dialog, int which)
					{
						// All three records are rebuilt under app.teamId and saved, which replaces
						// the current values; the scoring and tactics values match what a new
						// roster gets on the home screen, while the report settings here use the
						// newsroom "Napoli".
						MatchStats matchStats = new MatchStats (app.teamId, -1.0, 3.0, 3.0, -3.0, 3.0, -0.5, -1.0, 1.0, 1.0, -2.0);
						matchStats.setPreferences (app.preferences);
						matchStats.save ();
						ReportSettings settings = new ReportSettings (app.teamId, "Napoli", 3, 7, false, false, 5.0, 1.0, 66.0, 5.0, 1.0);
						settings.setPreferences (app.preferences);
						settings.save ();
						TacticsSettings modifiers = new TacticsSettings (false, false, app.teamId);
						modifiers.setPreferences (app.preferences);
						modifiers.save ();
					}

				}).setNegativeButton ("NO", null).show ();
	}

}
