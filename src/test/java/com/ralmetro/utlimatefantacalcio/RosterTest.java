/*
 * Drives the roster screens under Robolectric against the Milano and Napoli sample data that setUp
 * loads. The tests cover creating and switching rosters from MainActivity's dialog, adding and
 * removing players in Rosa_rosa, the statistics and player-detail screens, and the guard on the
 * lineup menu. Some tests go through the UI with Screens.click and Screens.open, which run the
 * main looper and build each started screen from its intent. Others write rosters straight into
 * app.rosterDatabase with addPlayers. The row and column helpers render adapter rows on demand,
 * and StatisticsTest reuses them.
 */
package com.ralmetro.utlimatefantacalcio;

import static com.ralmetro.utlimatefantacalcio.Screens.click;
import static com.ralmetro.utlimatefantacalcio.Screens.open;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralmetro.lineup.LineupData;
import com.ralmetro.lineup.MatchStats;
import com.ralmetro.lineup.Player;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.utils.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RosterTest {
    private MyApp app;

    @Before
    public void setUp() throws Exception {
        // The runner supplies a fresh application for each test, so the preferences and databases
        // written here start empty every time.
        app = (MyApp) RuntimeEnvironment.getApplication();
        // Location permission is granted before any screen is built, so MainActivity starts
        // without asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Both newsrooms are loaded, so a roster's players can be looked up by newsroom; the tests
        // below expect Milano for a new roster.
        Screens.loadNewsroom(app, "Milano");
        Screens.loadNewsroom(app, "Napoli");
    }

    @Test
    public void firstRosterNeedsANameThenOpensRosaMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "Rosa");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing add with the name field still empty must keep the dialog open and start no
        // screen.
        dialog.findViewById(R.id.button_aggiungi).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.nome_rosa)).setText("Lupi");
        dialog.findViewById(R.id.button_aggiungi).performClick();
        assertFalse(dialog.isShowing());
        // The first roster's name is stored under the preference key nome_rosa0.
        assertEquals("Lupi", app.preferences.getString("nome_rosa0", null));
        // Creating a roster also writes its default settings: newsroom Milano and 3.0 points per
        // goal scored.
        assertEquals("Milano", new ReportSettings().load("Lupi", app.preferences).getNewsroom());
        assertEquals(3.0, new MatchStats().load("Lupi", app.preferences).getGoalsScored(), 0);
        assertEquals("Lupi", text(open(main, Rosa_main.class), R.id.rosa_selected));
    }

    @Test
    public void savedRostersOpenOnTheFirstAndCanBeSwitchedOrAdded() {
        addPlayers("Aquile", "Corvino Alessio");
        addPlayers("Lupi", "Corvino Alessio");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "Rosa");
        Rosa_main rosa = open(main, Rosa_main.class);
        // With two saved rosters, Rosa_main opens on the first one inserted, Aquile.
        assertEquals("Aquile", text(rosa, R.id.rosa_selected));

        click(rosa, "Seleziona rosa");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner1);
        spinner.setSelection(1);
        // The spinner reports its selection through a posted callback, so the looper must run
        // before app.teamId and the label change to Lupi.
        idle();
        assertEquals("Lupi", app.teamId);
        assertEquals("Lupi", text(rosa, R.id.rosa_selected));

        // Add with an empty name field leaves the spinner at two rosters.
        dialog.findViewById(R.id.button_aggiungi).performClick();
        assertEquals(2, spinner.getAdapter().getCount());
        ((EditText) dialog.findViewById(R.id.nome_rosa)).setText("Orsi");
        dialog.findViewById(R.id.button_aggiungi).performClick();
        assertEquals(3, spinner.getAdapter().getCount());
        // The new roster is appended at index 2 and gets the same default newsroom and goal weight
        // as a first roster.
        assertEquals("Orsi", spinner.getAdapter().getItem(2));
        assertEquals("Milano", new ReportSettings().load("Orsi", app.preferences).getNewsroom());
        assertEquals(3.0, new MatchStats().load("Orsi", app.preferences).getGoalsScored(), 0);

        dialog.findViewById(R.id.button_esci).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editRosterAddsNewsroomPlayersByRoleAndRemovesThem() {
        Rosa_main main = newRoster();
        click(main, "Rosa");
        Rosa_rosa rosa = open(main, Rosa_rosa.class);
        ListView roster = (ListView) rosa.findViewById(R.id.list_rosa);
        ListView players = (ListView) rosa.findViewById(R.id.list_giocatori);
        assertEquals(0, roster.getAdapter().getCount());
        // A new roster starts empty, while the player list shows all 26 players of its newsroom.
        assertEquals(26, players.getAdapter().getCount());

        ((Spinner) rosa.findViewById(R.id.filtro_ruolo)).setSelection(1);
        // Filter index 1 narrows the list to goalkeepers once the posted selection callback has
        // run.
        idle();
        List<String> keepers = column(players, R.id.nome_giocatore);
        assertEquals(asList("Pasquetti Renato", "Corvino Alessio", "Bellandi Tommaso"), keepers);
        // Rows in the newsroom list have no delete button; only roster rows show it.
        assertEquals(View.GONE, row(players, 0).findViewById(R.id.btn_cancella).getVisibility());
        tap(players, 1);
        tap(players, 2);
        // Tapping rows 1 and 2 adds those keepers to the roster in tap order.
        assertEquals(asList("Corvino Alessio", "Bellandi Tommaso"), column(roster, R.id.nome_giocatore));

        row(roster, 0).findViewById(R.id.btn_cancella).performClick();
        assertEquals(asList("Bellandi Tommaso"), column(roster, R.id.nome_giocatore));
        // Deleting a row also removes the player from the stored roster, so reading the database
        // back shows only Bellandi Tommaso.
        assertEquals(asList("Bellandi Tommaso"), app.database.getRoster("Lupi", false, "Milano", app).getPlayers());

        // a player without Milano statistics shows as "Ignoto Mario da rimuovere"
        addPlayers("Lupi", "Ignoto Mario");
        // The screen is rebuilt so that it reads the roster again, now holding a name with no
        // Milano statistics.
        roster = (ListView) Robolectric.buildActivity(Rosa_rosa.class).setup().get().findViewById(R.id.list_rosa);
        row(roster, 0).findViewById(R.id.btn_cancella).performClick();
        assertEquals(asList("Bellandi Tommaso"), app.database.getRoster("Lupi", false, "Milano", app).getPlayers());
    }

    @Test
    public void rosterStatisticsShowHighestFantaAverageFirst() {
        Rosa_main main = newRoster();
        addPlayers("Lupi", "Corvino Alessio", "Ghirardi Michele", "Rossetti Marco");
        click(main, "Statistiche");
        ListView list = (ListView) open(main, Rosa_statistiche.class).findViewById(R.id.list_giocatori);
        // Rows are ordered by fanta average, highest first: 7.72, then 6.84, then 4.3, whatever
        // the insertion order.
        assertEquals(asList("Ghirardi Michele", "Rossetti Marco", "Corvino Alessio"), column(list, R.id.gioc_Nome));
        // Averages appear without trailing zeros, so 4.3 and not 4.30.
        assertEquals(asList("7.72", "6.84", "4.3"), column(list, R.id.gioc_FM));
    }

    @Test
    public void statsButtonOpensThePlayersDetail() {
        Rosa_main main = newRoster();
        addPlayers("Lupi", "Ghirardi Michele", "Corvino Alessio");
        click(main, "Rosa");
        Rosa_rosa rosa = open(main, Rosa_rosa.class);
        ListView roster = (ListView) rosa.findViewById(R.id.list_rosa);

        // Row 0 is the keeper Corvino Alessio even though he was added second, so this list does
        // not keep insertion order.
        row(roster, 0).findViewById(R.id.btn_stat).performClick();
        DettaglioActivity keeper = open(rosa, DettaglioActivity.class);
        // The whole visible text tree is compared, including the Indietro button, so any added,
        // hidden or reordered label changes this string.
        assertEquals("Corvino Alessio\nCorvino Alessio\nGENOA - P\nMedia: 6.22\nFantamedia: 4.3\nPresenze: 6\n"
                + "Gol subiti: 11\nAssist: 0\nAmmonizioni: 1\nEspulsioni: 0\nIndietro\n",
                Screens.texts(keeper.findViewById(android.R.id.content)));
        assertImage(R.drawable.genoa, keeper, R.id.stemma);
        assertImage(R.drawable.icona_portiere, keeper, R.id.sfondo_ruolo);

        row(roster, 1).findViewById(R.id.btn_stat).performClick();
        DettaglioActivity forward = open(rosa, DettaglioActivity.class);
        // Where the keeper's detail shows Gol subiti, the forward's Gol view reads Gol segnati.
        assertEquals("Gol segnati: 4", text(forward, R.id.Gol));
        assertImage(R.drawable.inter, forward, R.id.stemma);
        assertImage(R.drawable.icona_attaccante, forward, R.id.sfondo_ruolo);
    }

    @Test
    public void lineupMenuOpensOnlyForARosterWithPlayers() {
        Rosa_main main = newRoster();
        click(main, "Formazione");
        // An empty roster starts no screen and explains why in a toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Devi inserire dei giocatori nella rosa per poter fare la formazione",
                ShadowToast.getTextOfLatestToast());

        addPlayers("Lupi", "Corvino Alessio");
        click(main, "Formazione");
        assertEquals(Rosa_Formazione.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRosterAndLoadPlayerStatsWorkAsWritten() {
        addPlayers("Aquile", "Corvino Alessio");
        addPlayers("Lupi", "Corvino Alessio", "Ghirardi Michele");
        app.rosterDatabase.deleteRoster("Aquile");
        // Deleting Aquile leaves Lupi as the only name, and Lupi keeps both of its players.
        assertEquals(asList("Lupi"), app.rosterDatabase.getTeamNames(false));
        assertEquals(2, app.database.getRoster("Lupi", false, "Milano", app).getPlayers().size());

        Player player = app.database.loadPlayerStats("Ghirardi Michele", "Milano", false);
        assertEquals("INTER", player.getTeam());
        assertEquals(4, player.getGoalsScored());
        assertEquals(7.72, player.getFantasyAverage(), 0);
    }

    /**
     * Creates the roster Lupi through MainActivity's dialog and returns the Rosa_main it opens;
     * the looper has already run inside click.
     */
    private Rosa_main newRoster() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "Rosa");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nome_rosa)).setText("Lupi");
        dialog.findViewById(R.id.button_aggiungi).performClick();
        return open(main, Rosa_main.class);
    }

    /**
     * Writes a roster straight into the database, skipping the screens; a fresh ArrayList is
     * passed, so the LineupData gets a resizable list.
     */
    private void addPlayers(String roster, String... names) {
        app.rosterDatabase.insertRoster(new LineupData(0, new ArrayList<String>(asList(names)), roster));
    }

    /**
     * Asks the adapter for a newly inflated view with no recycled one, so rows off screen can be
     * read too, and clicks on its buttons use the listeners the adapter set.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Collects the text of the view with the given id from every adapter row, in adapter order;
     * StatisticsTest uses it as well.
     */
    static List<String> column(ListView list, int id) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static void tap(ListView list, int position) {
        // The position is passed as the item id too, and the click reaches the list's item
        // listener directly.
        list.performItemClick(row(list, position), position, position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertImage(int drawable, Activity activity, int id) {
        // Robolectric records the resource each drawable was inflated from, so the image check
        // compares resource ids rather than pixels.
        assertEquals(drawable, shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    private static void idle() {
        // Runs every task posted to the main looper, such as spinner selection callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
