/*
 * Edits the ten per-event weights stored in a MatchStats for the current team and writes them
 * back. onResume loads the stored MatchStats and copies each weight into its EditText as text.
 * saveSettings reads the same ten fields back in a fixed order and checks each one; only when all
 * ten pass does it attach the team id and preferences and call save. The back key, the back button
 * and the info button each go through saveSettings first, so the user cannot leave while any field
 * is rejected, and a toast explains why instead.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdTargetingOptions;
import com.ralmetro.lineup.MatchStats;
import com.ralmetro.utils.MyApp;

public class Rosa_Impostazioni_bonus extends Activity {
    /**
     * Set in onCreate; supplies teamId and preferences for both the load in onResume and the save
     * in saveSettings.
     */
    MyApp app;
    /**
     * Holds the weights loaded in onResume, then is replaced by a fresh object on each
     * saveSettings call.
     */
    MatchStats settings;
    /**
     * Scratch reference reused for each of the ten fields in turn; it carries no state between
     * calls.
     */
    EditText editField;
    /**
     * Banner requested in onCreate and released in onDestroy.
     */
    private AdLayout adLayout;

    // si ferma al primo campo vuoto senza salvare
    protected boolean saveSettings()
    {
        // A new MatchStats is filled from the ten fields in a fixed order. A field holding no
        // number (empty, spaces, or a lone minus sign or point) stops it before parseDouble.
        settings = new MatchStats();
        editField = (EditText) findViewById(R.id.edit_amm);
        String amm = editField.getText().toString();
        // Only the trimmed text is checked, while parseDouble gets the raw text;
        // Double.parseDouble ignores leading and trailing whitespace, so both see the same number.
        // On the first rejected field the method returns false before save, so the stored weights
        // stay as they were and the later fields are never read.
        if (amm.trim().matches(Rosa_Impostazioni_Generali.NOT_A_NUMBER)) { return false; }
        else { settings.setYellowCards(Double.parseDouble(amm)); }
        editField = (EditText) findViewById(R.id.edit_ass);
        String ass = editField.getText().toString();
        if (ass.trim().matches(Rosa_Impostazioni_Generali.NOT_A_NUMBER)) { return false; }
        else { settings.setAssists(Double.parseDouble(ass)); }
        editField = (EditText) findViewById(R.id.edit_ass_fermo);
        String assf = editField.getText().toString();
        if (assf.trim().matches(Rosa_Impostazioni_Generali.NOT_A_NUMBER)) { return false; }
        else { settings.setStandingAssists(Double.parseDouble(assf)); }
        editField = (EditText) findViewById(R.id.edit_autogol);
        String autog = editField.getText().toString();
        if (autog.trim().matches(Rosa_Impostazioni_Generali.NOT_A_NUMBER)) { return false; }
        else { settings.setOwnGoals(Double.parseDouble(autog)); }
        editField = (EditText) findViewById(R.id.edit_esp);
        String esp = editField.getText().toString();
        if (esp.trim().matches(Rosa_Impostazioni_Generali.NOT_A_NUMBER)) { return false; }
        else {settings.setRedCards(Double.parseDouble(esp)); }
        editField = (EditText) findViewById(R.id.edit_goal_segn);
        String goals = editField.getText().toString();
        if (goals.trim().matches(Rosa_Impostazioni_Generali.NOT_A_NUMBER)) { return false; }
        else { settings.setGoalsScored(Double.parseDouble(goals)); }
        editField = (EditText) findViewById(R.id.edit_goal_sub);
        String goals_sub = editField.getText().toString();
        if (goals_sub.trim().matches(Rosa_Impostazioni_Generali.NOT_A_NUMBER)) { return false; }
        else { settings.setGoalsConceded(Double.parseDouble(goals_sub)); }
        editField = (EditText) findViewById(R.id.edit_rig_par);
        String rig_par = editField.getText().toString();
        if (rig_par.trim().matches(Rosa_Impostazioni_Generali.NOT_A_NUMBER)) { return false; }
        else { settings.setPenaltiesSaved(Double.parseDouble(rig_par)); }
        editField = (EditText) findViewById(R.id.edit_rig_sbagl);
        String rig_sbagl = editField.getText().toString();
        if (rig_sbagl.trim().matches(Rosa_Impostazioni_Generali.NOT_A_NUMBER)) { return false; }
        else { settings.setPenaltiesMissed(Double.parseDouble(rig_sbagl)); }
        editField = (EditText) findViewById(R.id.edit_rig_segn);
        String rig_segn = editField.getText().toString();
        if (rig_segn.trim().matches(Rosa_Impostazioni_Generali.NOT_A_NUMBER)) { return false; }
        else { settings.setPenaltiesScored(Double.parseDouble(rig_segn)); }

        // The same team id and preferences that onResume passes to MatchStats.load are attached
        // here before save.
        settings.setKey(app.teamId);
        settings.setPreferences(app.preferences);
        settings.save();

        // This toast appears only after a completed save; on a false return the caller shows its
        // own message instead.
        Toast toast = Toast.makeText(this, "Modifica salvata", Toast.LENGTH_SHORT);
        toast.show();

        return true;
    }

    public void indietro_click(View view)
    {
        // On success this calls onBackPressed, which runs saveSettings a second time before the
        // activity finishes.
        if (saveSettings()) {
            onBackPressed();
        }
        else
        {
            Toast toast = Toast.makeText(this, "Non si possono lasciare campi vuoti", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void info_click(View view) {
        // Saving before opening help keeps the edits, since onResume refills the fields from the
        // stored values when the user comes back.
        if (saveSettings()) {
            String message = "Per i valori di <b>gol segnato, rigore segnato, rigore parato, assist, " +
                    "assist da fermo</b>(equivale agli assist effettuati da calcio di " +
                    "punizione o calcio d'angolo) è possibile definire un BONUS, che si " +
                    "sommerà ai voti dei giocatori.";
            message = message + "<br\\><br\\>";
            message = message + "Per i valori di <b>gol subito, rigore sbagliato, ammonizione " +
                    "espulsione, autogol</b>, è possibile definire un MALUS, che si sottrarrà " +
                    "ai voti dei giocatori.";
            // The message mixes HTML tags with plain text and is handed to HelpActivity under the
            // "text" extra.
            Intent help = new Intent(this, HelpActivity.class);
            help.putExtra("text", message);
            startActivity(help);
        }
        else
        {
            Toast toast = Toast.makeText(this, "Non si possono lasciare campi vuoti", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onBackPressed() {
        // When the save is rejected, super.onBackPressed is skipped, so the activity stays open
        // until every field is accepted.
        if (saveSettings())
        {
            super.onBackPressed();
        }
        else
        {
            Toast toast = Toast.makeText(this, "Non si possono lasciare campi vuoti", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rosa__impostazioni_bonus);
        this.app = (MyApp) this.getApplication();
        adLayout = (AdLayout) findViewById(R.id.adview);
        AdTargetingOptions adOptions = new AdTargetingOptions();
        adLayout.loadAd(adOptions);
    }


    @Override
    public void onDestroy() {
        // The ad view is released before the activity's own teardown runs.
        adLayout.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grow and shrink animation pair is applied each time the screen comes to the front.
        overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);

        // Reloading on every resume overwrites any unsaved text in the fields with the stored
        // values. String concatenation gives Java's default double text, so a stored 3 shows as
        // "3.0" and -0.5 as "-0.5".
        settings = new MatchStats().load(app.teamId, app.preferences);
        editField = (EditText) findViewById(R.id.edit_amm);
        editField.setText("" + settings.getYellowCards());
        editField = (EditText) findViewById(R.id.edit_ass);
        editField.setText("" + settings.getAssists());
        editField = (EditText) findViewById(R.id.edit_ass_fermo);
        editField.setText("" + settings.getStandingAssists());
        editField = (EditText) findViewById(R.id.edit_autogol);
        editField.setText("" + settings.getOwnGoals());
        editField = (EditText) findViewById(R.id.edit_esp);
        editField.setText("" + settings.getRedCards());
        editField = (EditText) findViewById(R.id.edit_goal_segn);
        editField.setText("" + settings.getGoalsScored());
        editField = (EditText) findViewById(R.id.edit_goal_sub);
        editField.setText("" + settings.getGoalsConceded());
        editField = (EditText) findViewById(R.id.edit_rig_par);
        editField.setText("" + settings.getPenaltiesSaved());
        editField = (EditText) findViewById(R.id.edit_rig_sbagl);
        editField.setText("" + settings.getPenaltiesMissed());
        editField = (EditText) findViewById(R.id.edit_rig_segn);
        editField.setText("" + settings.getPenaltiesScored());
    }
}
