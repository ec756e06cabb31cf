/*
 * Edits the general report settings of the active roster. onResume fills the form from the
 * ReportSettings stored under app.teamId, and the two toggles keep their state in Boolean fields.
 * saveSettings reads the form back into a new ReportSettings and saves it only when every field
 * holds a value. Both back and the info button call it, so the screen cannot be left with an empty
 * field, and changes are stored before the help page opens.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdTargetingOptions;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.utils.MyApp;

public class Rosa_Impostazioni_Generali extends Activity
{

	MyApp app;
	ReportSettings settings;
	/**
	 * Scratch references reused for each field in turn; only the latest lookup is held.
	 */
	EditText inputField;
	TextView riserveValueView;
	ToggleButton toggleButton;
	/**
	 * Filled from storage in onResume before any click can happen, then kept in step by the toggle
	 * listeners; saveSettings copies them as they are.
	 */
	Boolean rolesSubstitution;
	Boolean officialReserve;
	Spinner redazioneSpinner;
	private AdLayout adLayout;
	// What a signed decimal field can hold that parseDouble refuses: nothing, or a lone minus sign
	// or point, spaces aside
	static final String NOT_A_NUMBER = "-?\\.?";

	/**
	 * Fields are read in order, and the first one that is empty or holds no number returns false.
	 * save() comes only after the last field, so an empty field means nothing is persisted.
	 */
	protected boolean saveSettings ()
	{
		// A new object rather than the loaded one, so every value saved comes from the form; the
		// key and preferences are attached only in the last branch, just before save().
		settings = new ReportSettings ();
		boolean saved = true;

		// salvo redazione
		redazioneSpinner = (Spinner) findViewById (R.id.edit_redazione);
		// The chosen item's text becomes the newsroom name, matching the names onResume uses to
		// choose the spinner position.
		String entry = redazioneSpinner.getSelectedItem ().toString ();
		if (entry.matches (""))
		{
			saved = false;
			return saved;
		}
		else
		{
			settings.setNewsroom (entry);
		}

		// salvo sostituzioni
		inputField = (EditText) findViewById (R.id.edit_num_sos);
		entry = inputField.getText ().toString ();
		// Integer fields are checked only for an empty string, while the decimal fields below use
		// NOT_A_NUMBER, which also catches a lone sign or point.
		if (entry.matches (""))
		{
			saved = false;
			return saved;
		}
		else
		{
			settings.setSubstitutions (Integer.parseInt (entry));
		}

		// salvo riserve
		inputField = (EditText) findViewById (R.id.edit_num_ris);
		entry = inputField.getText ().toString ();
		if (entry.matches (""))
		{
			saved = false;
			return saved;
		}
		else
		{
			settings.setReserves (Integer.parseInt (entry));
		}

		// salvo sostituzione ruoli
		settings.setSubstitutionRole (rolesSubstitution);

		// salvo riserva d'ufficio
		settings.setOfficeReserve (officialReserve);

		// salvo valore riserva d'ufficio
		inputField = (EditText) findViewById (R.id.edit_ris_uff_val);
		// The reserve value must be a number even when the official-reserve toggle is off, because
		// this check does not depend on the toggle.
		entry = inputField.getText ().toString ();
		if (entry.trim ().matches (NOT_A_NUMBER))
		{
			saved = false;
			return saved;
		}
		else
		{
			settings.setOfficeReserveValue (Double.parseDouble (entry));
		}

		// salvo fattore campo
		inputField = (EditText) findViewById (R.id.edit_fatt_camp);
		entry = inputField.getText ().toString ();
		if (entry.trim ().matches (NOT_A_NUMBER))
		{
			saved = false;
			return saved;
		}
		else
		{
			settings.setHomeFactor (Double.parseDouble (entry));
		}

		// salvo primo gol
		inputField = (EditText) findViewById (R.id.edit_primo_gol);
		entry = inputField.getText ().toString ();
		if (entry.trim ().matches (NOT_A_NUMBER))
		{
			saved = false;
			return saved;
		}
		else
		{
			settings.setFirstGoals (Double.parseDouble (entry));
		}

		// salvo fascia gol
		inputField = (EditText) findViewById (R.id.edit_fas_gol);
		entry = inputField.getText ().toString ();
		if (entry.trim ().matches (NOT_A_NUMBER))
		{
			saved = false;
			return saved;
		}
		else
		{
			settings.setBandGoals (Double.parseDouble (entry));
		}

		// salvo portiere imbattuto
		inputField = (EditText) findViewById (R.id.edit_port_imb);
		entry = inputField.getText ().toString ();
		if (entry.trim ().matches (NOT_A_NUMBER))
		{
			saved = false;
			return saved;
		}
		else
		{
			settings.setCleanSheets (Double.parseDouble (entry));
			settings.setKey (app.teamId);
			settings.setPreferences (app.preferences);
			settings.save ();
			// The confirmation toast comes from here, so it also appears when the info button
			// triggers the save.
			Toast.makeText (this, "Modifica salvata", Toast.LENGTH_SHORT).show ();
		}
		return saved;
	}

	public void indietro_click (View view)
	{
		onBackPressed ();
	}

	public void info_click (View view)
	{
		// Saving before the help page opens means onResume, which reloads from preferences on
		// return, shows the values just entered.
		boolean saved = saveSettings ();
		if (saved)
		{
			String infoText = "<b>Redazione:</b> con quest'opzione si può scegliere da quale redazione ";
			infoText += "della GS scaricare i voti dei giocatori, i bonus/malus ed i ";
			infoText += "cartellini. <br\\><br\\>";
			infoText += "<b>Numero sostituzioni:</b> rappresenta il numero massimo di ";
			infoText += "sostituzioni effettuabili da una squadra, nel singolo calcolo. <br\\><br\\>";
			infoText += "<b>Numero di riserve:</b> rappresenta il numero massimo di riserve ";
			infoText += "selezionabili ai fini del calcolo. <br\\><br\\>";
			infoText += "<b>Sostituzione ruoli:</b> se la funzione è attiva, il sistema permette ";
			infoText += "che un giocatore di un ruolo (esempio DIFENSORE) venga sostituito ";
			infoText += "con un giocatore di un altro ruolo (esempio CENTROCAMPISTA), ";
			infoText += "seguendo l'ordine delle riserve, se e solo se non ci sono altri ";
			infoText += "giocatori dello stesso ruolo che abbiano preso il voto.<br\\><br\\>";
			infoText += "<b>Riserva d'ufficio:</b> se la funzione è attiva, nel caso in cui non ";
			infoText += "ci siano sufficienti sostituti da inserire in squadra, al momento ";
			infoText += "del calcolo, uno di questi viene sostituito dal valore della ";
			infoText += "\"riserva d'ufficio\", pari al valore personalizzato dall'utente.<br\\><br\\>";
			infoText += "<b>Fattore campo:</b> è un bonus che si applica, sulla somma totale, ";
			infoText += "alla squadra che gioca in casa.<br\\><br\\>";
			infoText += "<b>Primo gol:</b> rappresenta il valore, raggiunto il quale, la squadra ";
			infoText += "ottiene il primo gol al momento del calcolo. [es. Primo gol = 66, ";
			infoText += " se il punteggio totale è 68.5 la squadra segna 1 gol, se il ";
			infoText += "punteggio totale è 65 la squadra segna 0 gol.]<br\\><br\\>";
			infoText += "<b>Fascia gol:</b> questo valore rappresenta l'intervallo per il quale, ";
			infoText += "partendo dal valore del \"primo gol\", viene assegnato ogni gol ";
			infoText += "successivo. [es. primo gol = 66 ; fascia gol = 5 ; se il ";
			infoText += "punteggio totale raggiunge 71 la squadra segnerà il secondo gol, ";
			infoText += "se raggiunge 76 la squadra segnerà il terzo gol, e così via.<br\\><br\\>";
			infoText += "<b>Portiere imbattuto:</b> è un bonus che si applica al portiere se e ";
			infoText += "solo se lo stesso abbia preso il voto ma non abbia subito gol.";

			Intent intent = new Intent (this, HelpActivity.class);
			// The help text is passed as an HTML-style string in the "text" extra.
			intent.putExtra ("text", infoText);
			startActivity (intent);
		}
		else
		{
			Toast.makeText (this, "Non si possono lasciare campi vuoti", Toast.LENGTH_SHORT).show ();
		}
	}

	@Override
	public void onBackPressed ()
	{
		// Leaving is allowed only after a successful save; otherwise the user stays on the form
		// with a toast.
		boolean saved = saveSettings ();
		if (saved)
		{
			super.onBackPressed ();
		}
		else
		{
			Toast.makeText (this, "Non si possono lasciare campi vuoti", Toast.LENGTH_SHORT).show ();
		}
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_rosa__impostazioni__generali);
		app = (MyApp) getApplication ();

		// Its colour marks whether the reserve value applies: black when the official-reserve
		// toggle is on, grey when it is off.
		riserveValueView = (TextView) findViewById (R.id.text_ris_uff_val);

		toggleButton = (ToggleButton) findViewById (R.id.edit_sos_ruoli);

		toggleButton.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				// Perform action on clicks, depending on whether it's now checked
				if (((ToggleButton) v).isChecked ())
				{
					rolesSubstitution = true;
				}
				else
				{
					rolesSubstitution = false;
				}
			}
		});

		toggleButton = (ToggleButton) findViewById (R.id.edit_ris_uff);
		toggleButton.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				// Perform action on clicks, depending on whether it's now checked
				if (((ToggleButton) v).isChecked ())
				{
					officialReserve = true;
					riserveValueView.setTextColor (Color.BLACK);
				}
				else
				{
					officialReserve = false;
					riserveValueView.setTextColor (Color.GRAY);
				}
			}
		});

		// Initializing the adLayout and the ad targeting options.

		adLayout = (AdLayout) findViewById (R.id.adview);
		AdTargetingOptions adOptions = new AdTargetingOptions ();
		adLayout.loadAd (adOptions);
	}

	@Override
	public void onDestroy ()
	{
		adLayout.destroy ();
		super.onDestroy ();
	}

	@Override
	protected void onResume ()
	{
		super.onResume ();
		overridePendingTransition (R.anim.grow_from_middle, R.anim.shrink_to_middle);
		settings = new ReportSettings ();
		// Reloaded on every resume, so returning from the help page or another screen shows what
		// is stored, not earlier unsaved edits.
		settings = settings.load (app.teamId, app.preferences);

		// lettura redazione
		redazioneSpinner = (Spinner) findViewById (R.id.edit_redazione);
		// The three names map to spinner positions 0 to 2; any other stored name leaves the
		// spinner at its current position.
		if (settings.getNewsroom ().equals ("Milano"))
		{
			redazioneSpinner.setSelection (0);
		}
		else if (settings.getNewsroom ().equals ("Roma"))
		{
			redazioneSpinner.setSelection (1);
		}
		else if (settings.getNewsroom ().equals ("Napoli"))
		{
			redazioneSpinner.setSelection (2);
		}

		// lettura sostituzioni
		inputField = (EditText) findViewById (R.id.edit_num_sos);
		// Numbers are shown with plain string concatenation, so a stored double such as 66 appears
		// as "66.0".
		inputField.setText ("" + settings.getSubstitutions ());

		// lettura riserve
		inputField = (EditText) findViewById (R.id.edit_num_ris);
		inputField.setText ("" + settings.getReserves ());

		// lettura sostituzione ruoli
		toggleButton = (ToggleButton) findViewById (R.id.edit_sos_ruoli);
		// Sets the Boolean field as well as the toggle, because a click listener only updates the
		// field when the user taps.
		rolesSubstitution = settings.getSubstitutionRole ();
		if (rolesSubstitution)
		{
			toggleButton.setChecked (true);
		}
		else
		{
			toggleButton.setChecked (false);
		}

		// lettura valore riserva d'ufficio
		inputField = (EditText) findViewById (R.id.edit_ris_uff_val);
		inputField.setText ("" + settings.getOfficeReserveValue ());

		// lettura riserva d'ufficio
		toggleButton = (ToggleButton) findViewById (R.id.edit_ris_uff);
		// The label colour is set here as well as in the listener, so it matches the stored toggle
		// state before any tap.
		officialReserve = settings.getOfficeReserve ();
		if (officialReserve)
		{
			toggleButton.setChecked (true);
			riserveValueView.setTextColor (Color.BLACK);
		}
		else
		{
			toggleButton.setChecked (false);
			riserveValueView.setTextColor (Color.GRAY);
		}

		// lettura fattore campo
		inputField = (EditText) findViewById (R.id.edit_fatt_camp);
		inputField.setText ("" + settings.getHomeFactor ());

		// lettura primo gol
		inputField = (EditText) findViewById (R.id.edit_primo_gol);
		inputField.setText ("" + settings.getFirstGoals ());

		// lettura fascia gol
		inputField = (EditText) findViewById (R.id.edit_fas_gol);
		inputField.setText ("" + settings.getBandGoals ());

		// lettura portiere imbattuto
		inputField = (EditText) findViewById (R.id.edit_port_imb);
		inputField.setText ("" + settings.getCleanSheets ());

	}

}
