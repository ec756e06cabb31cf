/*
 * onCreate wires the search field and starts StatsTask. The task reads the settings and every
 * player's statistics for the newsroom on a background thread, then, back on the main thread,
 * builds the adapter and attaches it. Until then adapter is null, and the text watcher checks for
 * that before filtering.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralmetro.lineup.Player;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.utils.MyApp;
import com.ralmetro.utils.PlayerStatsAdapter;

import java.util.ArrayList;

/**
 * Statistics of every player of the active roster's newsroom, loaded off the main thread, with a
 * search field that filters the list by name.
 */
public class StatisticheLoadingActivity extends Activity {
    private MyApp app;
    /**
     * Null until onPostExecute; only the main thread writes or reads it.
     */
    private PlayerStatsAdapter adapter;

    public void indietro_click(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistiche);
        app = (MyApp) getApplication();
        ((EditText) findViewById(R.id.cerca)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits made before the task finishes skip filtering here; only changes made after
                // the adapter is attached filter the list.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        new StatsTask().execute();
    }

    private class StatsTask extends AsyncTask<Void, Void, ArrayList<Player>> {
        @Override
        protected ArrayList<Player> doInBackground(Void... params) {
            String newsroom = new ReportSettings().load(app.teamId, app.preferences).getNewsroom();
            return app.database.getAllPlayerStats(newsroom, false);
        }

        /**
         * onPostExecute runs on the main thread, which is why the views are touched here and not
         * in doInBackground.
         */
        @Override
        protected void onPostExecute(ArrayList<Player> players) {
            adapter = new PlayerStatsAdapter(StatisticheLoadingActivity.this, 0, players);
            ((ListView) findViewById(R.id.list_giocatori)).setAdapter(adapter);
        }
    }
}
