/*
 * Holds the shared helpers for the Robolectric tests. startDataServer starts a local DataServer
 * and routes the JVM's plain HTTP through it as a proxy. loadNewsroom fills app.database from a
 * newsroom's sample files. activeRoster and saveSettings write a roster's settings into
 * app.preferences. The screen helpers pair up: click performs a click and runs the looper, then
 * open takes the intent that click started and builds that screen from it.
 */
package com.ralmetro.utlimatefantacalcio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmetro.lineup.MatchStats;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.lineup.TacticsSettings;
import com.ralmetro.utils.MyApp;
import com.ralmetro.utils.PlayerCsvLoader;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import dataserver.DataServer;

/**
 * Helpers shared by the tests and the start runner.
 */
public class Screens {
    /**
     * Sample statistics and ratings files live here; loadNewsroom builds their names from the
     * lower-cased newsroom, so Milano reads stat_milano.csv and voti_milano.csv.
     */
    public static final String FILES = DataServer.FILES + "/service/ultimate_fantacalcio/";

    /** Starts the data server's stand-in and routes the app's HTTP through it. */
    public static DataServer startDataServer() throws Exception {
        // The port is read back from the server and not fixed here.
        DataServer server = new DataServer(new File(DataServer.FILES), 0).start();
        // These JVM-wide proxy properties apply to plain HTTP connections only, and they stay set
        // for the rest of the run.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        return server;
    }

    /** Runs the main looper until the condition holds, letting background work go on. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 60 second deadline is checked after each attempt, so the condition is always
        // evaluated at least once.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // The looper runs before every check, so results that background work posts to the
            // main thread are delivered before the condition reads them.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Makes `team` the active roster with the settings a new roster gets. */
    public static void activeRoster(MyApp app, String team) {
        app.teamId = team;
        // These are the values a new roster gets; SettingsTest's reset test expects the same
        // report values back, and it expects -0.5 for yellow cards.
        saveSettings(app, new MatchStats(team, -1.0, 3.0, 3.0, -3.0, 3.0, -0.5, -1.0, 1.0, 1.0, -2.0),
                new ReportSettings(team, "Milano", 3, 7, false, false, 5.0, 1.0, 66.0, 5.0, 1.0),
                new TacticsSettings(false, false, team));
    }

    /**
     * Each settings object needs the preferences set before save, because save writes to them.
     */
    public static void saveSettings(MyApp app, MatchStats m, ReportSettings r, TacticsSettings t) {
        m.setPreferences(app.preferences);
        m.save();
        r.setPreferences(app.preferences);
        r.save();
        t.setPreferences(app.preferences);
        t.save();
    }

    /** Loads a newsroom's sample statistics and votes straight into the database. */
    public static void loadNewsroom(MyApp app, String redazione) throws Exception {
        String r = redazione.toLowerCase();
        PlayerCsvLoader.loadPlayers(new File(FILES + "stat_" + r + ".csv"), redazione, app.database, false, app);
        PlayerCsvLoader.loadRatings(new File(FILES + "voti_" + r + ".csv"), redazione, app.database, app);
    }

    /** Clicks the view whose text is exactly the label, then runs what the click posted. */
    public static void click(Activity activity, String label) {
        ArrayList<View> views = new ArrayList<View>();
        // The platform text search matches any view that contains the label, ignoring case, so the
        // exact comparison below picks the intended view.
        activity.getWindow().getDecorView().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (((TextView) view).getText().toString().equals(label)) {
                view.performClick();
                // Running the looper after the click lets posted work, such as starting an
                // activity or showing a dialog, happen before the caller checks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Builds the screen that `from` started, checking it is `next`. */
    public static <T extends Activity> T open(Activity from, Class<T> next) {
        // Robolectric takes the intent off the queue of started activities, so each started screen
        // can be opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // The screen is built from the recorded intent, so it receives the same extras the app
        // sent.
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** The text that the screen's Condividi button sends. */
    public static String shared(Activity activity) {
        click(activity, "Condividi");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share button starts a chooser, and the actual ACTION_SEND intent is carried inside
        // it as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The texts shown in a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Visibility is checked per view, not per parent, and empty texts are skipped; buttons are
        // TextViews, so their labels are included.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The tree is walked depth-first with each parent before its children, which fixes the
            // line order that the detail screen's assertion relies on.
            for (int i = 0; i < group.getChildCount(); i++) out.append(texts(group.getChildAt(i)));
        }
        return out.toString();
    }
}
