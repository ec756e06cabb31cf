/*
 * Lists the team's goalkeepers, the players whose role is "P", for the lineup. onCreate loads the
 * team's ReportSettings and keeps them in a field. Each resume or reset click reads the newsroom
 * from that field, reloads the roster stats, binds a fresh adapter and empties the goalkeepers in
 * app.lineupStore.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralmetro.lineup.Player;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.utils.LineupSelectAdapter;
import com.ralmetro.utils.MyApp;

import java.util.ArrayList;
import java.util.List;

public class Rosa_formazione_portieri extends Activity {

	private MyApp app;
	ReportSettings settings;
	ListView playerList;
	ArrayList<Player> goalkeepers;
	LineupSelectAdapter adapter;

	/**
	 * The newsroom comes from settings loaded once in onCreate. Changes made while this screen
	 * stays alive are not seen until it is recreated.
	 */
	private void loadGoalkeepers() {
		String newsroom = settings.getNewsroom();
		playerList = (ListView) findViewById(R.id.list_giocatori);
		goalkeepers = new ArrayList<Player>();
		List<Player> players = app.database.getRosterStats(app.teamId,
				false, newsroom, app);
		for (Player player : players) {
			// Roles are compared as exact strings, so only a role of exactly "P" is listed here.
			if (player.getRole().equals("P")) {
				goalkeepers.add(player);
			}
		}
		adapter = new LineupSelectAdapter(this, 0,
				goalkeepers, app, app.teamId, false);
		playerList.setAdapter(adapter);
		// Clearing after binding means every return to this screen drops the goalkeepers picked
		// earlier, so the choice restarts from none.
		app.lineupStore.clearGoalkeepers();
	}

	public void indietro_click(View v) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rosa_formazione_portieri);
		app = (MyApp) getApplication();
		settings = new ReportSettings().load(app.teamId, app.preferences);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadGoalkeepers();
	}

	public void reimposta_click(View v) {
		loadGoalkeepers();
	}
}
