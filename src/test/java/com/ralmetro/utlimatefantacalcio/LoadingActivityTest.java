/*
 * Tests the startup loader LoadingActivity and the status dialog under Robolectric against
 * Screens.startDataServer. It checks the progress text, the database rows written for each
 * newsroom, the files left in the external ultimateFantacalcio folder and the screen started next.
 * Loading ends on another thread, so the tests poll with Screens.waitFor until the activity is
 * finishing, its load task is done or a new dialog is showing. The @After hook stops any server
 * and clears the proxy properties one test sets.
 */
package com.ralmetro.utlimatefantacalcio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralmetro.database.VotesDatabaseHelper;
import com.ralmetro.utils.MyApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;

import dataserver.DataServer;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private static final String[] REDAZIONI = {"Milano", "Roma", "Napoli"};
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    /**
     * Download folder, shared by all tests; several tests assert on its contents or existence.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "ultimateFantacalcio");
    private DataServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
        // System properties are JVM-wide, so clearing them keeps the dead proxy from reaching
        // later tests in the same run.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void launcherLoadsEveryNewsroomAndOpensMainThenSkipsUnchangedFiles() throws Exception {
        server = Screens.startDataServer();
        // A null intent starts the activity as a plain launch.
        LoadingActivity first = startAndFinish(null);
        for (String r : REDAZIONI) {
            assertShows(first, "Scaricamento statistiche 15-16 redazione: " + r,
                    "Scaricamento statistiche 16-17 redazione: " + r, "Scaricamento voti: " + r);
        }
        assertFalse(progress(first).contains("Errore"));
        assertStarted(MainActivity.class, shadowOf(first).getNextStartedActivity());

        VotesDatabaseHelper db = app.database;
        for (String r : REDAZIONI) {
            String[] args = {r};
            assertEquals(26, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "statistiche", "redazione=?", args));
            assertEquals(21, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "voti", "redazione=?", args));
        }
        assertEquals(5.22, db.findPlayerStats("Bellandi Tommaso", false, "Milano").getFantasyAverage(), 1e-9);
        assertEquals(4.29, db.findPlayerStats("Bellandi Tommaso", false, "Roma").getFantasyAverage(), 1e-9);
        assertEquals(5.09, db.findPlayerStats("Bellandi Tommaso", false, "Napoli").getFantasyAverage(), 1e-9);
        assertEquals(6.0, db.getVote("Bellandi Tommaso", "Milano", false).getVote(), 1e-9);
        assertEquals(7.0, db.getVote("Bellandi Tommaso", "Roma", false).getVote(), 1e-9);

        assertEquals(10, folder.list().length);
        for (File f : folder.listFiles()) {
            // Only the .csv downloads are deleted; the exported database stays, so the skip lines
            // in the second run cannot come from those files.
            if (f.getName().endsWith(".csv")) assertTrue(f.delete());
        }
        LoadingActivity second = startAndFinish(null);
        assertShows(second, "Statistiche 15-16 redazione: Milano già aggiornate",
                "Statistiche redazione: Roma già aggiornate", "Voti redazione: Napoli già aggiornati");
        assertFalse(progress(second).contains("Scaricamento"));
        // Downloads skipped as up to date are not written again, leaving only the database file.
        assertArrayEquals(new String[]{"My_App_Database.db"}, folder.list());
        assertStarted(MainActivity.class, shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void unreachableServerOrUnwritableExportShowsErrorLinesAndStillOpensMain() throws Exception {
        // a folder where the exported database goes: it can be neither written nor read back
        assertTrue(new File(folder, "My_App_Database.db").mkdirs());
        // Closing the socket frees a local port with nothing listening, and the test expects every
        // download routed through it as a proxy to fail.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + closed.getLocalPort());

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Waits on the private loadTask field instead of isFinishing; the checks that follow show
        // that a failed load still completes and opens MainActivity.
        AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(loading, "loadTask");
        Screens.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);

        assertShows(loading, "Errore statistiche 15-16 redazione: Milano",
                "Errore statistiche 16-17 redazione: Roma", "Errore voti redazione: Napoli",
                "Inizializzazione completata");
        assertFalse(progress(loading).contains("Scaricamento"));
        assertEquals("Completato", ((TextView) loading.findViewById(R.id.statusTextView)).getText().toString());
        assertStarted(MainActivity.class, shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void resetDeletesDownloadsAndStoredDatesSoTheNextStartDownloadsAgain() throws Exception {
        server = Screens.startDataServer();
        startAndFinish(null);
        // The first full load must have stored a lastModified_ key, which the reset is expected to
        // remove.
        assertTrue(app.preferences.contains("lastModified_vot_Napoli"));
        // as a status check stores it
        app.preferences.edit().putString("lastModified_giornata.csv", "any date").commit();

        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // An empty FutureTask on AsyncTask.SERIAL_EXECUTOR runs only after the tasks queued before
        // it on that executor, so get() waits for them to finish.
        FutureTask<Void> afterLoad = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(afterLoad);
        afterLoad.get();
        loading.findViewById(R.id.resetButton).performClick();
        // Runs whatever the reset click left on the main looper, so the toast, finish and restart
        // are in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(folder.exists());
        // Every lastModified_ key must be gone, including the one planted above, or the next start
        // would skip downloads.
        for (String key : app.preferences.getAll().keySet()) {
            assertFalse(key, key.startsWith("lastModified_"));
        }
        assertEquals("Reset Completo", ShadowToast.getTextOfLatestToast());
        assertTrue(loading.isFinishing());
        Intent restart = shadowOf(loading).getNextStartedActivity();
        assertStarted(LoadingActivity.class, restart);

        // Starting from the restart intent follows the path the reset takes.
        LoadingActivity next = startAndFinish(restart);
        assertShows(next, "Scaricamento statistiche 15-16 redazione: Milano", "Scaricamento voti: Napoli");
        assertFalse(progress(next).contains("già aggiornat"));
        assertTrue(new File(folder, "voti_napoli.csv").exists());
    }

    @Test
    public void statusShowsMatchdayLinesOrUnavailableWhenTheFileCannotBeRead() throws Exception {
        server = Screens.startDataServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, "Status voti", View.FIND_VIEWS_WITH_TEXT);
        View status = found.get(0);

        // Passing the previous dialog makes the wait end only on a newly shown one; null serves
        // for the first call.
        AlertDialog shown = clickForDialog(status, null);
        assertEquals("Status voti giornata 12", shadowOf(shown).getTitle().toString());
        assertEquals("Milano: completo\nRoma: completo\nNapoli: parziale", shadowOf(shown).getMessage().toString());

        assertTrue(new File(folder, "giornata.csv").delete());
        AlertDialog unavailable = clickForDialog(status, shown);
        assertEquals("Status voti NON disponibile", shadowOf(unavailable).getTitle().toString().trim());

        // Cut off after Roma, with Napoli's lines missing; the dialog treats a short file the same
        // as a missing one.
        Files.write(new File(folder, "giornata.csv").toPath(), "Status voti\n12\nMilano\ncompleto\nRoma\n".getBytes());
        AlertDialog cutShort = clickForDialog(status, unavailable);
        assertEquals("Status voti NON disponibile", shadowOf(cutShort).getTitle().toString().trim());
    }

    private static LoadingActivity startAndFinish(Intent intent) throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        // isFinishing is taken as the sign that loading ended and the next screen was started.
        Screens.waitFor(loading::isFinishing);
        return loading;
    }

    private static AlertDialog clickForDialog(View button, AlertDialog previous) throws Exception {
        button.performClick();
        // Compares by identity, so only a newly built dialog ends the wait.
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String progress(Activity activity) {
        return ((TextView) activity.findViewById(R.id.progressTextView)).getText().toString();
    }

    private static void assertShows(Activity activity, String... lines) {
        String shown = progress(activity);
        // The whole progress text is the failure message, so a missing line can be seen against
        // what was shown.
        for (String line : lines) assertTrue(shown, shown.contains(line));
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        // Compares full class names, so a screen with the same simple name in another package does
        // not pass.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
