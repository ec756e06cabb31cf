/*
 * Exercises the matchday score calculation end to end through its screens under Robolectric. Each
 * test prepares state through MyApp: a saved lineup, a roster, report or tactics settings, or an
 * ad hoc set of Milano players and votes built by lineup(). It then opens Rosa_calcolo_result,
 * either directly or by clicking through Rosa_main and Rosa_calcolo, and compares the rendered
 * rows, the total and goals pair, and the shared text. The view-reading helpers flatten everything
 * to strings so each expected outcome fits in one assertion.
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
import android.widget.ToggleButton;

import com.ralmetro.lineup.LineupData;
import com.ralmetro.lineup.LineupStore;
import com.ralmetro.lineup.Player;
import com.ralmetro.lineup.PlayerScore;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.lineup.TacticsSettings;
import com.ralmetro.utils.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class CalculationTest {
    private static final String NAME = "Amici";
    // Milano sample votes: Corvino 6.5 + clean sheet 1 = 7.5; Santorini 7 + goal 3 = 10;
    // Ferrandi 6 - yellow 0.5 = 5.5; Marchetto did not play, bench Gallucci 6.5 comes in;
    // Ricciotti 6.5 + assist 1 = 7.5; Lombardini 7 + goal 3 = 10; Deluca 6; Amodeo 6.5;
    // Sabbatini 6.5 + set-piece assist 1 = 7.5; Fontanella 6.5; Verdacchi 7.5 + 2 goals 6 - missed
    // penalty 3 = 10.5. Total 84; goals: 84 - 66 = 18 > 0, 13, 8, 3 -> 4.
    private static final String GK = "Corvino Alessio";
    /**
     * Each list is kept in pick order because lineupPickedOnTheListThenReservesThenResult compares
     * the stored role lists against them with equals.
     */
    private static final List<String> DEF = List.of("Santorini Paolo", "Ferrandi Luca", "Marchetto Davide");
    private static final List<String> MID = List.of("Ricciotti Simone", "Lombardini Andrea", "Deluca Federico", "Amodeo Lorenzo");
    private static final List<String> FWD = List.of("Sabbatini Claudio", "Fontanella Pietro", "Verdacchi Antonio");
    private static final String SUB = "Gallucci Stefano";
    private MyApp app;

    /**
     * Runs before every test, so each test starts from the same Screens setup for roster NAME and
     * newsroom Milano.
     */
    @Before
    public void setUp() throws Exception {
        app = (MyApp) RuntimeEnvironment.getApplication();
        Screens.activeRoster(app, NAME);
        Screens.loadNewsroom(app, "Milano");
    }

    @Test
    public void savedLineupIsCalculatedAndShared() {
        saveLineup();
        Activity main = Robolectric.buildActivity(Rosa_main.class).setup().get();
        main.findViewById(R.id.rosa_calc).performClick();
        Activity calc = open(main, Rosa_calcolo.class);
        click(calc, "Usa formazione salvata");
        Activity result = open(calc, Rosa_calcolo_result.class);

        assertEquals("84 / 4", total(result));
        // The starter who did not play stays in the rows as s.v. and is followed by the bench
        // player marked (sost.) who took his place.
        assertTrue(rows(result).contains("D Marchetto Davide s.v., (sost.) D Gallucci Stefano 6.5, C Ricciotti Simone 7.5"));
        String shared = shared(result);
        assertTrue(shared, shared.startsWith("Calcolo Giornata:\nP - Corvino Alessio 7.5\nD - Santorini Paolo 10\n"));
        assertTrue(shared, shared.contains("D - Marchetto Davide s.v.\n(sost.) D - Gallucci Stefano 6.5\n"));
        // The shared text ends with the away factor 0, the total and the goals, the same 84 and 4
        // that the screen shows.
        assertTrue(shared, shared.endsWith("Fattore campo: fuori casa 0\nTotale: 84\nGol: 4"));
    }

    @Test
    public void lineupPickedOnTheListThenReservesThenResult() {
        // Two reserves means the result screen should open on the second reserve tap and not
        // before.
        report(r -> r.setReserves(2));
        List<String> roster = new ArrayList<>(List.of(GK, SUB, "Bellandi Tommaso", "Vitale Emanuele"));
        roster.addAll(DEF);
        roster.addAll(MID);
        roster.addAll(FWD);
        // Fourteen names in all: the keeper, three more bench players and the ten outfield
        // starters, which is the count the list must show again after Azzera.
        app.rosterDatabase.insertRoster(new LineupData(0, new ArrayList<>(roster), NAME));
        Activity calc = Robolectric.buildActivity(Rosa_calcolo.class).setup().get();
        ListView list = calc.findViewById(R.id.list_titolari);
        TextView hint = calc.findViewById(R.id.scegli_text);

        tap(list, GK);
        tap(list, "Ferrandi Luca");
        click(calc, "Azzera");
        // Azzera must put back both tapped players and empty the stored goalkeeper and defender
        // lists.
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("Scegli i titolari (0/11)", hint.getText().toString());
        assertTrue(app.lineupStore.getGoalkeepers().isEmpty() && app.lineupStore.getDefenders().isEmpty());

        tap(list, GK);
        for (List<String> role : List.of(DEF, MID, FWD))
            for (String name : role) tap(list, name);
        // The hint moves from starters to reserves once the eleventh starter is tapped.
        assertEquals("Scegli le riserve (0/2)", hint.getText().toString());
        tap(list, SUB);
        // One reserve out of two must not open the result yet.
        assertNull(shadowOf(calc).getNextStartedActivity());
        tap(list, "Bellandi Tommaso");
        Activity result = open(calc, Rosa_calcolo_result.class);
        LineupStore picked = app.lineupStore;
        assertEquals(List.of(GK), picked.getGoalkeepers());
        assertEquals(DEF, picked.getDefenders());
        assertEquals(MID, picked.getMidfielders());
        assertEquals(FWD, picked.getForwards());
        assertEquals(List.of(SUB, "Bellandi Tommaso"), picked.getBench());
        // Same 84 / 4 as the saved lineup, because only the first bench player is needed to
        // replace the starter who did not play.
        assertEquals("84 / 4", total(result));
    }

    @Test
    public void homeFactorAddsTheReportsHomeValue() {
        saveLineup();
        Activity calc = Robolectric.buildActivity(Rosa_calcolo.class).setup().get();
        View toggle = calc.findViewById(R.id.fattore_campo);
        // The click must set app.homeMatch before the calculation runs, since the result reads the
        // home factor.
        toggle.performClick();
        assertTrue(app.homeMatch);
        click(calc, "Usa formazione salvata");
        Activity result = open(calc, Rosa_calcolo_result.class);
        // 84 + 1; 85 - 66 = 19 -> 4 goals
        assertEquals("85 / 4", total(result));
        assertEquals("Fattore campo: in casa", text(result, R.id.fatt_campo));
        assertEquals("1.0", text(result, R.id.fatt_campo_val));
        // Switching off and on again, then building a fresh Rosa_calcolo, checks that the choice
        // outlives the screen that made it.
        toggle.performClick();
        assertFalse(app.homeMatch);
        toggle.performClick();
        Activity reopened = Robolectric.buildActivity(Rosa_calcolo.class).setup().get();
        assertTrue(((ToggleButton) reopened.findViewById(R.id.fattore_campo)).isChecked());
    }

    @Test
    public void substitutionsByRoleAnyRoleLimitAndOfficeVote() {
        // D1 and A1 did not play; on the bench A8 did not play either, C8 and D8 did.
        String team = "P1:6 D1:- A1:- | A8:- C8:7 D8:6.5";
        lineup(team);
        // only a defender may replace D1: P1 6 + clean sheet 1 + D8 6.5 = 13.5
        assertEquals("P P1 7, D D1 s.v., (sost.) D D8 6.5, A A1 s.v. = 13.5 / 0", result());

        // report() loads before it changes anything, so settings pile up within this test:
        // any-role substitution stays on for the next case.
        report(r -> r.setSubstitutionRole(true));
        lineup(team);
        // 13.5 + C8 7 for A1
        assertEquals("P P1 7, D D1 s.v., (sost.) D D8 6.5, A A1 s.v., (sost.) C C8 7 = 20.5 / 0", result());

        // Any-role substitution is still on here, but a limit of one substitution stops the
        // midfielder from replacing A1.
        report(r -> r.setSubstitutions(1));
        lineup(team);
        assertEquals("P P1 7, D D1 s.v., (sost.) D D8 6.5, A A1 s.v. = 13.5 / 0", result());

        // Three substitutions and role-only again, so no bench player fits A1; the office reserve
        // then gives A1 a vote of 5.
        report(r -> { r.setSubstitutions(3); r.setSubstitutionRole(false); r.setOfficeReserve(true); });
        lineup(team);
        // 13.5 + office vote 5 for A1
        assertEquals("P P1 7, D D1 s.v., (sost.) D D8 6.5, A A1 5 = 18.5 / 0", result());
    }

    @Test
    public void defenceModifierBands() {
        tactics(true, false);
        // keeper and the three best defenders, over 4; keepers get the clean sheet 1
        String[][] cases = {
                {"P1:6 D1:6 D2:6 D3:6 D4:6", "32"},              // four defenders: (6+6+6+6)/4 = 6 -> +1; 7 + 24 + 1
                {"P1:6.5 D1:5 D2:7 D3:5 D4:7 D5:6.5", "41"},     // (6.5+7+7+6.5)/4 = 6.75 -> +3; 7.5 + 30.5 + 3
                {"P1:7 D1:4 D2:7 D3:4 D4:7 D5:7", "43"},         // 7 -> +6; 8 + 29 + 6
                {"P1:5.5 D1:5.5 D2:6 D3:5.5 D4:5.5 D5:5", "34"}, // (5.5+6+5.5+5.5)/4 = 5.625 -> 0; 6.5 + 27.5
                {"P1:7 D1:7 D2:7 D3:7", "29"},                   // three defenders: none; 8 + 21
        };
        // Each case rebuilds the data from scratch, so one case's players never reach the next.
        for (String[] c : cases) {
            lineup(c[0]);
            // The lineup spec is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1] + " / 0", total());
        }
    }

    @Test
    public void attackModifierForForwardsWithoutGoals() {
        tactics(false, true);
        // 6.5 +0.5, 7 +1, 7.5 +1.5, 8 +2; A5 scored (7 + 3), A6 6 gets nothing; C1 is no forward
        lineup("C1:7 A1:6.5 A2:7 A3:7.5 A4:8 A5:7:1 A6:6");
        assertEquals("C C1 7, A A1 7, A A2 8, A A3 9, A A4 10, A A5 10, A A6 6 = 57 / 0", result());
    }

    @Test
    public void cleanSheetAndGoalsFromThresholdAndBand() {
        // No conceded goals gives the keeper the clean-sheet point: 6 + 1 = 7.
        lineup("P1:6:0:0");
        assertEquals("P P1 7 = 7 / 0", result());
        // Two conceded goals take the vote to 4 (6 − 2) and remove the clean-sheet point.
        lineup("P1:6:0:2");
        assertEquals("P P1 4 = 4 / 0", result());

        // Goals start once the total exceeds 10, then one more per further band of 4: 10.5 leaves
        // 0.5 > 0 for 1 goal; 14 leaves exactly 4, which is not past the band, so 1; 14.5 leaves
        // 4.5 and then 0.5 for 2.
        report(r -> { r.setFirstGoals(10); r.setBandGoals(4); });
        String[][] cases = {{"C1:5 C2:5", "10 / 0"}, {"C1:5 C2:5.5", "10.5 / 1"},
                {"C1:7 C2:7", "14 / 1"}, {"C1:7 C2:7.5", "14.5 / 2"}};
        for (String[] c : cases) {
            lineup(c[0]);
            assertEquals(c[0], c[1], total());
        }
    }

    /**
     * Replaces the Milano data and app.lineupStore with "name:vote[:goals[:conceded]]" players,
     * starters then, after "|", the bench; the name's first letter is the role, vote "-" = did not play.
     */
    private void lineup(String team) {
        // Clearing Milano votes and stats first means the calculation sees only the players named
        // in this spec.
        app.database.deleteVotes("Milano");
        app.database.deletePlayerStats("Milano");
        // The new in-memory store has no preferences or key and is never saved; tests read it
        // through freshly built result screens.
        app.lineupStore = new LineupStore();
        boolean bench = false;
        for (String spec : team.split(" ")) {
            if (spec.equals("|")) {
                bench = true;
                continue;
            }
            // Appending ":0:0" fills missing fields: "A5:7:1" splits to [A5, 7, 1, 0, 0] and
            // "D1:-" to [D1, -, 0, 0]; only the first four fields are read.
            String[] f = (spec + ":0:0").split(":");
            String name = f[0], role = name.substring(0, 1);
            // Every player gets a stats row, including those who did not play, so a player with no
            // vote still exists in the database.
            app.database.insertPlayerStats(new Player(0, role, name, "X", "Milano", 0, 0, 0, 0, 0, 0, 0, 0));
            // With "-" no vote row is inserted, which is what the result shows as s.v.
            if (!f[1].equals("-"))
                app.database.insertVote(new PlayerScore(0, Integer.parseInt(f[2]), Integer.parseInt(f[3]),
                        0, 0, 0, 0, 0, 0, 0, 0, name, "Milano", Double.parseDouble(f[1]), role));
            // Any first letter other than P, D or C makes a forward, so "A" names land there.
            if (bench) app.lineupStore.addBench(name);
            else if (role.equals("P")) app.lineupStore.addGoalkeeper(name);
            else if (role.equals("D")) app.lineupStore.addDefender(name);
            else if (role.equals("C")) app.lineupStore.addMidfielder(name);
            else app.lineupStore.addForward(name);
        }
    }

    /**
     * Binds the store to app.preferences under NAME before saving, so it is the saved lineup that
     * "Usa formazione salvata" is expected to load.
     */
    private void saveLineup() {
        LineupStore lineup = new LineupStore();
        lineup.setPreferences(app.preferences);
        lineup.setKey(NAME);
        lineup.addGoalkeeper(GK);
        DEF.forEach(lineup::addDefender);
        MID.forEach(lineup::addMidfielder);
        FWD.forEach(lineup::addForward);
        lineup.addBench(SUB);
        lineup.save();
    }

    /**
     * Load, change, save: earlier settings saved for NAME stay in force unless the change
     * overwrites them.
     */
    private void report(Consumer<ReportSettings> change) {
        ReportSettings report = new ReportSettings().load(NAME, app.preferences);
        change.accept(report);
        report.save();
    }

    private void tactics(boolean defence, boolean attack) {
        // TacticsSettings takes attack first, the reverse of this helper's parameter order.
        TacticsSettings tactics = new TacticsSettings(attack, defence, NAME);
        tactics.setPreferences(app.preferences);
        tactics.save();
    }

    /** "role name vote, ... = total / goals" of a freshly opened result screen. */
    private String result() {
        // A new result screen is built on each call, so it reflects the current app.lineupStore
        // and database.
        Activity result = Robolectric.buildActivity(Rosa_calcolo_result.class).setup().get();
        return rows(result) + " = " + total(result);
    }

    private String total() {
        // Keeps the part after " = ", which is "total / goals"; this relies on no row text
        // containing " = ".
        return result().split(" = ")[1];
    }

    private static String total(Activity result) {
        return text(result, R.id.totale_val) + " / " + text(result, R.id.gol_val);
    }

    private static String rows(Activity result) {
        ListView list = result.findViewById(R.id.list_titolari);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(Screens.texts(list.getAdapter().getView(i, null, list)).trim().replace('\n', ' '));
        return String.join(", ", rows);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks rows up through the adapter rather than the visible children, so a row need not be on
     * screen; the click goes to the name view of that freshly built row.
     */
    private static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.nome_giocatore);
            if (row.getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        // A missing name fails the test at once instead of leaving later asserts to fail for an
        // unclear reason.
        throw new AssertionError("no row " + name);
    }
}
