/*
 * Lists the team's attackers so the user can choose forwards for the lineup, and clears any
 * forwards picked earlier each time the list is built. The list is rebuilt in onResume and by
 * reimposta_click, using the newsroom read in onCreate.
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

public class Rosa_formazione_attaccanti extends Activity {
    private MyApp app;
    ListView attackerList;
    ArrayList<Player> attackers;
    LineupSelectAdapter adapter;
    String newsroom;

    /**
     * Only role "A" is listed. newsroom is read once in onCreate, so a newsroom change shows
     * up only after the activity is recreated.
     */
    private void populateAttackers() {
        attackerList = (ListView) findViewById(R.id.list_giocatori);
        attackers = new ArrayList<Player>();
        for (Player player : app.database.getRosterStats(app.teamId, false, newsroom, app)) {
            if (player.getRole().equals("A")) {
                attackers.add(player);
            }
        }
        adapter = new LineupSelectAdapter(this, 0, attackers, app, app.teamId, false);
        attackerList.setAdapter(adapter);
        // azzero tutti gli attaccanti scelti precedentemente
        app.lineupStore.clearForwards();
    }

    public void indietro_click(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rosa_formazione_attaccanti);
        this.app = (MyApp) getApplication();
        ReportSettings settings = new ReportSettings().load(app.teamId, app.preferences);
        newsroom = settings.getNewsroom();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back to this screen also discards the forwards
        // chosen before.
        populateAttackers();
    }

    public void reimposta_click(View view) {
        // The reset button rebuilds the list, which also clears the forwards held in
        // app.lineupStore.
        populateAttackers();
    }
}
