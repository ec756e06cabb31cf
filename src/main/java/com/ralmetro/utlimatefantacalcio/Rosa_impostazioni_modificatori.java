/*
 * Edits the team's two modifier switches, attack and defense, which are stored as TacticsSettings.
 * onResume loads the saved values into the fields and the toggles, and the toggle listeners copy
 * each click into the fields. saveSettings writes both fields back under app.teamId. Saving
 * happens when the user leaves with back or opens the help text, so the latest choice is stored
 * before either screen change.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ralmetro.lineup.TacticsSettings;
import com.ralmetro.utils.MyApp;

public class Rosa_impostazioni_modificatori extends Activity {
	MyApp app;
	ToggleButton toggle;
	TacticsSettings settings;
	/**
	 * Mirror of the attack toggle. It is set from settings in onResume and by the toggle's
	 * listener, and read by saveSettings.
	 */
	protected boolean attackModifier;
	protected boolean defenseModifier;

	/**
	 * Builds a new TacticsSettings rather than editing the one loaded in onResume, so only the
	 * key, the two modes and the preferences are set before save. After saving it shows a toast
	 * and returns true.
	 */
	protected boolean saveSettings() {
		settings = new TacticsSettings();
		settings.setKey(app.teamId);
		settings.setAttackMode(attackModifier);
		settings.setDefenseMode(defenseModifier);
		settings.setPreferences(app.preferences);
		settings.save();
		Toast.makeText(this, "Modifica salvata", Toast.LENGTH_SHORT).show();
		return true;
	}

	public void indietro_click(View v) {
		onBackPressed();
	}

	public void info_click(View v) {

		// Saving first means the switches are stored even if the user never leaves through the
		// back button.
		if (saveSettings()) {
			// The text is HTML for HelpActivity: "&#62" and "&#60" are the > and < characters, and
			// the Java literal "<br\\>" is the text "<br\>".
			String text = "";
			text += "<b>Modificatore Difesa</b><br\\> Viene calcolato solo se il portiere e almeno 4 difensori portano punteggio alla squadra."
					+ "Vengono considerati, per il calcolo, il voto del portiere e i 3 migliori voti dei difensori, viene quindi calcolata la media aritmetica di questi 4 valori.";
			text += "<br\\><br\\>";
			text += "<b>Punteggio</b><br\\> +6 se la media è &#62=7";
			text += "<br\\>+3 se la media è &#62 =6,5 e &#60 7<br\\>";
			text += "+1 se la media è &#62=6 e &#60 6,5<br\\><br\\>";
			text += "<b>Modificatore Attacco</b><br\\>Il modificatore incide solo ed esclusivamente sugli attaccanti che ricevono voto sufficiente, che non segnano e non sbagliano rigori.";
			text += "<br\\><br\\>";
			text += "<b>Punteggio</b><br\\> se un attaccante prende 6 il suo modificatore dell'attacco è pari a 0 ";
			text += "<br\\>se prende 6,5 il modificatore dell'attacco è pari a +0,5";
			text += "<br\\>se prende 7 il modificatore dell'attacco è pari a +1";
			text += "<br\\>se prende 7,5 il modificatore dell'attacco è pari a +1,5";
			text += "<br\\>se prende 8 o più il modificatore dell'attacco è pari a +2";
			text += "<br\\>Il modificatore dell'attacco della squadra equivale alla somma algebrica dei modificatori dell'attacco dei singoli giocatori.";
			Intent showInfo = new Intent(this, HelpActivity.class);
			showInfo.putExtra("text", text);
			startActivity(showInfo);
		} else {
			Toast.makeText(this, "Non si possono lasciare campi vuoti",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// The toggles change only the fields, so this save is what persists a change made before
		// leaving.
		if (saveSettings())
			super.onBackPressed();
		else {
			Toast.makeText(this, "Non si possono lasciare campi vuoti",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rosa_impostazioni_modificatori);
		app = (MyApp) getApplication();
		// The same toggle field is reused for both buttons. Each listener reads its own view v, so
		// reusing the field does not affect them.
		toggle = (ToggleButton) findViewById(R.id.edit_mod_att);
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((ToggleButton) v).isChecked()) {
					attackModifier = true;
				} else {
					attackModifier = false;
				}
			}
		});
		toggle = (ToggleButton) findViewById(R.id.edit_mod_dif);
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((ToggleButton) v).isChecked()) {
					defenseModifier = true;
				} else {
					defenseModifier = false;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(R.anim.grow_from_middle,
				R.anim.shrink_to_middle);
		// Reloading here instead of in onCreate means that returning from the help screen shows
		// the stored values, which saveSettings wrote before leaving.
		settings = new TacticsSettings();
		settings = settings.load(app.teamId, app.preferences);
		toggle = (ToggleButton) findViewById(R.id.edit_mod_att);
		attackModifier = settings.getAttackMode();
		if (attackModifier)
			toggle.setChecked(true);
		else
			toggle.setChecked(false);
		toggle = (ToggleButton) findViewById(R.id.edit_mod_dif);
		defenseModifier = settings.getDefenseMode();
		if (defenseModifier)
			toggle.setChecked(true);
		else
			toggle.setChecked(false);
	}
}
