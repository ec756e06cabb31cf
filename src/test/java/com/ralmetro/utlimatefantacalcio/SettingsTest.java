/*
 * Exercises the roster settings screens opened from Rosa_Impostazioni: general, bonus/malus,
 * modifiers, reset and help. The @Before method makes Titolari the active roster with default
 * settings, so each test starts from known values in app.preferences. Editing tests leave with
 * back, where a save succeeds, and then reopen the screen to see the values shown again. The
 * refusal tests check that any empty or non-numeric field blocks both back and Info, and that
 * nothing is saved. The report and weights helpers read the saved settings back for Titolari.
 */
package com.ralmetro.utlimatefantacalcio;

import static com.ralmetro.utlimatefantacalcio.Screens.click;
import static com.ralmetro.utlimatefantacalcio.Screens.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralmetro.lineup.MatchStats;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.lineup.TacticsSettings;
import com.ralmetro.utils.MyApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String TEAM = "Titolari";
    /**
     * The order matches the expected list in the general settings test: substitutions, reserves,
     * reserve value, home factor, first goals, band goals and clean sheets.
     */
    private static final int[] GENERAL = {R.id.edit_num_sos, R.id.edit_num_ris, R.id.edit_ris_uff_val,
            R.id.edit_fatt_camp, R.id.edit_primo_gol, R.id.edit_fas_gol, R.id.edit_port_imb};
    /**
     * Index i here must stay aligned with index i of weights(), because the bonus test writes
     * field i and expects weight i back.
     */
    private static final int[] BONUS = {R.id.edit_amm, R.id.edit_ass, R.id.edit_ass_fermo, R.id.edit_autogol,
            R.id.edit_esp, R.id.edit_goal_segn, R.id.edit_goal_sub, R.id.edit_rig_par, R.id.edit_rig_sbagl,
            R.id.edit_rig_segn};
    private MyApp app;

    @Before
    public void activeRoster() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        Screens.activeRoster(app, TEAM);
    }

    /**
     * A new menu is built for every call, so reopening a screen shows what was saved rather than
     * leftover view state.
     */
    private static <T extends Activity> T fromMenu(String button, Class<T> screen) {
        Activity menu = Robolectric.buildActivity(Rosa_Impostazioni.class).setup().get();
        click(menu, button);
        return open(menu, screen);
    }

    private static List<String> texts(Activity a, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(((TextView) a.findViewById(id)).getText().toString());
        return out;
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String helpText(Activity a) {
        click(a, "Info");
        return open(a, HelpActivity.class).getIntent().getStringExtra("text");
    }

    /**
     * Back with valid fields saves, finishes the screen and shows the Modifica salvata toast.
     */
    private static void assertLeaves(Activity a) {
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals("Modifica salvata", ShadowToast.getTextOfLatestToast());
    }

    private static void assertRefused(Activity a) {
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals("Non si possono lasciare campi vuoti", ShadowToast.getTextOfLatestToast());
        // With an empty field, Info must start nothing either, because it also saves before
        // opening the help.
        click(a, "Info");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private ReportSettings report() {
        return new ReportSettings().load(TEAM, app.preferences);
    }

    private double[] weights() {
        MatchStats m = new MatchStats().load(TEAM, app.preferences);
        return new double[] {m.getYellowCards(), m.getAssists(), m.getStandingAssists(), m.getOwnGoals(),
                m.getRedCards(), m.getGoalsScored(), m.getGoalsConceded(), m.getPenaltiesSaved(),
                m.getPenaltiesMissed(), m.getPenaltiesScored()};
    }

    @Test
    public void generalSettingsAreSavedOnBackAndShownAgain() {
        Activity g = fromMenu("Generali", Rosa_Impostazioni_Generali.class);
        TextView label = g.findViewById(R.id.text_ris_uff_val);
        // The reserve value label starts gray because the active roster's reserve toggle is off.
        assertEquals(Color.GRAY, label.getCurrentTextColor());
        ((Spinner) g.findViewById(R.id.edit_redazione)).setSelection(1);
        set(g, R.id.edit_num_sos, "2");
        set(g, R.id.edit_fas_gol, "4.5");
        // Both toggles start off, so one click turns each on, and the reserve toggle turns the
        // label black.
        g.findViewById(R.id.edit_sos_ruoli).performClick();
        g.findViewById(R.id.edit_ris_uff).performClick();
        assertEquals(Color.BLACK, label.getCurrentTextColor());
        assertLeaves(g);

        g = fromMenu("Generali", Rosa_Impostazioni_Generali.class);
        // Spinner index 1, chosen before leaving, is Roma.
        assertEquals("Roma", ((Spinner) g.findViewById(R.id.edit_redazione)).getSelectedItem().toString());
        // Only substitutions (2) and band goals (4.5) were edited; the rest keep the values that
        // activeRoster wrote.
        assertEquals(Arrays.asList("2", "7", "5.0", "1.0", "66.0", "4.5", "1.0"), texts(g, GENERAL));
        assertTrue(((ToggleButton) g.findViewById(R.id.edit_sos_ruoli)).isChecked());
        ToggleButton reserve = g.findViewById(R.id.edit_ris_uff);
        label = g.findViewById(R.id.text_ris_uff_val);
        assertTrue(reserve.isChecked());
        assertEquals(Color.BLACK, label.getCurrentTextColor());
        reserve.performClick();
        // Turning the reserve toggle off grays the label again at once, without leaving the
        // screen.
        assertEquals(Color.GRAY, label.getCurrentTextColor());
    }

    @Test
    public void generalInfoSavesAndShowsTheHelp() {
        Activity g = fromMenu("Generali", Rosa_Impostazioni_Generali.class);
        set(g, R.id.edit_num_ris, "5");
        click(g, "Info");
        // Info saves before it opens the help, so the edited reserves value of 5 is already
        // stored.
        assertEquals(5, report().getReserves());
        HelpActivity help = open(g, HelpActivity.class);
        assertEquals("Aiuto", texts(help, R.id.title).get(0));
        assertTrue(texts(help, R.id.help_text).get(0).startsWith("Redazione: con quest'opzione"));
    }

    @Test
    public void generalEmptyFieldRefusesToLeaveAndSavesNothing() {
        Activity g = fromMenu("Generali", Rosa_Impostazioni_Generali.class);
        set(g, R.id.edit_num_sos, "2");
        set(g, R.id.edit_port_imb, "");
        assertRefused(g);
        set(g, R.id.edit_port_imb, "-");
        // A lone minus sign is refused just as an empty field is.
        assertRefused(g);
        // The 2 typed earlier was never saved; substitutions is still the default of 3.
        assertEquals(3, report().getSubstitutions());
    }

    @Test
    public void bonusWeightsAreSavedOnBackAndShownAgain() {
        Activity b = fromMenu("Bonus/Malus", Rosa_Impostazioni_bonus.class);
        double[] edited = new double[10];
        for (int i = 0; i < 10; i++) {
            // For example, field 3 gets 3.5; "" + double renders 3.5 as "3.5", which is the text
            // that the reopened screen must show.
            edited[i] = i + 0.5;
            set(b, BONUS[i], "" + edited[i]);
        }
        assertLeaves(b);
        assertArrayEquals(edited, weights(), 0);

        b = fromMenu("Bonus/Malus", Rosa_Impostazioni_bonus.class);
        assertEquals("[0.5, 1.5, 2.5, 3.5, 4.5, 5.5, 6.5, 7.5, 8.5, 9.5]", texts(b, BONUS).toString());
        assertTrue(helpText(b).contains("BONUS"));
    }

    @Test
    public void bonusEmptyFieldRefusesToLeaveAndSavesNothing() {
        Activity b = fromMenu("Bonus/Malus", Rosa_Impostazioni_bonus.class);
        set(b, R.id.edit_amm, "9");
        set(b, R.id.edit_rig_segn, "");
        assertRefused(b);
        set(b, R.id.edit_rig_segn, ".");
        assertRefused(b);
        // Yellow cards keeps the default -0.5 although 9 was typed, because a lone dot in another
        // field blocked the save.
        assertEquals(-0.5, weights()[0], 0);
    }

    @Test
    public void modifiersAreSavedOnBackAndShownAgain() {
        Activity m = fromMenu("Modificatori", Rosa_impostazioni_modificatori.class);
        // One click turns the attack modifier on; the defense modifier is left off and must still
        // read off after reopening.
        m.findViewById(R.id.edit_mod_att).performClick();
        assertLeaves(m);

        m = fromMenu("Modificatori", Rosa_impostazioni_modificatori.class);
        assertTrue(((ToggleButton) m.findViewById(R.id.edit_mod_att)).isChecked());
        assertFalse(((ToggleButton) m.findViewById(R.id.edit_mod_dif)).isChecked());
        assertTrue(helpText(m).contains("Modificatore Difesa"));
    }

    @Test
    public void resetWritesTheDefaultsOnlyOnSi() {
        // Values unlike the defaults are saved first, so the reset result can be told apart from
        // the starting state.
        Screens.saveSettings(app, new MatchStats(TEAM, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
                new ReportSettings(TEAM, "Roma", 1, 2, true, true, 0, 0, 0, 0, 0),
                new TacticsSettings(true, true, TEAM));
        Activity menu = Robolectric.buildActivity(Rosa_Impostazioni.class).setup().get();
        click(menu, "Reset");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Vuoi davvero resettare le impostazioni?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dialog's click handling is posted, so the looper runs before the settings are read;
        // No leaves substitutions at 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, report().getSubstitutions());

        click(menu, "Reset");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReportSettings r = report();
        // Sì writes the same report values that activeRoster uses for a new roster.
        assertEquals(Arrays.asList(3, 7, false, false, 5.0, 1.0, 66.0, 5.0, 1.0),
                Arrays.asList(r.getSubstitutions(), r.getReserves(), r.getSubstitutionRole(), r.getOfficeReserve(),
                        r.getOfficeReserveValue(), r.getHomeFactor(), r.getFirstGoals(), r.getBandGoals(),
                        r.getCleanSheets()));
        assertArrayEquals(new double[] {-0.5, 1.0, 1.0, -2.0, -1.0, 3.0, -1.0, 3.0, -3.0, 3.0}, weights(), 0);
        TacticsSettings t = new TacticsSettings().load(TEAM, app.preferences);
        // Both modifiers, saved as on above, are off after the reset.
        assertFalse(t.getAttackMode() || t.getDefenseMode());
    }

    @Test
    public void helpShowsItsHtmlTextAndTheFaqTitle() {
        Intent intent = new Intent(app, HelpActivity.class)
                .putExtra("text", "<b>Domanda</b><br>Risposta").putExtra("faq", true);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        // The <br> tag is rendered as a newline and the bold tag adds no text, so the view reads
        // Domanda, newline, Risposta.
        assertEquals(Arrays.asList("Domanda\nRisposta", "F.A.Q."), texts(help, R.id.help_text, R.id.title));
    }
}
