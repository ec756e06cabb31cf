/*
 * Lists the current team's players whose role is "D" so defenders can be picked. onCreate reads
 * the newsroom from the team's ReportSettings once. Every onResume and every reset click then
 * reloads the roster stats for that newsroom, binds a fresh LineupSelectAdapter and empties the
 * defenders held in app.lineupStore.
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

public class Rosa_formazione_difensori extends Activity {

	ListView playerList;
	ArrayList<Player> defenders;
	LineupSelectAdapter adapter;
	String newsroom;
	private MyApp app;

	/**
	 * Relies on app having been set in onCreate. Resume and the reset button both call it, and
	 * both wipe the defenders chosen so far.
	 */
	public void loadDefenders() {
		playerList = (ListView) findViewById(R.id.list_giocatori);
		defenders = new ArrayList<Player>();
		List<Player> players = app.database.getRosterStats(app.teamId,
				false, newsroom, app);
		for (Player player : players) {
			if (player.getRole().equals("D")) {
				defenders.add(player);
			}
		}
		adapter = new LineupSelectAdapter(this, 0,
				defenders, app, app.teamId, false);
		playerList.setAdapter(adapter);
		app.lineupStore.clearDefenders();
	}

	public void indietro_click(View v) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rosa_formazione_difensori);
		app = (MyApp) getApplication();
		ReportSettings settings = new ReportSettings();
		settings = settings.load(app.teamId, app.preferences);
		newsroom = settings.getNewsroom();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadDefenders();
	}

	public void reimposta_click(View v) {
		loadDefenders();
	}
}
