/*
 * Queries the roster statistics for the team's newsroom once, in onCreate, and hands them to
 * PlayerStatsAdapter. The list does not change until the activity is created again.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.utils.MyApp;
import com.ralmetro.utils.PlayerStatsAdapter;

/**
 * Statistics of the active roster's players, highest fanta average first.
 */
public class Rosa_statistiche extends Activity {

    public void indietro_click(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rosa_statistiche);
        MyApp app = (MyApp) getApplication();
        // Taken from the same ReportSettings that Rosa_rosa reads, so both screens show rows for
        // the same newsroom.
        String newsroom = new ReportSettings().load(app.teamId, app.preferences).getNewsroom();
        ListView list = (ListView) findViewById(R.id.list_giocatori);
        list.setAdapter(new PlayerStatsAdapter(this, 0,
                app.database.getRosterStats(app.teamId, false, newsroom, app)));
    }
}
