/*
 * Home screen of the app: its click handlers open the roster, statistics and news screens or a web
 * view on a fixed page, and two back presses close it. onCreate loads the saved team names into
 * the shared MyApp object and makes the first one the active team. When no roster exists, the
 * roster button first asks for a name and stores it with default scoring, report and tactics
 * records keyed by that name. StatusTask refreshes the matchday file only when the server copy has
 * changed, parses it on a worker thread and shows the newsroom vote status in a dialog.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralmetro.lineup.MatchStats;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.lineup.TacticsSettings;
import com.ralmetro.utils.MyApp;
import com.ralmetro.utils.FileDownloader;
import com.ralmetro.utils.CsvReader;

import java.io.File;

public class MainActivity extends Activity {
    private MatchStats scoring;
    private TacticsSettings modifiers;
    private ReportSettings teamSettings;
    SharedPreferences.Editor prefsEditor;
    private MyApp app;
    /**
     * True only while no roster is saved; rosa_click uses it to choose between asking for a first
     * roster name and opening the roster screen directly.
     */
    private boolean noRosaSaved;

    private Intent intent;
    /**
     * Set by the first back press and cleared 3 seconds later, so only a second press inside that
     * window finishes the activity.
     */
    private Boolean exitPending = false;

    /**
     * Builds the first-roster dialog and stores everything a new roster needs before it opens
     * Rosa_main, so that screen finds the active team and its settings already in preferences.
     */
    protected void showRosaNameDialog() {
        final EditText nomeRosaEdit;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rosa_start);
        dialog.setTitle("Seleziona rosa");
        nomeRosaEdit = (EditText) dialog.findViewById(R.id.nome_rosa);
        Button addButton = (Button) dialog.findViewById(R.id.button_aggiungi);

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty name does nothing and the dialog stays open, so no roster is created
                // without a name.
                if (nomeRosaEdit.getText().toString() != null && !nomeRosaEdit.getText().toString().isEmpty()) {
                    noRosaSaved = false;
                    SharedPreferences.Editor editor = app.preferences.edit();
                    // The dialog only opens when no roster exists, so the new name always takes
                    // slot index 0, which matches the count of 1 written below.
                    editor.putString("nome_rosa" + 0, nomeRosaEdit.getText().toString());
                    editor.commit();
                    app.rosterNames.add(nomeRosaEdit.getText().toString());
                    Toast.makeText(MainActivity.this, "Nome rosa aggiunto", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    int numeroRose = 1;
                    editor.putInt("numero_rose", numeroRose);
                    editor.commit();
                    String teamID = nomeRosaEdit.getText().toString();
                    app.teamId = teamID;
                    // With the count starting at 0 on this path, it becomes 1 here, in step with
                    // the "numero_rose" value in preferences.
                    app.rosterCount++;

                    // Default scoring, report and tactics records are saved under the new team
                    // name, so settings screens that load by app.teamId find values for this
                    // roster.
                    scoring = new MatchStats(teamID, -1.0, 3.0, 3.0, -3.0, 3.0, -0.5,
                            -1.0, 1.0, 1.0, -2.0);
                    scoring.setPreferences(app.preferences);
                    scoring.save();
                    teamSettings = new ReportSettings(teamID, "Milano", 3, 7, false, false, 5.0, 1.0,
                            66.0, 5.0, 1.0);
                    teamSettings.setPreferences(app.preferences);
                    teamSettings.save();
                    modifiers = new TacticsSettings(false, false, teamID);
                    modifiers.setPreferences(app.preferences);
                    modifiers.save();

                    // noRosaSaved is already false, so a later tap on the roster button skips the
                    // dialog and opens Rosa_main directly.
                    intent = new Intent(MainActivity.this, Rosa_main.class);
                    startActivity(intent);
                }
            }
        });

        dialog.show();
    }


    /**
     * Each external-link handler opens WebViewActivity with a url extra; only this one also sets a
     * title extra.
     */
    public void faq_click(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "Faq");
        intent.putExtra("url", "http://app-site.example/News/faq");
        startActivity(intent);
    }

    public void fb_click(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "https://www.facebook.com/pages/app-page/000000000000000?fref=ts");
        startActivity(intent);
    }

    public void info_click(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://www.app-site.example/News/info/");
        startActivity(intent);
    }

    public void linguetta_click(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://www.app-site.example/News/calendario-2/");
        startActivity(intent);
    }

    public void logo_click(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://app-site.example/");
        startActivity(intent);
    }

    public void news_click(View view) {
        Intent intent = new Intent(this, News_Activity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            finish();
        } else {
            Toast.makeText(this, "Premi indietro ancora per Chiudere l'App.", Toast.LENGTH_SHORT).show();
            exitPending = true;
            // reset exitPending flag after 3 seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 3000);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        app = (MyApp) getApplication();
        prefsEditor = app.preferences.edit();
        // The stored team names become the shared list that other screens read through MyApp.
        app.rosterNames = app.rosterDatabase.getTeamNames(false);
        // app.rosterCount starts as the number of saved rosters and is incremented when one is
        // added in the dialog.
        app.rosterCount = app.rosterNames.size();
        if (app.rosterCount == 0) {
            noRosaSaved = true;
        } else {
            noRosaSaved = false;
            app.teamId = app.rosterNames.get(0);
        }

        // Request code 2 identifies this location-permission request; the screen keeps working
        // whether or not it is granted.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //Handle the absence of permission here
            ActivityCompat.requestPermissions(this, new String[]
                    {android.Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        }
        // Reports this screen's class name to the app's tracker each time the activity is created.
        MyApp.getInstance().trackScreen(this.getComponentName().getClassName());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the grow/shrink animations every time the screen comes back to the front, not
        // only on first start.
        overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);
    }

    public void pf_click(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "http://www.gazzetta.it/Calcio/prob_form/");
        startActivity(intent);
    }

    /**
     * Routes to the first-roster dialog or straight to the roster screen, depending on the flag
     * set in onCreate or by the dialog.
     */
    public void rosa_click(View view) {
        if (noRosaSaved) {
            showRosaNameDialog();
        } else {
            intent = new Intent(this, Rosa_main.class);
            startActivity(intent);
        }
    }

    public void statistiche_click(View view) {
        intent = new Intent(this, StatisticheLoadingActivity.class);
        startActivity(intent);

    }

    public void status_click(View view) {
        new StatusTask().execute();
    }

    /**
     * Fetches the matchday status off the main thread and shows it in a dialog. Array indices into
     * giornata.csv: 1 is the matchday number, 2/4/6 are newsroom names and 3/5/7 their vote status.
     */
    private class StatusTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written by loadStatus on the worker thread and read by showStatus on the UI thread after
         * it finishes; AsyncTask makes the written values visible there.
         */
        String[] redazioni;
        String[] stati;
        int giornata;

        protected Void loadStatus(Void... params) {

            try {
                String urlToCheck = "http://service.app-site.example/service/ultimate_fantacalcio/giornata.csv";
                String fileToCheck = "giornata.csv";

                // The saved last-modified value in preferences decides whether to download; after
                // a download the new value is stored, so an unchanged file is not fetched again.
                boolean changed = FileDownloader.isModified(urlToCheck, app.preferences, fileToCheck);
                if (changed) {
                    FileDownloader.downloadFile(urlToCheck, fileToCheck);
                    FileDownloader.saveLastModified(urlToCheck, app.preferences, fileToCheck);
                }
                // The file is always read from this external-storage path, so a copy from an
                // earlier run is shown when nothing new was downloaded.
                File sdCard = Environment.getExternalStorageDirectory();
                File giornataFile = new File(sdCard.getAbsolutePath() + "/ultimateFantacalcio/giornata.csv");
                String[] lines = CsvReader.readLines(giornataFile);
                // If reading or parsing the file throws, redazioni is null and showStatus reports
                // the status as unavailable.
                giornata = Integer.parseInt(lines[1]);
                redazioni = new String[3];
                redazioni[0] = lines[2];
                redazioni[1] = lines[4];
                redazioni[2] = lines[6];

                stati = new String[4];
                stati[0] = lines[3];
                stati[1] = lines[5];
                stati[2] = lines[7];
            } catch (Exception e) {
                e.printStackTrace();
                // Also covers a failure after redazioni was filled, for example a file with fewer
                // than 8 lines, so a half-filled array never reaches the dialog.
                redazioni = null;
            }
            return null;
        }

        protected void showStatus(Void g) {

            // A non-null redazioni means every field was parsed, so stati and giornata are filled
            // as well.
            if (redazioni != null) {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog.setTitle("Status voti giornata " + giornata);
                String message = redazioni[0] + ": " + stati[0] + "\n";
                message = message + redazioni[1] + ": " + stati[1] + "\n";
                message = message + redazioni[2] + ": " + stati[2];
                alertDialog.setMessage(message);
                alertDialog.show();

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog.setTitle("Status voti NON disponibile ");
                alertDialog.show();

            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadStatus(params);
        }

        @Override
        protected void onPostExecute(Void g) {
            showStatus(g);
        }
    }

}
