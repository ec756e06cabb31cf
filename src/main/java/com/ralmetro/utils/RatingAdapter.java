/*
 * Binds each PlayerScore to a voto_row view, reusing convertView when the list supplies one. Rows
 * are read from the list given to the constructor.
 */
package com.ralmetro.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralmetro.lineup.PlayerScore;
import com.ralmetro.utlimatefantacalcio.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Rows of the matchday result: role (substitutes keep their "(sost.) " prefix), name and final
 * vote, or s.v. when the vote is not above zero.
 */
public class RatingAdapter extends ArrayAdapter<PlayerScore>
{
    private LayoutInflater inflater;
    private ArrayList<PlayerScore> scores;

    public RatingAdapter(Activity act, int textViewResourceId, ArrayList<PlayerScore> scores)
    {
        super(act, textViewResourceId, scores);
        this.scores = scores;
        inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null)
            vi = inflater.inflate(R.layout.voto_row, null);
        PlayerScore score = scores.get(position);
        ((TextView) vi.findViewById(R.id.ruolo_text)).setText(score.getRole());
        ((TextView) vi.findViewById(R.id.nome_giocatore)).setText(score.getName());
        String vote = "s.v.";
        // Zero and negative votes both show s.v. Otherwise DecimalFormat keeps at most one
        // decimal, drops a trailing zero and uses the locale's separator. With its default
        // half-even rounding, 6.0 shows as 6 and 6.25 as 6.2.
        if (score.getVote() > 0.0)
            vote = new DecimalFormat("###.#").format(score.getVote());
        ((TextView) vi.findViewById(R.id.voto)).setText(vote);
        return vi;
    }
}
