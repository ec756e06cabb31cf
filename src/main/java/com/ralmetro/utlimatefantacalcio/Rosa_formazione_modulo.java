/*
 * Lets the user pick a formation from a button whose tag reads like "3-4-3". The three counts in
 * the tag are checked against the roster's defenders, midfielders and forwards from RoleCounter.
 * If all of them fit, they are saved to preferences, the formation and team key go into
 * app.lineupStore, and the goalkeeper screen opens with the split counts.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ralmetro.utils.MyApp;
import com.ralmetro.utils.RoleCounter;

public class Rosa_formazione_modulo extends Activity {
	MyApp app;

	public void indietro_click(View v) {
		onBackPressed();
	}

	public void modulo_click(View v) {
		// The tag must hold three integers joined by "-". Fewer parts, or a part that is not a
		// number, makes the lines below throw.
		String[] modulo = v.getTag().toString().split("-");

		RoleCounter counter = new RoleCounter(app, app.teamId);
		counter.countRoles();

		Boolean continue_creation = true;
		SharedPreferences.Editor editor = app.preferences.edit();
		// Each count is checked on its own. For example, "4-4-2" on a roster with 3 defenders
		// fails here, and the toast is shown instead.
		if (Integer.parseInt(modulo[0]) > counter.getDefenders())
			continue_creation = false;
		if (Integer.parseInt(modulo[1]) > counter.getMidfielders())
			continue_creation = false;
		if (Integer.parseInt(modulo[2]) > counter.getForwards())
			continue_creation = false;
		if (continue_creation) {
			editor.putInt("difesa", Integer.parseInt(modulo[0]));
			editor.putInt("centro", Integer.parseInt(modulo[1]));
			editor.putInt("attacco", Integer.parseInt(modulo[2]));
			editor.commit();
			app.lineupStore.setFormation(v.getTag().toString());
			app.lineupStore.setKey(app.teamId);
			Intent intent = new Intent(this,
					Rosa_formazione_portieri.class);
			intent.putExtra("modulo", modulo);
			startActivity(intent);
		} else {
			Toast.makeText(
					this,
					"La rosa attualmente selezionata non ha giocatori sufficienti per essere schierata con questo modulo",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rosa_formazione_modulo);
		app = (MyApp) getApplication();
	}
}
