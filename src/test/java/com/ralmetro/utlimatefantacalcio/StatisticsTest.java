/*
 * Tests the statistics list that StatisticheLoadingActivity fills in the background, both with a
 * roster and without one. Each test loads the newsroom data it needs, builds MainActivity through
 * main(), then waits with loaded() until the list has an adapter. Searching filters asynchronously
 * too, so results are awaited with Screens.waitFor before they are read through RosterTest.column.
 */
package com.ralmetro.utlimatefantacalcio;

import static com.ralmetro.utlimatefantacalcio.Screens.click;
import static com.ralmetro.utlimatefantacalcio.RosterTest.column;
import static com.ralmetro.utlimatefantacalcio.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.database.DataSetObserver;
import android.widget.EditText;
import android.widget.ListView;

import com.ralmetro.utils.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * The runner supplies a new application for each test, so the database starts empty and holds
     * only the newsrooms that each test loads.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @Test
    public void mainButtonListsTheRosterNewsroomsPlayersHighestFantaAverageFirst() throws Exception {
        Screens.loadNewsroom(app, "Milano");
        Screens.loadNewsroom(app, "Napoli");
        MainActivity main = main();
        click(main, "Rosa");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nome_rosa)).setText("Lupi");
        dialog.findViewById(R.id.button_aggiungi).performClick();
        open(main, Rosa_main.class);

        click(main, "Statistiche");
        // The screen fills its list in the background, so loaded waits until the adapter is set.
        ListView list = loaded(open(main, StatisticheLoadingActivity.class));
        List<String> names = column(list, R.id.gioc_Nome);
        List<String> fanta = column(list, R.id.gioc_FM);
        assertEquals(26, names.size());
        // For a roster, the list holds all 26 players of the roster's newsroom, sorted by fanta
        // average with the highest first.
        assertEquals(Arrays.asList("Ghirardi Michele", "Sabbatini Claudio"), names.subList(0, 2));
        assertEquals(Arrays.asList("7.72", "7.18"), fanta.subList(0, 2));
        assertEquals("Corvino Alessio", names.get(25));
    }

    @Test
    public void searchFiltersByNameAndANoMatchEmptiesTheList() throws Exception {
        // no roster: the default newsroom, Napoli
        Screens.loadNewsroom(app, "Napoli");
        MainActivity main = main();
        click(main, "Statistiche");
        // Without a roster, the list comes from Napoli, the only newsroom loaded here.
        StatisticheLoadingActivity stats = open(main, StatisticheLoadingActivity.class);
        ListView list = loaded(stats);
        assertEquals(26, list.getAdapter().getCount());
        EditText search = (EditText) stats.findViewById(R.id.cerca);

        search.setText("rossetti");
        // The search is lower-case but matches Rossetti Marco, and filtering finishes later, so
        // the test waits for the count to become 1.
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Rossetti Marco"), column(list, R.id.gioc_Nome));

        // A one-element array lets the anonymous observer change a flag that the lambda below can
        // read.
        boolean[] published = {false};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                published[0] = true;
            }

            @Override
            public void onInvalidated() {
                published[0] = true;
            }
        });
        search.setText("zzz");
        // Waiting for the adapter's next notification makes sure the result for zzz has been
        // published before the empty count is checked.
        Screens.waitFor(() -> published[0]);
        assertEquals(0, list.getAdapter().getCount());
    }

    private MainActivity main() {
        // The permission is granted before MainActivity is built, so it starts without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ListView loaded(StatisticheLoadingActivity stats) throws Exception {
        ListView list = (ListView) stats.findViewById(R.id.list_giocatori);
        // The adapter is set only when the background load ends, so null means the data is not
        // ready yet.
        Screens.waitFor(() -> list.getAdapter() != null);
        return list;
    }
}
