/*
 * Keeps two lists on one screen. The roster list is rebuilt from getRosterStats after every
 * change. The available list is rebuilt from filterPlayersByRole whenever the role spinner
 * changes. A tap on an available player writes a LineupData holding that one name for app.teamId
 * through rosterDatabase, then rebuilds only the roster list. The newsroom is read from the team's
 * ReportSettings once, in onCreate, and both queries use it, so app.teamId must be set before this
 * screen opens.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralmetro.lineup.LineupData;
import com.ralmetro.lineup.Player;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.utils.MyApp;
import com.ralmetro.utils.RosaAdapter;

import java.util.ArrayList;

/**
 * Edits the active roster: its players, each deletable, and the newsroom's players filtered by
 * role, where a tap adds the player to the roster.
 */
public class Rosa_rosa extends Activity {
    private MyApp app;
    private String newsroom;
    /**
     * The list the current available adapter shows. The click listener indexes it by position, so
     * it must always be replaced together with that adapter.
     */
    private ArrayList<Player> available;

    public void indietro_click(View view) {
        onBackPressed();
    }

    private void showRoster() {
        ListView list = (ListView) findViewById(R.id.list_rosa);
        list.setAdapter(new RosaAdapter(this, 0,
                app.database.getRosterStats(app.teamId, false, newsroom, app), app, app.teamId, true));
    }

    /**
     * "T" lists every player, a role letter only that role's players.
     */
    private void showAvailable(String role) {
        available = app.database.filterPlayersByRole(newsroom, role);
        ListView list = (ListView) findViewById(R.id.list_giocatori);
        list.setAdapter(new RosaAdapter(this, 0, available, app, app.teamId, false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rosa_rosa);
        app = (MyApp) getApplication();
        newsroom = new ReportSettings().load(app.teamId, app.preferences).getNewsroom();

        ((Spinner) findViewById(R.id.filtro_ruolo)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Entries start with the role letter: Tutti, Portieri, Difensori, ...
                showAvailable(parent.getItemAtPosition(position).toString().substring(0, 1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ((ListView) findViewById(R.id.list_giocatori)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> names = new ArrayList<String>();
                names.add(available.get(position).getName());
                app.rosterDatabase.insertRoster(new LineupData(0, names, app.teamId));
                // The available list is not rebuilt, so the added player stays listed there too.
                showRoster();
            }
        });
        // Fills both lists straight away, before the spinner reports any selection.
        showAvailable("T");
        showRoster();
    }
}
