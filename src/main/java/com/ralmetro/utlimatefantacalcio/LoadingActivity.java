/*
 * Brings the local statistics and ratings database up to date at startup, then opens the main
 * screen. onCreate stores the shared preferences on MyApp and sets the internal database path,
 * then starts LoadTask, whose worker thread runs downloadAll. That makes three passes over remote
 * CSV files, fetching only those FileDownloader.isModified reports as changed and loading them
 * through PlayerCsvLoader, while runOnUiThread appends progress lines. onPostExecute copies the
 * external database file over the internal one and reopens app.database before starting
 * MainActivity. The reset button clears the external folder and the saved modification times, then
 * restarts this screen.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmetro.database.VotesDatabaseHelper;
import com.ralmetro.utils.FileDownloader;
import com.ralmetro.utils.FileUtils;
import com.ralmetro.utils.MyApp;
import com.ralmetro.utils.PlayerCsvLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class LoadingActivity extends Activity {
    /**
     * Classe che copia un file a partire da una sorgente in formato FileInputStream
     */
    public static class FileCopier{
        /**
         * Copiatore di file.
         * @param src sorgente
         * @param dst destinazione
         * @throws IOException
         */
        public static void copy(FileInputStream src, FileOutputStream dst) throws IOException {
            // Both channels start as null so the finally block can tell which ones were actually
            // obtained.
            FileChannel inChannel = null;
            FileChannel outChannel = null;

            try {
                inChannel = src.getChannel();
                outChannel = dst.getChannel();
                // Copies from offset 0 through the input's current size straight into the output
                // channel, in a single transferTo call.
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } finally {
                // If closing the input fails, the output is still closed before the error is
                // rethrown, so neither channel stays open. Closing a stream's channel also closes
                // the stream itself.
                if (inChannel != null) {
                    try {
                        inChannel.close();
                    } catch (Throwable t) {
                        if (outChannel != null)
                            outChannel.close();
                        throw t;
                    }
                }
                if (outChannel != null)
                    outChannel.close();
            }
        }
    }


    /**
     * Static and set in onCreate from getDatabasePath; importExternalDatabase reads it, so it must
     * run after onCreate.
     */
    public static String databasePath;
    private TextView statusText;
    /**
     * Holds the latest progress line. Each step copies it into a final local before posting,
     * because the Runnable runs later on the UI thread, when the field may already hold a newer
     * line.
     */
    private String statusMessage;
    private LoadTask loadTask;
    private TextView progressText;
    private Button resetButton;


    /**
     * Shared application object: the preferences and database set or replaced here are the ones
     * the other screens use.
     */
    private MyApp app;

    /**
     * Scarica statistiche e voti aggiornati per ogni redazione e li carica nel database
     */
    private void downloadAll(){
        // Runs on the LoadTask worker thread, so every view change below goes through
        // runOnUiThread.
        Resources resources = getResources();

        // The arrays are parallel and indexed by j: entry j of each url array belongs to source
        // redazioni[j] and saves under the file name at the same index of stat_red_old, stat_red
        // or voti_red.
        String[] url_stat_old = resources.getStringArray(R.array.url_stat_old);
        String[] url_stat = resources.getStringArray(R.array.url_stat);
        String[] stat_red_old = resources.getStringArray(R.array.stat_red_old);
        String[] stat_red = resources.getStringArray(R.array.stat_red);
        String[] redazioni = resources.getStringArray(R.array.redazione);

        int j = 0;
        for (String url : url_stat_old) {
            try {
                // resetData removes keys built from "lastModified_" plus these same tag texts, so
                // a tag renamed here must change there too.
                String tag = "stat_old_" + redazioni[j];
                if (FileDownloader.isModified(url, app.preferences, tag)) {
                    statusMessage = "Scaricamento statistiche 15-16 redazione: " + redazioni[j];

                    final String line = statusMessage;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getText is cast to String, so the view has to hold plain text. Each
                            // new line goes after a newline, so the on-screen log grows with every
                            // step.
                            String s = (String) progressText.getText();
                            progressText.setText(s + "\n" + line);
                        }
                    });

                    Log.d("CONTROLLO:", "La mia versione è più vecchia");
                    // true marks the older season's file. The modification time is saved only
                    // after loading succeeds, so a failed source is still reported as changed on
                    // the next run.
                    PlayerCsvLoader.loadPlayers(FileDownloader.downloadFile(url, stat_red_old[j]), redazioni[j], app.database, true,app);
                    FileDownloader.saveLastModified(url, app.preferences, tag);
                } else {
                    statusMessage = "Statistiche 15-16 redazione: " + redazioni[j] + " già aggiornate";

                    final String line = statusMessage;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String s = (String) progressText.getText();
                            progressText.setText(s + "\n" + line);
                        }
                    });

                    Log.d("CONTROLLO:", "Ho già la versione più aggiornata");
                }
            } catch (Exception e) {
                // A failing source is reported and the loop moves on to the next. j is incremented
                // after the try, so the indexes stay aligned even after an error.
                e.printStackTrace();
                statusMessage = "Errore statistiche 15-16 redazione: " + redazioni[j];
                final String line = statusMessage;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String s = (String) progressText.getText();
                        progressText.setText(s + "\n" + line);
                    }
                });
            }
            j++;
        }

        // Reset because each group walks its arrays from index 0.
        j = 0;
        for (String url : url_stat) {
            try {
                String tag = "stat_" + redazioni[j];
                if (FileDownloader.isModified(url, app.preferences, tag)) {
                    statusMessage = "Scaricamento statistiche 16-17 redazione: " + redazioni[j];

                    final String line = statusMessage;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String s = (String) progressText.getText();
                            progressText.setText(s + "\n" + line);
                        }
                    });

                    Log.d("CONTROLLO:", "La mia versione è più vecchia");
                    // false marks the current season's file, unlike the older-season pass above.
                    PlayerCsvLoader.loadPlayers(FileDownloader.downloadFile(url, stat_red[j]), redazioni[j], app.database, false,app);
                    FileDownloader.saveLastModified(url, app.preferences, tag);
                } else {
                    statusMessage = "Statistiche redazione: " + redazioni[j] + " già aggiornate";

                    final String line = statusMessage;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String s = (String) progressText.getText();
                            progressText.setText(s + "\n" + line);
                        }
                    });

                    Log.d("CONTROLLO:", "Ho già la versione più aggiornata");
                }
            } catch (Exception e) {
                e.printStackTrace();
                statusMessage = "Errore statistiche 16-17 redazione: " + redazioni[j];
                final String line = statusMessage;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String s = (String) progressText.getText();
                        progressText.setText(s + "\n" + line);
                    }
                });
            }
            j++;
        }

        // Ratings use their own url and file-name arrays but the same source names and the same
        // index alignment.
        String[] voti_red=resources.getStringArray(R.array.voti_red);
        String[] urls=resources.getStringArray(R.array.url_voti);
        j=0;
        for (String url : urls) {
            try {
                String tag="vot_"+redazioni[j];
                if ( FileDownloader.isModified(url, app.preferences, tag) ) {
                    statusMessage = "Scaricamento voti: " + redazioni[j];

                    final String line = statusMessage;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String s = (String) progressText.getText();
                            progressText.setText(s + "\n" + line);
                        }
                    });

                    PlayerCsvLoader.loadRatings(FileDownloader.downloadFile(url, voti_red[j]), redazioni[j], app.database, app);
                    FileDownloader.saveLastModified(url, app.preferences, tag);
                } else {
                    statusMessage = "Voti redazione: " + redazioni[j] + " già aggiornati";

                    final String line = statusMessage;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String s = (String) progressText.getText();
                            progressText.setText(s + "\n" + line);
                        }
                    });

                    Log.d("CONTROLLO:", "Ho già la versione più aggiornata");
                }
            } catch (Exception e) {
                e.printStackTrace();
                statusMessage = "Errore voti redazione: " + redazioni[j];
                final String line = statusMessage;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String s = (String) progressText.getText();
                        progressText.setText(s + "\n" + line);
                    }
                });
            }
            j++;
        }

        statusMessage = "Inizializzazione completata";

        final String line = statusMessage;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String s = (String) progressText.getText();
                progressText.setText(s + "\n" + line);
                statusText.setText("Completato");
            }
        });
        // Runs once every group has finished, whatever their outcome; importExternalDatabase then
        // looks for the external file in onPostExecute.
        app.database.exportDatabase();

    }

    /**
     * Task che scarica i dati dal web in background e poi importa il database
     */
    private class LoadTask extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] params) {
            // downloadAll catches each source's failure itself, so this step always completes and
            // onPostExecute runs unless the task was cancelled.
            downloadAll();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // A failed import is only logged; the main screen still opens on whatever internal
            // database exists.
            try {
                importExternalDatabase();

            } catch (IOException e) {
                e.printStackTrace();
            }
            openMainActivity();
        }
    }

    /**
     * Reset del database. Elimina tutti i file e i valori di checkup
     */
    public void resetData() {
        // Cancelling keeps onPostExecute from running, so the old task won't open the main screen
        // while this screen restarts.
        loadTask.cancel(true);

        // Removes everything under the external ultimateFantacalcio folder, including the file
        // importExternalDatabase copies from.
        File sdCard = Environment.getExternalStorageDirectory();
        File target = new File(sdCard.getAbsolutePath() + "/ultimateFantacalcio/");
        FileUtils.deleteFolder(target);

        SharedPreferences.Editor e= app.preferences.edit();

        Resources resources = getResources();
        String[] redazioni = resources.getStringArray(R.array.redazione);
        // Drops the saved modification times for every source in all three groups, plus the one
        // for "giornata.csv", so earlier downloads are forgotten.
        for(String redazione:redazioni){
            e.remove("lastModified_stat_old_"+redazione);
        }
        for(String redazione:redazioni){
            e.remove("lastModified_stat_"+redazione);
        }
        for(String redazione:redazioni){
            e.remove("lastModified_vot_"+redazione);
        }
        e.remove("lastModified_giornata.csv");

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the restarted screen already sees the keys as removed.
        e.apply();

    }

    /**
     *apri activity principale
     */
    public void openMainActivity(){
        // Closing and recreating the helper makes later queries open the file just copied in, not
        // a connection opened before the copy.
        app.database.close();
        app.database = new VotesDatabaseHelper(getApplicationContext());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * importa il database
     * @return vero se il database è stato importato correttamente
     * @throws IOException
     */
    public boolean importExternalDatabase() throws IOException {
        // Called on the UI thread from onPostExecute, after downloadAll has exported; the file
        // copy below also runs on the main thread.
        app.database.getWritableDatabase();

        File sdCard = Environment.getExternalStorageDirectory();
        File externalDatabase = new File(sdCard.getAbsolutePath() + "/ultimateFantacalcio/My_App_Database.db");
        File internalDatabase = new File(databasePath);
        boolean out = false;
        // The internal file is created if missing and then overwritten whole. The result is true
        // only when the external file existed and the copy finished; the caller ignores it.
        if(!internalDatabase.exists())
            internalDatabase.createNewFile();

        if(externalDatabase.exists()) {
            // FileCopier closes both channels, which also closes the two streams opened here.
            FileCopier.copy(new FileInputStream(externalDatabase), new FileOutputStream(internalDatabase));
            out = true;
        }
        return out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        app = (MyApp)getApplication();
        // Set before the task starts, because downloadAll and resetData both read app.preferences.
        app.preferences = getSharedPreferences("ULTIMATEFANTACALCIO_SETTINGS", MODE_PRIVATE);

        // Must be set before LoadTask runs, since importExternalDatabase builds its target file
        // from it.
        databasePath = getDatabasePath("statistiche_voti.db").toString();
        Log.d("PATH",databasePath);
        Log.d("CARICAMENTO", "CARICAMENTO");

        statusText = (TextView)findViewById(R.id.statusTextView);
        progressText = (TextView)findViewById(R.id.progressTextView);

        resetButton = (Button)findViewById(R.id.resetButton);
        // Resets, then starts a fresh copy of this screen and finishes this one, so loading runs
        // again from scratch with the cleared keys.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetData();
                Toast.makeText(getApplicationContext(),"Reset Completo",Toast.LENGTH_SHORT).show();
                Intent i = new Intent(LoadingActivity.this,LoadingActivity.class);
                startActivity(i);
                finish();
            }
        });

        // An AsyncTask instance runs only once, so each screen instance creates and starts its
        // own; a retry comes from a new activity, as in the reset path.
        loadTask = new LoadTask();
        loadTask.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
