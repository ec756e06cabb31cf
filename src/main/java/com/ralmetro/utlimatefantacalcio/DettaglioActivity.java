/*
 * Shows one player's detail screen, filling its labels and two images from string extras that the
 * launching screen puts on the Intent. onCreate reads each value once: the name, team and role,
 * the averages, appearances, goals, assists and cards. It then picks a crest from the upper-cased
 * team name and an icon from the role code. No state outlives onCreate except the view fields, and
 * indietro_click just goes back.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class DettaglioActivity extends Activity{

    /**
     * The launching Intent, kept as a field although only onCreate reads it.
     */
    private Intent intent;
    /**
     * One TextView reference reused for every label; each findViewById replaces it just before its
     * setText, so a lookup and its text must stay paired.
     */
    private TextView textView;
    private ImageView imageView;

    /**
     * Back handler referenced by name from the layout, so it must stay public and take a single
     * View parameter.
     */
    public void indietro_click(View view) {
       onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dettaglio);

        intent = getIntent();

        textView=(TextView)findViewById(R.id.Nome);
        textView.setText(intent.getStringExtra("nome"));
        textView = (TextView) findViewById(R.id.title);
        textView.setText(intent.getStringExtra("nome"));
        // Read before the labels because it decides both the goal caption and the role icon
        // further down.
        String ruolo = intent.getStringExtra("r");
        textView = (TextView) findViewById(R.id.Squadra_ruolo);
        // Joined with " - ", e.g. team "T" and role "D" show as "T - D".
        textView.setText(intent.getStringExtra("squadra") + " - " + ruolo);
        textView = (TextView) findViewById(R.id.Media);
        // Statistics arrive already as text, so they are shown exactly as sent, with no formatting
        // or rounding.
        textView.setText("Media: " + intent.getStringExtra("m"));
        textView = (TextView) findViewById(R.id.Fantamedia);
        textView.setText("Fantamedia: " + intent.getStringExtra("fm"));
        textView = (TextView) findViewById(R.id.Presenze);
        textView.setText("Presenze: " + intent.getStringExtra("p"));
        textView=(TextView)findViewById(R.id.Gol);
        // Only the code "P" gets the goals-conceded caption; every other code, including an
        // unknown one, falls through to goals scored.
        if(ruolo.equals("P")) {
            textView.setText("Gol subiti: " + intent.getStringExtra("g"));
        } else {
            textView.setText("Gol segnati: " + intent.getStringExtra("g"));
        }
        textView = (TextView) findViewById(R.id.Assist);
        textView.setText("Assist: " + intent.getStringExtra("as"));
        textView = (TextView) findViewById(R.id.Ammonizioni);
        textView.setText("Ammonizioni: " + intent.getStringExtra("a"));
        textView = (TextView) findViewById(R.id.Espulsioni);
        textView.setText("Espulsioni: " + intent.getStringExtra("e"));

        imageView = (ImageView) findViewById(R.id.stemma);
        // Upper-casing with Locale.ROOT makes the matches below ignore the input's case and the
        // device language, e.g. a mixed-case name still equals its all-caps entry.
        String squadra = intent.getStringExtra("squadra").toUpperCase(Locale.ROOT);
        // Logged at error level, so the team name shows in logcat even when lower levels are
        // filtered out.
        Log.e("UtlimateFantacalcio", "squadra " + squadra);
        // Exact match against a fixed list of twenty names; a name outside the list leaves the
        // crest ImageView as the layout defines it.
        if (squadra.equals("ATALANTA")) {
            imageView.setImageResource(R.drawable.atalanta);
        } else if (squadra.equals("BOLOGNA")) {
            imageView.setImageResource(R.drawable.bologna);
        } else if (squadra.equals("CAGLIARI")) {
            imageView.setImageResource(R.drawable.cagliari);
        } else if (squadra.equals("CHIEVO")) {
            imageView.setImageResource(R.drawable.chievo);
        } else if (squadra.equals("CROTONE")) {
            imageView.setImageResource(R.drawable.crotone);
        } else if (squadra.equals("EMPOLI")) {
            imageView.setImageResource(R.drawable.empoli);
        } else if (squadra.equals("FIORENTINA")) {
            imageView.setImageResource(R.drawable.fiorentina);
        } else if (squadra.equals("GENOA")) {
            imageView.setImageResource(R.drawable.genoa);
        } else if (squadra.equals("INTER")) {
            imageView.setImageResource(R.drawable.inter);
        } else if (squadra.equals("JUVENTUS")) {
            imageView.setImageResource(R.drawable.juventus);
        } else if (squadra.equals("LAZIO")) {
            imageView.setImageResource(R.drawable.lazio);
        } else if (squadra.equals("MILAN")) {
            imageView.setImageResource(R.drawable.milan);
        } else if (squadra.equals("ROMA")) {
            imageView.setImageResource(R.drawable.roma);
        } else if (squadra.equals("NAPOLI")) {
            imageView.setImageResource(R.drawable.napoli);
        } else if (squadra.equals("PESCARA")) {
            imageView.setImageResource(R.drawable.pescara);
        } else if (squadra.equals("SAMPDORIA")) {
            imageView.setImageResource(R.drawable.sampdoria);
        } else if (squadra.equals("SASSUOLO")) {
            imageView.setImageResource(R.drawable.sassuolo);
        }  else if (squadra.equals("PALERMO")) {
            imageView.setImageResource(R.drawable.palermo);
        } else if (squadra.equals("TORINO")) {
            imageView.setImageResource(R.drawable.torino);
        }else if (squadra.equals("UDINESE")) {
            imageView.setImageResource(R.drawable.udinese);
        }
        // Same pattern for the role icon: P, D, C and A each map to one drawable, and any other
        // code leaves the layout's image in place.
        imageView = (ImageView) findViewById(R.id.sfondo_ruolo);
        if(ruolo.equals("P")) {
            imageView.setImageResource(R.drawable.icona_portiere);
        }else if(ruolo.equals("D")) {
            imageView.setImageResource(R.drawable.icona_difensore);
        }else if(ruolo.equals("C")) {
            imageView.setImageResource(R.drawable.icona_centrocampista);
        }else if(ruolo.equals("A")) {
            imageView.setImageResource(R.drawable.icona_attaccante);
        }
    }
}
