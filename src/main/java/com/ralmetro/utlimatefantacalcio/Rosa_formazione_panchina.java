/*
 * Builds the list of players who can sit on the bench: the team's roster for the stored newsroom,
 * minus everyone already chosen in app.lineupStore as goalkeeper, defender, midfielder or forward.
 * The list is rebuilt on every resume and on reset. The stored bench is emptied each time, so
 * bench picks always start over.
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

public class Rosa_formazione_panchina extends Activity {
	private MyApp app;
	ListView playerList;
	ArrayList<Player> benchPlayers;
	LineupSelectAdapter adapter;
	String newsroom;

	private void loadBench() {
		playerList = (ListView) findViewById(R.id.list_giocatori);
		benchPlayers = new ArrayList<Player>();
		List<Player> players = app.database.getRosterStats(app.teamId,
				false, newsroom, app);
		// Matching is by name only. A player whose getName() equals any stored starter name, in
		// any role, is left out. For example, a roster of 12 with 11 distinct starters stored
		// yields a one-player list.
		for (Player player : players) {
			// only players not already chosen as starters can go to the bench
			int does_not_satysfy_condition = 0;
			for (String goalkeeper : app.lineupStore.getGoalkeepers()) {
				if (player.getName().equals(goalkeeper))
					does_not_satysfy_condition++;
			}
			for (String midfielder : app.lineupStore.getMidfielders()) {
				if (player.getName().equals(midfielder))
					does_not_satysfy_condition++;
			}
			for (String defender : app.lineupStore.getDefenders()) {
				if (player.getName().equals(defender))
					does_not_satysfy_condition++;
			}
			for (String forward : app.lineupStore.getForwards()) {
				if (player.getName().equals(forward))
					does_not_satysfy_condition++;
			}
			if (does_not_satysfy_condition == 0)
				benchPlayers.add(player);
		}
		adapter = new LineupSelectAdapter(this, 0,
				benchPlayers, app, app.teamId, true);
		playerList.setAdapter(adapter);
		app.lineupStore.clearBench();
	}

	public void indietro_click(View v) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rosa_formazione_panchina);
		app = (MyApp) getApplication();
		ReportSettings settings = new ReportSettings();
		settings = settings.load(app.teamId, app.preferences);
		newsroom = settings.getNewsroom();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadBench();
	}

	public void reimposta_click(View v) {
		loadBench();
	}

}
