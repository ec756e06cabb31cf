/*
 * Shows the finished lineup and lets it be shared as text. On each resume it reads the formation
 * and the stored names from app.lineupStore in the order goalkeepers, defenders, midfielders,
 * forwards, then bench. Each name is looked up in the database for the team's newsroom to fill the
 * starters and bench lists. shareText is built in the same order for share_click.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralmetro.lineup.Player;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.utils.LineupPlayerAdapter;
import com.ralmetro.utils.MyApp;

import java.util.ArrayList;

public class Rosa_formazione_view extends Activity {
	private MyApp app;
	/**
	 * Rebuilt from scratch in every onResume, so it matches the lists on screen. share_click sends
	 * whatever the last resume built.
	 */
	private String shareText;

	public void indietro_click(View v) {
		Intent intent;
		// Opens Rosa_Formazione as a new screen instead of finishing this one.
		intent = new Intent(this, Rosa_Formazione.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rosa_formazione_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		app = (MyApp) getApplication();
		String newsroom = new ReportSettings().load(app.teamId,
				app.preferences).getNewsroom();
		ArrayList<Player> starters = new ArrayList<Player>();
		ArrayList<Player> bench = new ArrayList<Player>();
		// For a "3-4-3" formation the text starts "Modulo: 3-4-3\nTitolari:", then one name per
		// line, then "\nPanchina:" followed by the bench names.
		shareText = "Modulo: " + app.lineupStore.getFormation();
		shareText += "\nTitolari:";
		for (String goalkeeper : app.lineupStore.getGoalkeepers()) {
			shareText += "\n" + goalkeeper;
			// Each stored name is looked up again in the newsroom's statistics, and the result is
			// added as returned.
			starters.add(app.database.findPlayerStats(goalkeeper, false, newsroom));
		}
		for (String defender : app.lineupStore.getDefenders()) {
			shareText += "\n" + defender;
			starters.add(app.database.findPlayerStats(defender, false, newsroom));
		}
		for (String midfielder : app.lineupStore.getMidfielders()) {
			shareText += "\n" + midfielder;
			starters.add(app.database.findPlayerStats(midfielder, false, newsroom));
		}
		for (String forward : app.lineupStore.getForwards()) {
			shareText += "\n" + forward;
			starters.add(app.database.findPlayerStats(forward, false, newsroom));
		}

		shareText += "\nPanchina:";
		for (String benchPlayer : app.lineupStore.getBench()) {
			shareText += "\n" + benchPlayer;
			bench.add(app.database.findPlayerStats(benchPlayer, false, newsroom));
		}

		// The starters list holds players in the same order as the Titolari lines of shareText,
		// because both are filled in the same loops.
		LineupPlayerAdapter adapter = new LineupPlayerAdapter(
				this, 0, starters);
		ListView listView = (ListView) findViewById(R.id.list_titolari);
		listView.setAdapter(adapter);

		adapter = new LineupPlayerAdapter(this, 0, bench);
		listView = (ListView) findViewById(R.id.list_panchina);
		listView.setAdapter(adapter);
	}

	public void share_click(View v) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Formazione");
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		// The chooser offers every app that accepts plain text, with "Formazione" as the subject.
		startActivity(Intent.createChooser(sendIntent,
				"Scegli come condividere la formazione"));
	}
}
