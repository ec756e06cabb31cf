/*
 * Lineup menu for the active roster: one button opens lineup building, one opens the last saved
 * lineup, and one returns to Rosa_main. A saved lineup is loaded from preferences by app.teamId,
 * and the screen shows an ad banner for its whole lifetime.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdTargetingOptions;
import com.ralmetro.lineup.LineupStore;
import com.ralmetro.utils.MyApp;

public class Rosa_Formazione extends Activity
{

	MyApp app;
	private AdLayout adLayout;

	public void formazione_click (View view)
	{
		Intent intent = new Intent (this, Rosa_formazione_modulo.class);
		startActivity (intent);
	}

	public void formazione_prec_click (View view)
	{
		// A new store replaces any earlier one on the shared app object and is reloaded for the
		// current team, so data from another roster is never carried over.
		app.lineupStore = new LineupStore ();
		app.lineupStore.setPreferences (app.preferences);
		app.lineupStore.load (app.teamId);
		// A saved lineup counts as present only when it has at least one forward; otherwise a
		// toast names the team instead of opening the view.
		if (app.lineupStore.getForwards ().size () > 0)
		{
			Intent intent = new Intent (this, Rosa_formazione_view.class);
			startActivity (intent);
		}
		else
		{
			Toast.makeText (this, "Non sono presenti formazioni salvate per la rosa: " + app.teamId, Toast.LENGTH_SHORT).show ();
		}
	}

	public void indietro_click (View view)
	{
		Intent intent = new Intent (this, Rosa_main.class);
		startActivity (intent);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_rosa__formazione);
		app = (MyApp) getApplication ();

		adLayout = (AdLayout) findViewById (R.id.adview);

		/**
		 * Creates targeting options for the ad request.
		 */
		AdTargetingOptions adOptions = new AdTargetingOptions ();

		adLayout.loadAd (adOptions);
	}

	@Override
	public void onDestroy ()
	{
		// The ad view is released before the activity itself is torn down.
		adLayout.destroy ();
		super.onDestroy ();
	}
}
