/*
 * Shows the current team's midfielders so they can be picked for the lineup. On each resume or
 * reset, the list is rebuilt from the database for the newsroom read once in onCreate. Only
 * players whose role is exactly "C" are kept, and the midfielders already stored in
 * app.lineupStore are emptied.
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

public class Rosa_formazione_centrocampisti extends Activity {
	private MyApp app;
	ListView playerList;
	ArrayList<Player> midfielders;
	LineupSelectAdapter adapter;
	String newsroom;

	/**
	 * The adapter is replaced rather than updated, so any marks made in the old list are lost,
	 * along with the stored midfielders cleared at the end.
	 */
	private void loadMidfielders() {
		app = (MyApp) getApplication();
		playerList = (ListView) findViewById(R.id.list_giocatori);
		midfielders = new ArrayList<Player>();
		List<Player> players = app.database.getRosterStats(app.teamId,
				false, newsroom, app);
		for (Player player : players) {
			if (player.getRole().equals("C")) {
				midfielders.add(player);
			}
		}
		adapter = new LineupSelectAdapter(this, 0,
				midfielders, app, app.teamId, false);
		playerList.setAdapter(adapter);
		// Clearing after the list is bound means that coming back to this screen, or pressing
		// reset, always starts the midfield choice from none.
		app.lineupStore.clearMidfielders();
	}

	public void indietro_click(View v) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rosa_formazione_centrocampisti);
		app = (MyApp) getApplication();
		ReportSettings settings = new ReportSettings();
		settings = settings.load(app.teamId, app.preferences);
		newsroom = settings.getNewsroom();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadMidfielders();
	}

	public void reimposta_click(View v) {
		loadMidfielders();
	}

}
