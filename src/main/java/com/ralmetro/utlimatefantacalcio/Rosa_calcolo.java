/*
 * Lets the user pick the lineup for the current team from the roster, then starts the calculation.
 * onResume reads the vote source (newsroom) from ReportSettings, restores the home-field toggle
 * from app.homeMatch, and rebuilds the list with a fresh LineupStore that the FormationAdapter
 * fills. usa_formazione_click loads the stored lineup and requests an interstitial ad.
 * ResultAdListener opens Rosa_calcolo_result once the ad is dismissed or fails to load, so the
 * result screen follows either outcome.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.ralmetro.lineup.LineupStore;
import com.ralmetro.lineup.Player;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.utils.FormationAdapter;
import com.ralmetro.utils.MyApp;

import java.util.ArrayList;

public class Rosa_calcolo extends Activity {
    /**
     * Assigned in onResume, before any of the click handlers can run.
     */
    private MyApp app;
    /**
     * Replaced on each loadInterstitial call; onAdLoaded compares against it, so only the latest
     * request is shown.
     */
    private InterstitialAd interstitialAd;
    String newsroom;

    /**
     * A new LineupStore replaces app.lineupStore on every call, so any earlier selection is
     * dropped; azzera_click relies on this to reset.
     */
    public void populateList() {
        app.lineupStore = new LineupStore();
        ArrayList<Player> lista = new ArrayList<Player>();
        // newsroom is set in onResume from ReportSettings.getNewsroom before this runs.
        for (Player p : app.database.getRosterStats(app.teamId, false, newsroom, app)) {
            lista.add(p);
        }
        ListView listview = (ListView) findViewById(R.id.list_titolari);
        TextView text = (TextView) findViewById(R.id.scegli_text);
        FormationAdapter adapter = new FormationAdapter(this, 0, lista, app, app.teamId, false, text);
        listview.setAdapter(adapter);
    }

    public void azzera_click(View view) {
        populateList();
    }

    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setListener(new ResultAdListener());
        interstitialAd.loadAd();
        Log.d("UtlimateFantacalcio","interstitial");
    }

    class ResultAdListener extends DefaultAdListener {
        @Override
        public void onAdFailedToLoad(Ad ad, AdError error) {
            // No ad will be shown after a failure, so the result screen opens straight away.
            Intent intent = new Intent(Rosa_calcolo.this, Rosa_calcolo_result.class);
            startActivity(intent);
        }

        @Override
        public void onAdLoaded(Ad ad, AdProperties adProperties) {
            // A loaded ad other than the latest request is ignored.
            if (ad == interstitialAd) {
                interstitialAd.showAd();
            }
        }

        @Override
        public void onAdDismissed(Ad ad) {
            Intent intent = new Intent(Rosa_calcolo.this, Rosa_calcolo_result.class);
            startActivity(intent);
        }
    }

    public void fattore_campo_click(View view)
    {
        boolean on = ((ToggleButton) view).isChecked();
        // app.homeMatch holds the home-field toggle; Rosa_calcolo_result adds getHomeFactor to the
        // total when it is true.
        if (on) { app.homeMatch = true; }
        else { app.homeMatch = false; }
    }

    public void indietro_click(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rosa_calcolo);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.app = (MyApp) this.getApplication();
        ReportSettings settings = new ReportSettings().load(app.teamId, app.preferences);
        this.newsroom = settings.getNewsroom();
        ((ToggleButton) findViewById(R.id.fattore_campo)).setChecked(app.homeMatch);
        // Runs on every resume, so returning here discards picks made before and starts a new
        // LineupStore.
        populateList();
    }

    public void usa_formazione_click(View view)
    {
        // Preferences go in before load(teamId); Rosa_calcolo_result reads the loaded lineup from
        // app.lineupStore.
        app.lineupStore.setPreferences(app.preferences);
        app.lineupStore.load(app.teamId);

        // The result screen is started from the ad listener, not from here.
        loadInterstitial();
    }
}
