/*
 * Builds the lineup from taps on a list that shrinks. Each tap files the player in
 * app.lineupStore, removes him from the list and redraws. Two counters decide when starters give
 * way to reserves and when the result screen opens. The ArrayList passed in is sorted and emptied
 * in place, because the same list backs this adapter.
 */
package com.ralmetro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetro.lineup.Player;
import com.ralmetro.lineup.ReportSettings;
import com.ralmetro.utlimatefantacalcio.R;
import com.ralmetro.utlimatefantacalcio.Rosa_calcolo_result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Picks the matchday lineup on one list: the first eleven taps are the starters, filed by role
 * in app.lineupStore, the next ones the reserves. Once the reserves allowed by the report
 * settings are in, or no row is left, it opens Rosa_calcolo_result.
 */
public class FormationAdapter extends ArrayAdapter<Player>
{
    /**
     * Number of starter taps before taps start counting as reserves.
     */
    private static final int STARTERS = 11;
    private LayoutInflater inflater;
    private Activity activity;
    private MyApp app;
    private ArrayList<Player> players;
    /**
     * False while choosing starters. It turns true on the eleventh starter, or starts true when
     * the caller begins with the reserves.
     */
    private boolean reserves;
    private TextView text;
    private int starterCount;
    private int reserveCount;
    /**
     * Read once in the constructor, so a later change to the team's ReportSettings does not reach
     * an adapter already built.
     */
    private int reserveLimit;

    public FormationAdapter(Activity act, int textViewResourceId, ArrayList<Player> plays, MyApp app, String teamId, boolean reserves, TextView text)
    {
        super(act, textViewResourceId, plays);
        this.app = app;
        this.reserves = reserves;
        this.text = text;
        activity = act;
        players = plays;
        reserveLimit = new ReportSettings().load(teamId, app.preferences).getReserves();
        // Same order as LineupSelectAdapter: P, D, C, A.
        Collections.sort(players, new RoleComparator());
        // Sorting role strings ascending gives A, C, D, P, and reversing that puts goalkeepers
        // first.
        Collections.reverse(players);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showHint();
    }

    private void showHint()
    {
        // Example: after three starter taps the hint reads "Scegli i titolari (3/11)".
        if (reserves)
            text.setText("Scegli le riserve (" + reserveCount + "/" + reserveLimit + ")");
        else
            text.setText("Scegli i titolari (" + starterCount + "/" + STARTERS + ")");
    }

    public int getCount() {
        return players.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null)
            vi = inflater.inflate(R.layout.giocatore_formazione_select, null);
        TextView nameView = (TextView) vi.findViewById(R.id.nome_giocatore);
        ImageView roleIcon = (ImageView) vi.findViewById(R.id.ruolo);
        final Player player = players.get(position);
        nameView.setText("" + player.getName());
        String role = player.getRole();
        // Stays 0 for a role other than P, D, C or A, and setImageResource(0) then leaves the icon
        // empty.
        int drawableResource = 0;
        if (role.equals("P"))
            drawableResource = R.drawable.portieri;
        else if (role.equals("D"))
            drawableResource = R.drawable.difensori;
        else if (role.equals("C"))
            drawableResource = R.drawable.centrocampisti;
        else if (role.equals("A"))
            drawableResource = R.drawable.attaccanti;
        roleIcon.setImageResource(drawableResource);
        // A new listener is set on every call, so a recycled row acts on the player now at its
        // position and not on the one it showed before. Only the name text reacts to taps.
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reserves) {
                    app.lineupStore.addBench(player.getName());
                    reserveCount++;
                } else {
                    String role = player.getRole();
                    if (role.equals("P"))
                        app.lineupStore.addGoalkeeper(player.getName());
                    else if (role.equals("D"))
                        app.lineupStore.addDefender(player.getName());
                    else if (role.equals("C"))
                        app.lineupStore.addMidfielder(player.getName());
                    else if (role.equals("A"))
                        app.lineupStore.addForward(player.getName());
                    starterCount++;
                    // Example: the eleventh starter tap makes starterCount 11, so the next tap
                    // goes to addBench.
                    reserves = starterCount == STARTERS;
                }
                // Removing from the list that backs the adapter drops the row, and
                // notifyDataSetChanged below redraws the shorter list.
                players.remove(player);
                // Example: with reserveLimit 7, the seventh reserve tap opens the result. With
                // reserveLimit 0, the eleventh starter tap opens it at once. An emptied list opens
                // it whatever the counts.
                if ((reserves && reserveCount >= reserveLimit) || players.isEmpty()) {
                    activity.startActivity(new Intent(activity, Rosa_calcolo_result.class));
                } else {
                    showHint();
                }
                notifyDataSetChanged();
            }
        });
        return vi;
    }

    /**
     * Compares role strings lexicographically.
     */
    public class RoleComparator implements Comparator<Player>
    {
        public int compare(Player left, Player right)
        {
            return left.getRole().compareTo(right.getRole());
        }
    }
}
