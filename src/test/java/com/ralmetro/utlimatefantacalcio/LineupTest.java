/*
 * Walks the lineup builder under Robolectric. A formation is chosen on Rosa_formazione_modulo,
 * players are picked role by role across the goalkeeper, defender, midfielder, forward and bench
 * screens, and the result is then viewed, shared and reloaded. Rosters go into app.rosterDatabase,
 * and each role screen is driven by tapping rows of R.id.list_giocatori. pick() asserts that no
 * activity starts before the last required tap, so it checks how many taps each screen takes to
 * advance. Saved lineups are read back through a LineupStore bound to app.preferences under the
 * roster key, and list contents are compared as sorted sets so display order does not matter.
 */
package com.ralmetro.utlimatefantacalcio;

import static com.ralmetro.utlimatefantacalcio.Screens.click;
import static com.ralmetro.utlimatefantacalcio.Screens.open;
import static com.ralmetro.utlimatefantacalcio.Screens.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmetro.lineup.LineupData;
import com.ralmetro.lineup.LineupStore;
import com.ralmetro.lineup.Player;
import com.ralmetro.utils.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class LineupTest {
    private static final String NAME = "Amici";
    private MyApp app;

    @Before
    public void setUp() throws Exception {
        app = (MyApp) RuntimeEnvironment.getApplication();
        Screens.activeRoster(app, NAME);
        Screens.loadNewsroom(app, "Milano");
    }

    @Test
    public void newLineupIsPickedRoleByRoleShownSharedAndSaved() {
        wholeRoster();
        Activity menu = Robolectric.buildActivity(Rosa_Formazione.class).setup().get();
        click(menu, "Nuova formazione");
        Activity modules = open(menu, Rosa_formazione_modulo.class);
        modules.getWindow().getDecorView().findViewWithTag("3-4-3").performClick();
        Activity screen = open(modules, Rosa_formazione_portieri.class);
        // Tap counts follow 3-4-3: one keeper, then 3, 4 and 3. Each list shows that role's whole
        // roster (3, 8, 8 and 7 players) because wholeRoster inserted every Milano player.
        screen = pick(screen, 3, 1, Rosa_formazione_difensori.class);
        screen = pick(screen, 8, 3, Rosa_formazione_centrocampisti.class);
        screen = pick(screen, 8, 4, Rosa_formazione_attaccanti.class);
        screen = pick(screen, 7, 3, Rosa_formazione_panchina.class);
        // the bench offers the 15 players not picked; num_ris is 7
        Activity view = pick(screen, 15, 7, Rosa_formazione_view.class);

        String starters = "Pasquetti Renato\nVitale Emanuele\nSantorini Paolo\nRossetti Marco\n"
                + "Zanardo Riccardo\nTestoni Gabriele\nRicciotti Simone\nPellizzi Nicola\n"
                + "Verdacchi Antonio\nSabbatini Claudio\nOliviero Daniele";
        String bench = "Corvino Alessio\nBellandi Tommaso\nMarchetto Davide\nGallucci Stefano\n"
                + "Ferrandi Luca\nCaprioli Matteo\nBrunello Giorgio";
        assertEquals(names(starters), rows(view, R.id.list_titolari));
        assertEquals(names(bench), rows(view, R.id.list_panchina));
        // The shared text is compared exactly, so it also checks line order, which the set
        // comparisons above ignore.
        assertEquals("Modulo: 3-4-3\nTitolari:\n" + starters + "\nPanchina:\n" + bench, shared(view));

        LineupStore saved = new LineupStore();
        saved.setPreferences(app.preferences);
        saved.load(NAME);
        assertEquals("3-4-3", saved.getFormation());
        // The saved bench keeps the same order as the shared text.
        assertEquals(Arrays.asList(bench.split("\n")), saved.getBench());
    }

    @Test
    public void moduleNeedsEnoughDefendersMidfieldersAndForwards() {
        // 1 goalkeeper, 4 defenders, 4 midfielders, 2 forwards
        roster("Corvino Alessio", "Vitale Emanuele", "Santorini Paolo", "Rossetti Marco",
                "Marchetto Davide", "Zanardo Riccardo", "Testoni Gabriele", "Ricciotti Simone",
                "Pellizzi Nicola", "Verdacchi Antonio", "Sabbatini Claudio");
        Activity modules = Robolectric.buildActivity(Rosa_formazione_modulo.class).setup().get();
        View root = modules.getWindow().getDecorView();
        // Each of the three formations needs more of one role than this roster has: 5 defenders, 5
        // midfielders or 3 forwards.
        for (String tag : new String[] {"5-3-2", "4-5-1", "3-4-3"})
            root.findViewWithTag(tag).performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("non ha giocatori sufficienti"));
        assertNull(shadowOf(modules).getNextStartedActivity());
        // A refused module stores nothing, neither the "difesa" preference nor a formation.
        assertFalse(app.preferences.contains("difesa"));
        assertNull(app.lineupStore.getFormation());

        root.findViewWithTag("4-4-2").performClick();
        open(modules, Rosa_formazione_portieri.class);
        // "difesa" holds the defender count of the accepted module, which is 4 for 4-4-2.
        assertEquals(4, app.preferences.getInt("difesa", 0));
        assertEquals("4-4-2", app.lineupStore.getFormation());
    }

    @Test
    public void savedLineupIsReopenedOrMissingOneIsToldApart() {
        wholeRoster();
        // A forward held only in memory must not count as a saved lineup.
        app.lineupStore.addForward("Oliviero Daniele");
        Activity menu = Robolectric.buildActivity(Rosa_Formazione.class).setup().get();
        click(menu, "Formazione salvata");
        assertEquals("Non sono presenti formazioni salvate per la rosa: " + NAME, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        LineupStore lineup = new LineupStore();
        lineup.setPreferences(app.preferences);
        lineup.setKey(NAME);
        lineup.setFormation("5-4-1");
        lineup.addGoalkeeper("Corvino Alessio");
        lineup.addForward("Verdacchi Antonio");
        lineup.addBench("Bellandi Tommaso");
        // A lineup with only one keeper, one forward and one bench player is saved and shown as it
        // is, with no completeness check.
        lineup.save();
        click(menu, "Formazione salvata");
        Activity view = open(menu, Rosa_formazione_view.class);
        assertEquals("Modulo: 5-4-1\nTitolari:\nCorvino Alessio\nVerdacchi Antonio\nPanchina:\nBellandi Tommaso", shared(view));
        assertEquals(names("Corvino Alessio\nVerdacchi Antonio"), rows(view, R.id.list_titolari));

        // Reopening after the new save must show the change: with the keeper cleared, only the
        // forward remains.
        lineup.clearGoalkeepers();
        lineup.save();
        click(menu, "Formazione salvata");
        assertEquals(names("Verdacchi Antonio"), rows(open(menu, Rosa_formazione_view.class), R.id.list_titolari));
    }

    @Test
    public void reimpostaStartsEachRolePickAgain() {
        wholeRoster();
        Activity modules = Robolectric.buildActivity(Rosa_formazione_modulo.class).setup().get();
        modules.getWindow().getDecorView().findViewWithTag("3-4-3").performClick();
        for (Class<? extends Activity> role : List.of(Rosa_formazione_portieri.class, Rosa_formazione_difensori.class,
                Rosa_formazione_centrocampisti.class, Rosa_formazione_attaccanti.class, Rosa_formazione_panchina.class)) {
            Activity screen = Robolectric.buildActivity(role).setup().get();
            ListView list = screen.findViewById(R.id.list_giocatori);
            // The full count is recorded before tapping, so the checks below can prove Reimposta
            // restores the list.
            int players = list.getAdapter().getCount();
            tapFirst(list);
            assertEquals(role.getSimpleName(), 1, picked());
            click(screen, "Reimposta");
            // Looked up again after Reimposta, so the count comes from the list the screen shows
            // now.
            list = screen.findViewById(R.id.list_giocatori);
            assertEquals(role.getSimpleName(), players, list.getAdapter().getCount());
            assertEquals(role.getSimpleName(), 0, picked());
        }
    }

    /**
     * Sums all five role lists, so a reset shows as 0 whichever role the tap went into.
     */
    private int picked() {
        LineupStore s = app.lineupStore;
        return s.getGoalkeepers().size() + s.getDefenders().size() + s.getMidfielders().size()
                + s.getForwards().size() + s.getBench().size();
    }

    private void wholeRoster() {
        List<String> names = new ArrayList<>();
        for (Player p : app.database.getAllPlayerStats("Milano", false)) names.add(p.getName());
        roster(names.toArray(new String[0]));
    }

    /**
     * The whole list is inserted as one roster under NAME.
     */
    private void roster(String... players) {
        app.rosterDatabase.insertRoster(new LineupData(0, new ArrayList<>(Arrays.asList(players)), NAME));
    }

    /** Checks the screen lists `rows` players, taps the first row `taps` times and opens what the last tap started. */
    private Activity pick(Activity screen, int rows, int taps, Class<? extends Activity> next) {
        ListView list = screen.findViewById(R.id.list_giocatori);
        assertEquals(rows, list.getAdapter().getCount());
        for (int i = 0; i < taps; i++) {
            // Asserted before each tap, so an early advance fails on the tap that caused it.
            assertNull(shadowOf(screen).getNextStartedActivity());
            tapFirst(list);
        }
        return open(screen, next);
    }

    /**
     * Repeated calls pick different players because a picked player leaves the list, as the bench
     * count of 15 and the count restored by Reimposta show.
     */
    private static void tapFirst(ListView list) {
        list.getAdapter().getView(0, null, list).findViewById(R.id.nome_giocatore).performClick();
    }

    /**
     * Splits on newlines into a TreeSet, so order is ignored and duplicate names collapse.
     */
    private static TreeSet<String> names(String lines) {
        return new TreeSet<>(Arrays.asList(lines.split("\n")));
    }

    /**
     * Reads each row's name view through the adapter and collects it into a TreeSet, so it
     * compares directly with names().
     */
    private static TreeSet<String> rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        TreeSet<String> names = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.nome_giocatore)).getText().toString());
        return names;
    }
}
