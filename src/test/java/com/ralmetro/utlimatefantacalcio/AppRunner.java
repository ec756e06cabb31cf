/*
 * Drives one full cold start under Robolectric with the local data server running. It waits for
 * LoadingActivity to finish, follows the intent that activity started into MainActivity, and
 * prints each screen's texts plus MyApp's saved roster names, active roster id and count of Milano
 * player stats. The outer finally stops the server even if any step throws.
 */
package com.ralmetro.utlimatefantacalcio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralmetro.utils.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dataserver.DataServer;

/**
 * Starts the app in its host the way Android does (MyApp, then the launcher LoadingActivity)
 * against the data server's stand-in, through to MainActivity, and prints what the screens show.
 * Run it with: mvn -B test -Dtest=AppRunner
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void start() throws Exception {
        DataServer server = Screens.startDataServer();
        try {
            final Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            try {
                // The inner finally prints the loading screen even when the wait fails, so a
                // stalled load still shows its progress text.
                Screens.waitFor(() -> loading.isFinishing());
            } finally {
                System.out.println("=== LoadingActivity ===");
                System.out.print(Screens.texts(loading.getWindow().getDecorView()));
            }
            Intent next = shadowOf(loading).getNextStartedActivity();
            System.out.println("=== " + next.getComponent().getShortClassName() + " ===");
            // Building MainActivity from the captured intent gives it exactly what the loading
            // screen sent, extras included.
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            System.out.print(Screens.texts(main.getWindow().getDecorView()));
            MyApp app = (MyApp) main.getApplication();
            System.out.println("Rose salvate: " + app.rosterNames + ", rosa attiva: " + app.teamId);
            System.out.println("Giocatori in database (Milano): " + app.database.getAllPlayerStats("Milano", false).size());
        } finally {
            server.stop();
        }
    }
}
