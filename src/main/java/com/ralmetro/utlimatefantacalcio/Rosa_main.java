/*
 * Home screen for one roster. It shows the selected team, opens the roster, lineup, calculation,
 * statistics and settings screens, and hosts a dialog for choosing or adding a team. Choosing a
 * team sets app.teamId, which the other screens read. Adding a team saves its name in preferences
 * under a counted key, along with default match stats, report settings and tactics. The screen
 * also loads a banner ad and an interstitial that is shown as soon as it has loaded.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.ralmetro.lineup.MatchStats;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.lineup.TacticsSettings;
import com.ralmetro.utils.MyApp;

public class Rosa_main extends Activity {

	private MyApp app;
	private Spinner teamSpinner;
	private InterstitialAd interstitialAd;
	/**
	 * Only indietro_click uses this field; the other click handlers build a local intent.
	 */
	private Intent intent;
	private AdLayout adLayout;

	/**
	 * The spinner is bound to app.rosterNames, so names added to that list show up after a
	 * refresh.
	 */
	public void refreshSpinner() {
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, app.rosterNames);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		teamSpinner.setAdapter(spinnerArrayAdapter);
	}

	/**
	 * Each call builds a new dialog and points teamSpinner at that dialog's spinner, which
	 * refreshSpinner then fills from app.rosterNames.
	 */
	public void showRosaDialog() {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_rosa);
		dialog.setTitle("Seleziona rosa");

		teamSpinner = (Spinner) dialog.findViewById(R.id.spinner1);

		refreshSpinner();
		teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes app.rosterNames because the spinner's adapter was built
				// over that same list. The label is looked up on the activity, not the dialog, so
				// it shows the new team at once.
				app.teamId = app.rosterNames.get(position);
				((TextView) findViewById(R.id.rosa_selected)).setText(app.rosterNames.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		final EditText nomeRosa = (EditText) dialog
				.findViewById(R.id.nome_rosa);
		Button buttonAggiungi = (Button) dialog
				.findViewById(R.id.button_aggiungi);

		buttonAggiungi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty names are ignored without a message. The dialog stays open, so several
				// teams can be added in a row.
				if (nomeRosa.getText() != null && !nomeRosa.getText().toString().equals("")) {
					SharedPreferences.Editor preferenceEditor = app.preferences.edit();
					// The key is "nome_rosa" plus the roster count, e.g. "nome_rosa2". The count goes up
					// twice per add, so successive names land on every other key, such as 2 and
					// then 4.
					preferenceEditor.putString("nome_rosa" + app.rosterCount,
							nomeRosa.getText().toString());
					preferenceEditor.commit();
					app.rosterCount++;
					String rosterName = nomeRosa.getText().toString();
					app.rosterNames.add(rosterName);
					// Each new team gets its own stats, report settings and tactics, saved right
					// away with fixed starting values, so the other screens find them when the
					// team is picked.
					MatchStats stats = new MatchStats(rosterName, -1.0, 3.0,
							3.0, -3.0, 3.0, -0.5, -1.0, 1.0, 1.0, -2.0);
					stats.setPreferences(app.preferences);
					stats.save();
					ReportSettings settings = new ReportSettings(rosterName,
							"Milano", 3, 7, false, false, 5.0, 1.0, 66.0, 5.0,
							1.0);
					settings.setPreferences(app.preferences);
					settings.save();
					TacticsSettings tactics = new TacticsSettings(false, false,
							rosterName);
					tactics.setPreferences(app.preferences);
					tactics.save();
					Toast.makeText(Rosa_main.this, "Nome rosa aggiunto",
							Toast.LENGTH_SHORT).show();
					// Rebuilds the spinner from app.rosterNames, which now includes the new name.
					refreshSpinner();
					app.rosterCount++;
				}
			}

		});

		Button buttonEsci = (Button) dialog.findViewById(R.id.button_esci);
		buttonEsci.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void calc_click(View v) {
		Intent intent;
		intent = new Intent(Rosa_main.this, Rosa_calcolo.class);
		startActivity(intent);
	}

	public void form_click(View v) {
		Intent intent;
		ReportSettings settings = new ReportSettings();
		settings = settings.load(app.teamId, app.preferences);
		String newsroom = settings.getNewsroom();
		// The lineup screens need players to pick from, so an empty roster for this team and
		// newsroom stops here with a toast instead of opening Rosa_Formazione.
		int playersInRoster = app.database
				.getRoster(app.teamId, false, newsroom, app).getPlayers()
				.size();

		if (playersInRoster != 0) {
			intent = new Intent(Rosa_main.this, Rosa_Formazione.class);
			startActivity(intent);
		} else {
			Toast.makeText(this,
					"Devi inserire dei giocatori nella rosa per poter fare la formazione",
					Toast.LENGTH_SHORT).show();
		}

	}

	public void imp_click(View v) {
		Intent intent;
		intent = new Intent(Rosa_main.this, Rosa_Impostazioni.class);
		startActivity(intent);
	}

	public void indietro_click(View v) {
		// Starts MainActivity as a new screen instead of finishing this one.
		intent = new Intent(Rosa_main.this, MainActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only logs the result and passes it to the superclass; no request code is handled here.
		Log.d("UtlimateFantacalcio", "onActivityResult(" + requestCode + ","
				+ resultCode + "," + data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rosa_main);
		app = (MyApp) getApplication();
		((ImageButton) findViewById(R.id.rosa_calc)).setImageResource(
				R.drawable.rosa_calc);
		// The screen is reported under its full class name.
		MyApp.getInstance().trackScreen(getComponentName().getClassName());
		// Find the AdLayout.
		adLayout = (AdLayout) findViewById(R.id.adview);
		// Call loadAd on AdLayout to download an ad!
		final AdTargetingOptions adOptions = new AdTargetingOptions();
		adLayout.loadAd(adOptions);

		// Set up the listener.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setListener(new InterstitialListener());

		// Call loadAd on the InterstitialAd to download an interstitial ad.
		interstitialAd.loadAd();
	}

	@Override
	public void onDestroy() {
		// The banner layout loaded in onCreate is destroyed here, before the superclass teardown.
		adLayout.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Plays the grow and shrink transition animations, then sets the label to app.teamId so it
		// matches the team chosen anywhere in the app.
		overridePendingTransition(R.anim.grow_from_middle,
				R.anim.shrink_to_middle);
		((TextView) findViewById(R.id.rosa_selected)).setText(app.teamId);
	}

	public void rosa_click(View v) {
		Intent intent;
		intent = new Intent(Rosa_main.this, Rosa_rosa.class);
		startActivity(intent);
	}

	public void seleziona_rosa(View v) {
		showRosaDialog();
	}

	public void stats_click(View v) {
		Intent intent;
		intent = new Intent(Rosa_main.this, Rosa_statistiche.class);
		startActivity(intent);
	}

	/**
	 * This class implements interstitial ad listener callbacks. This is used to
	 * show the interstitial ad when it is loaded.
	 */
	class InterstitialListener extends DefaultAdListener {

		@Override
		public void onAdDismissed(final Ad ad) {
		}

		@Override
		public void onAdFailedToLoad(final Ad ad, final AdError error) {
		}

		@Override
		public void onAdLoaded(final Ad ad, final AdProperties adProperties) {
			// Only this activity's interstitial is shown. It is loaded once in onCreate, so it
			// appears at most once per creation, as soon as loading ends.
			if (ad == interstitialAd) {
				// Show the interstitial ad when an ad is loaded and ready to be
				// displayed.
				interstitialAd.showAd();
			}
		}
	}

}
