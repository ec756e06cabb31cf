/*
 * Computes a team's matchday total and goal count from the saved lineup and shows them with a
 * per-player breakdown. onResume loads three settings objects for app.teamId and fetches each
 * bench player's vote. It then walks the goalkeepers, defenders, midfielders and forwards from
 * app.lineupStore, replacing starters without a vote by bench players or by an office vote.
 * Optional defence and attack adjustments and the home factor come next, then every player's
 * rounded vote plus weighted event bonuses is added into one running total, from which the goal
 * count is derived. The same pass builds shareText, which share_click sends.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.ralmetro.lineup.MatchStats;
import com.ralmetro.lineup.PlayerScore;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.lineup.TacticsSettings;
import com.ralmetro.utils.MyApp;
import com.ralmetro.utils.RatingAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Rosa_calcolo_result extends Activity {
    MyApp app;
    String shareText;
    private InterstitialAd interstitialAd;

    /**
     * Rounds to the closest multiple of toNearest through Math.round, so exact halves go up. With
     * 0.5, 6.25 gives 12.5, rounded to 13, so 6.5; 6.75 gives 13.5, then 14, so 7.0. A zero or
     * negative step is rejected.
     */
    public static double roundToNearest(final double value, final double toNearest)
    {
        if (toNearest <= 0)
        {
            throw new IllegalArgumentException("toNearest must be positive, encountered " +
                    toNearest);
        }
        return toNearest * Math.round(value / toNearest);
    }

    public void chiudi_click(View view)
    {
        // Starts Rosa_main rather than going back, so the calculation screen is not reached again
        // through back.
        Intent intent = new Intent(this,Rosa_main.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back also opens Rosa_main instead of returning to the previous activity.
        Intent intent = new Intent(this,Rosa_main.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rosa_calcolo_result);
        // Prepare an interstitial ad
        interstitialAd = new InterstitialAd(this);
        // AdShowListener shows the ad as soon as it loads; failure and dismissal need no action
        // because onResume fills in the results on its own.
        interstitialAd.setListener(new AdShowListener());
        interstitialAd.loadAd();
     }

    @Override
    protected void onResume() {
        super.onResume();
        this.app = (MyApp) this.getApplication();
        MatchStats settings = new MatchStats();
        ReportSettings rsettings = new ReportSettings();
        TacticsSettings tsettings = new TacticsSettings();
        // MatchStats supplies the per-event weights from the bonus screen. ReportSettings supplies
        // newsroom, substitution limits, office vote, clean-sheet bonus, home factor and goal
        // thresholds. TacticsSettings switches the defence and attack adjustments.
        settings.load(app.teamId, app.preferences);
        rsettings.load(app.teamId, app.preferences);
        tsettings.load(app.teamId, app.preferences);
        String newsroom = rsettings.getNewsroom();
        Log.d("UtlimateFantacalcio", "redazione: " + newsroom);

        // sostituzioni dalla panchina e
        // voti d'ufficio
        ArrayList<PlayerScore> tabellino = new ArrayList<PlayerScore>();
        ArrayList<PlayerScore> panchina_giocati = new ArrayList<PlayerScore>();
        PlayerScore sost = new PlayerScore();
        int mancano = 0;
        Boolean banned = false;
        Boolean trovato = false;
        // Everything below is recomputed on every resume, so shareText is reset here.
        shareText = "Calcolo Giornata:\n";
        // Only bench players with a positive vote become candidates, kept in bench order, so the
        // first match in that order takes a place.
        for (String rist : app.lineupStore.getBench())
        {
            sost = app.database.getVote(rist,newsroom, false);
            if (sost.getVote() > 0.0)  { panchina_giocati.add(sost); }
        }
        // portieri
        for (String titolare : app.lineupStore.getGoalkeepers())
        {
            trovato = false;
            PlayerScore player = app.database.getVote(titolare,newsroom, false);
            // Substitution is tried only for a negative vote. mancano counts replacements across
            // all four roles and stops them once it reaches getSubstitutions. A vote of exactly
            // 0.0 is neither replaced nor scored.
            if (player.getVote() < 0.0 && mancano < rsettings.getSubstitutions()) {
                for (PlayerScore ris : panchina_giocati) {
                    // Keepers are replaced only by a bench player whose role is exactly "P";
                    // unlike the outfield loops there is no any-role fallback.
                    if (ris.getRole().equals("P")) {
                        trovato = true;
                        // The prefix marks the substitute in the list; later checks use endsWith,
                        // so the role letter still matches.
                        ris.setRole("(sost.) " + ris.getRole());
                        sost = ris;
                        mancano = mancano + 1;
                        break;
                    }
                }
                // A used substitute leaves the pool, so it cannot fill a second place.
                if (trovato) { panchina_giocati.remove(sost); }
                else if (!banned)
                {
                    // With no substitute, the starter's vote becomes the configured office value
                    // when that option is on; otherwise it stays negative, the player shows as
                    // s.v. and adds nothing.
                    if (rsettings.getOfficeReserve()) { player.setVote(rsettings.getOfficeReserveValue()); }
                    }
            }
            // The starter is always listed, and a substitute is listed right after the player it
            // replaces.
            tabellino.add(player);
            if (trovato)
            {
                tabellino.add(sost);
            }
        }

        for (String titolare : app.lineupStore.getDefenders())
        {
            trovato = false;
            PlayerScore player = app.database.getVote(titolare, newsroom, false);
            if (player.getVote() < 0.0 && mancano < rsettings.getSubstitutions()) {
                for (PlayerScore ris : panchina_giocati) {
                    if (ris.getRole().equals("D")) {
                        trovato = true;
                        ris.setRole("(sost.) " + ris.getRole());
                        sost = ris;
                        mancano = mancano + 1;
                        break;
                    }
                }

                if (!trovato) {
                    // With getSubstitutionRole on, the first remaining bench player of any role is
                    // taken when none shares the starter's role; the break limits this to one
                    // pick.
                    if (rsettings.getSubstitutionRole()) {
                        for (PlayerScore ris : panchina_giocati) {
                            trovato = true;
                            ris.setRole("(sost.) " + ris.getRole());
                            sost = ris;
                            mancano = mancano + 1;
                            break;
                        }
                    }
                }
                if (trovato) { panchina_giocati.remove(sost); }
                else if (!banned) {
                    if (rsettings.getOfficeReserve()) { player.setVote(rsettings.getOfficeReserveValue()); }
                }
            }
            tabellino.add(player);
            if (trovato)
            {
                tabellino.add(sost);
            }
        }

        // Midfielders follow the same steps as defenders, with role "C".
        for (String titolare : app.lineupStore.getMidfielders())
        {
            trovato = false;
            PlayerScore player = app.database.getVote(titolare,newsroom, false);
            if (player.getVote() < 0.0 && mancano < rsettings.getSubstitutions()) {
                for (PlayerScore ris : panchina_giocati) {
                    if (ris.getRole().equals("C")) {
                        trovato = true;
                        ris.setRole("(sost.) " + ris.getRole());
                        sost = ris;
                        mancano = mancano + 1;
                        break;
                    }
                }

                if (!trovato) {
                    if (rsettings.getSubstitutionRole()) {
                        for (PlayerScore ris : panchina_giocati) {
                            trovato = true;
                            ris.setRole("(sost.) " + ris.getRole());
                            sost = ris;
                            mancano = mancano + 1;
                            break;
                        }
                    }
                }
                if (trovato) { panchina_giocati.remove(sost); }
                else if (!banned)
                {
                    if (rsettings.getOfficeReserve()) { player.setVote(rsettings.getOfficeReserveValue()); }
                }
            }
            tabellino.add(player);
            if (trovato)
            {
                tabellino.add(sost);
            }
        }

        // Forwards follow the same steps, with role "A".
        for (String titolare :app.lineupStore.getForwards())
        {
            trovato = false;

            PlayerScore player = app.database.getVote(titolare,newsroom, false);
            if (player.getVote() < 0.0 && mancano < rsettings.getSubstitutions()) {
                for (PlayerScore ris : panchina_giocati) {
                    if (ris.getRole().equals("A")) {
                        trovato = true;
                        ris.setRole("(sost.) " + ris.getRole());
                        sost = ris;
                        mancano = mancano + 1;
                        break;
                    }
                }
                if (!trovato) {
                    if (rsettings.getSubstitutionRole()) {
                        for (PlayerScore ris : panchina_giocati) {
                            trovato = true;
                            ris.setRole("(sost.) " + ris.getRole());
                            sost = ris;
                            mancano = mancano + 1;
                            break;
                        }
                    }
                }
                if (trovato) { panchina_giocati.remove(sost); }
                else if (!banned)
                {
                    if (rsettings.getOfficeReserve()) { player.setVote(rsettings.getOfficeReserveValue()); }
                }

            }
            tabellino.add(player);
            if (trovato)
            {
                tabellino.add(sost);
            }
        }

        // controlla il modulo e se necessario fa il boost dei valori
        Double boost = 0.0;
        ArrayList<Double> valori = new ArrayList<Double>();
        Double variazione = 0.0;

        // boost is the running team total despite its name; the defence step may add 1, 3 or 6
        // points to it.
        if (tsettings.getDefenseMode())
        {
            Boolean gkOk = false;

            // Only the first keeper with a positive vote is collected, and defenders only once a
            // keeper has been found; substitutes match by the role letter at the end of their
            // label.
            for (PlayerScore player : tabellino)
            {
                if (player.getRole().endsWith("P") && gkOk == false)
                {
                    if (player.getVote() > 0.0) { valori.add(player.getVote()); gkOk = true; }
                }
                else if (player.getRole().endsWith("D") && gkOk)
                {
                    if (player.getVote() > 0.0) { valori.add(player.getVote()); }
                }
            }
            if (gkOk) {
                // Needs a keeper plus at least four defenders: the keeper and the three best
                // defenders are summed and divided by 4.
                if (valori.size() > 4) {
                    // si prende il portiere
                    // e i 3 difensori con il voto piu alto
                    variazione = variazione + valori.get(0);
                    // After the keeper is removed, the defenders are sorted ascending and
                    // reversed, so indexes 0 to 2 are the three highest. Example: keeper 6.0 and
                    // defenders 6.5, 5.5, 7.0, 6.0 give (6.0 + 7.0 + 6.5 + 6.0) / 4 = 6.375, which
                    // falls in the first band and adds 1.
                    valori.remove(0);
                    Collections.sort(valori, new DoubleComparator());
                    Collections.reverse(valori);
                    for (int i = 0; i < 3 ; i++) {
                        variazione = variazione + valori.get(i);
                    }
                    variazione = variazione / 4;
                    // Bands are tested in order and the first match wins, so an average of 6.45
                    // meets both the first and second tests but adds only 1.
                    if (variazione > 5.9 && variazione < 6.5) { boost = boost + 1; }
                    else if (variazione > 6.4 && variazione < 7.0) { boost = boost + 3; }
                    else if (variazione > 6.9) { boost = boost + 6; }

                }

            }
        }

        // The attack step raises the vote of each forward, substitutes included, who scored no
        // goal and missed no penalty.
        if (tsettings.getAttackMode())
        {
            for (PlayerScore player : tabellino) {
                if (player.getRole().endsWith("A")) {
                    Double voto = player.getVote();
                    if (voto > 5.9 && player.getGoalsScored() == 0 && player.getPenaltiesMissed() == 0) {
                        // A vote from 6.0 to 6.4 is left unchanged; 7.2 becomes 8.2 and 8.0
                        // becomes 10.0. The raised vote is what gets rounded below.
                        if (6.4 < voto && voto < 7.0) {
                            voto = voto + 0.5;
                            player.setVote(voto);
                        } else if (voto > 6.9 && voto < 7.5) {
                            voto = voto + 1.0;
                            player.setVote(voto);
                        } else if (voto > 7.4 && voto < 8.0) {
                            voto = voto + 1.5;
                            player.setVote(voto);
                        } else if (voto > 7.9) {
                            voto = voto + 2.0;
                            player.setVote(voto);
                        }
                    }
                }
            }
        }

        // The home factor goes straight into the total before any player is counted.
        if (app.homeMatch) { boost = boost + rsettings.getHomeFactor(); }

        // calcolo bonus/malus
        for (PlayerScore player : tabellino)
        {
            shareText = shareText + player.getRole() + " - " + player.getName();
            Double voto = player.getVote();
            // Players without a positive vote add nothing to the total.
            if (voto > 0.0) {
                Log.d("TEST", "" + player.getName() + " _v " + voto);
                // Worked case: a vote of 6.25 rounds to 6.5; one goal with weight 3 and one yellow
                // card with weight -0.5 give 9.0 for the player, and the same 9.0 is added to the
                // total. Each weight is added as stored, so an event lowers the score only when
                // its weight is negative.
                Double v = roundToNearest(voto, 0.5);
                Log.d("TEST", "" + player.getName() + " _vn " + v);
                boost = boost + v + (player.getYellowCards() * settings.getYellowCards());
                v = v + (player.getYellowCards() * settings.getYellowCards());
                boost = boost + (player.getRedCards() * settings.getRedCards());
                v = v + (player.getRedCards() * settings.getRedCards());
                boost = boost + ((player.getAssists() * settings.getAssists()) + (player.getStandingAssists() * settings.getStandingAssists()));
                v = v + ((player.getAssists() * settings.getAssists()) + (player.getStandingAssists() * settings.getStandingAssists()));
                boost = boost + (player.getOwnGoals() * settings.getOwnGoals());
                v = v + (player.getOwnGoals() * settings.getOwnGoals());
                boost = boost + (player.getGoalsScored() * settings.getGoalsScored());
                v = v + (player.getGoalsScored() * settings.getGoalsScored());
                boost = boost + (player.getPenaltiesScored() * settings.getPenaltiesScored());
                v = v + (player.getPenaltiesScored() * settings.getPenaltiesScored());
                boost = boost + (player.getPenaltiesMissed() * settings.getPenaltiesMissed());
                v = v + (player.getPenaltiesMissed() * settings.getPenaltiesMissed());
                // portieri
                if (player.getRole().endsWith("P")) {
                    // The clean-sheet bonus and the saved-penalty and conceded-goal weights apply
                    // only to labels ending in "P".
                    if (player.getGoalsConceded() == 0) {
                        v = v + rsettings.getCleanSheets();
                        boost = boost + rsettings.getCleanSheets();
                    }
                    boost = boost + (player.getPenaltiesSaved() * settings.getPenaltiesSaved());
                    v = v + (player.getPenaltiesSaved() * settings.getPenaltiesSaved());
                    boost = boost + (player.getGoalsConceded() * settings.getGoalsConceded());
                    v = v + (player.getGoalsConceded() * settings.getGoalsConceded());

                }
                voto = v;
                // The player's shown vote becomes the rounded vote plus all bonuses.
                player.setVote(voto);
                Log.d("TEST", "" + player.getName() + " _b " + player.getVote());
            }
            if (voto > 0.0) {
                // "###.#" keeps one decimal and drops a trailing zero, so 9.0 appears as "9";
                // DecimalFormat's default half-even rounding and the locale's decimal separator
                // apply.
                DecimalFormat df = new DecimalFormat("###.#");
                String formate = df.format(voto);
                shareText = shareText + " " + formate + "\n";
            }
            else
            {
                Log.d("TEST", "" + player.getName() + " _s.v. ");
                shareText = shareText + " s.v.\n";
            }
        }

        // sottrai il fattore gol
        Double diffGol = boost - rsettings.getFirstGoals();
        Double gol = 0.0;
        while (diffGol > 0.0) {
            gol = gol + 1.0;
            diffGol = diffGol - rsettings.getBandGoals();
        }

        // visualizzazione dei risultati
        final TextView fatt_campo = (TextView) findViewById(R.id.fatt_campo);

            // For an away match the on-screen value is not changed here, and only shareText
            // records 0.
            if (app.homeMatch) {
                fatt_campo.setText("Fattore campo: in casa");
                TextView fatt_campo_val = (TextView) findViewById(R.id.fatt_campo_val);
                fatt_campo_val.setText("" + rsettings.getHomeFactor());
                shareText = shareText + "Fattore campo: in casa " + rsettings.getHomeFactor() + "\n";
            } else {

                shareText = shareText + "Fattore campo: fuori casa 0\n";
            }

        TextView totale = (TextView) findViewById(R.id.totale_val);
        DecimalFormat df = new DecimalFormat("###.#");
        String formate = df.format(boost);
        totale.setText(formate);
        shareText = shareText + "Totale: " + formate + "\n";

        TextView gol_segn = (TextView) findViewById(R.id.gol_val);
        // gol only ever grows by whole steps, so "##" prints it without decimals.
        df = new DecimalFormat("##");
        formate = df.format(gol);
        gol_segn.setText(formate);
        shareText = shareText + "Gol: " + formate;

        // The list shows starters with their substitutes after them, carrying the votes set above.
        RatingAdapter adapter = new RatingAdapter(this,0, tabellino);
        ListView listview = (ListView) findViewById(R.id.list_titolari);
        listview.setAdapter(adapter);
    }

    /**
     * Sends the text built during the last onResume through the system chooser.
     */
    public void share_click(View view)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Formazione");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        startActivity(Intent.createChooser(sendIntent, "Scegli come condividere la formazione"));
    }

    /**
     * Natural ascending order; the defence step reverses the list after sorting to get the highest
     * values first.
     */
    public class DoubleComparator implements Comparator<Double> {

        @Override
        public int compare(Double arg0, Double arg1) {
            return compareValues(arg0, arg1);
        }

        public int compareValues(Double value1, Double value2) {
            return value1.compareTo(value2);
        }
    }

    /**
     * Listener for the interstitial requested in onCreate.
     */
    class AdShowListener extends DefaultAdListener {
        @Override
        public void onAdFailedToLoad(Ad ad, AdError error) {
        }

        @Override
        public void onAdLoaded(Ad ad, AdProperties adProperties) {
            if (ad == interstitialAd) {
                interstitialAd.showAd();
            }
        }

        @Override
        public void onAdDismissed(Ad ad) {
        }
    }
}
