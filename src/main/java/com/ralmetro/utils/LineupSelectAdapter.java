/*
 * Runs one step of lineup picking through a single tap counter that all rows share. On each tap
 * the counter is compared with a limit taken from the tapped player's role, or from the stored
 * reserve count in edit mode. The player is stored in the matching app.lineupStore slot while the
 * counter has not passed the limit. When the two are equal, the screen for the next role, or the
 * roster view in edit mode, is started. Every tapped row is removed from the same list the caller
 * passed in.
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
import com.ralmetro.utlimatefantacalcio.R;
import com.ralmetro.utlimatefantacalcio.Rosa_formazione_attaccanti;
import com.ralmetro.utlimatefantacalcio.Rosa_formazione_centrocampisti;
import com.ralmetro.utlimatefantacalcio.Rosa_formazione_difensori;
import com.ralmetro.utlimatefantacalcio.Rosa_formazione_panchina;
import com.ralmetro.utlimatefantacalcio.Rosa_formazione_view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists players for picking a lineup. Tapping a name records the player in app.lineupStore and
 * removes the row. Once the configured number of taps is reached, it opens the next screen.
 */
public class LineupSelectAdapter extends ArrayAdapter<Player>
{
    private LayoutInflater inflater = null;
    private Activity activity;
    private MyApp app;
    private ArrayList<Player> players;
    private Boolean editMode;
    /**
     * Counts taps across all rows of this adapter, not per row. It starts at 0 and is only ever
     * incremented, so one adapter instance covers one picking step.
     */
    private int clickCount;
    /**
     * Set on a tap from the tapped player's role, or in edit mode from the stored reserve count,
     * before the counter is checked against it.
     */
    private int clickLimit;

    public LineupSelectAdapter(Activity act, int textViewResourceId, ArrayList<Player> plays,MyApp app, String teamId, Boolean editMode)
    {
        super(act, textViewResourceId, plays);

        try {
            this.editMode=editMode;
            this.app=app;
            this.clickCount=0;
            this.clickLimit=0;
            activity = act;
            players=plays;
            // Role codes sort as A, C, D, P, and the reverse gives P, D, C, A. Both calls change
            // the caller's list in place.
            Collections.sort(players,new RoleComparator());
            Collections.reverse(plays);
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {

        }
    }

    public int getCount() {
        return players.size();
    }

    public long getItemId(int position) {
        return position;
    }

    static class SelectRowHolder {

        public TextView nameView;
        public ImageView roleIcon;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        SelectRowHolder holder;
        try {
            if(convertView==null) {
                vi = inflater.inflate(R.layout.giocatore_formazione_select, null);
                holder = new SelectRowHolder();
                holder.nameView = (TextView) vi.findViewById(R.id.nome_giocatore);
                holder.roleIcon = (ImageView) vi.findViewById(R.id.ruolo);
                vi.setTag(holder);
            }
            else
                holder= (SelectRowHolder) vi.getTag();
            holder.nameView.setText(""+players.get(position).getName());
            String role=players.get(position).getRole();
            int drawableResource=0;
            if(role.equals("P")){
                drawableResource=R.drawable.portieri;
            }
            else if(role.equals("D")){
                drawableResource=R.drawable.difensori;
            }
            else if(role.equals("C")){
                drawableResource=R.drawable.centrocampisti;
            }
            else if(role.equals("A")){
                drawableResource=R.drawable.attaccanti;
            }
            holder.roleIcon.setImageResource(drawableResource);
            // A listener is attached on every bind and replaces the one from the row's previous
            // use, so position and role refer to the player shown now.
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickCount++;
                    Intent intent=new Intent();
                    if(editMode){

                        // The reserve count is stored as a string under a key built from the team
                        // id and is parsed here. With no stored value, the default "0" gives a
                        // limit of 0.
                        clickLimit=Integer.parseInt(app.preferences.getString("num_ris_"+app.teamId,"0"));
                        // Players are added only while the count has not passed the limit. For
                        // example, with a limit of 3, taps 1 to 3 add to the bench and a fourth
                        // tap adds nothing, though its row is still removed below.
                        if(clickLimit>=clickCount)
                        app.lineupStore.addBench(players.get(position).getName());

                        intent=new Intent(activity, Rosa_formazione_view.class);
                    }
                    else
                    {

                        // Each role maps to its own limit and to the next screen: goalkeeper leads
                        // to defenders, defenders to midfielders, midfielders to forwards, and
                        // forwards to the bench. A role outside P, D, C and A keeps the empty
                        // intent and the previous limit.
                        if(role.equals("P"))
                        {
                            // The limit is fixed at one, so the first tap both records the player
                            // and, with the count equal to 1, starts the defenders screen.
                            clickLimit=1;
                            if(clickLimit>=clickCount)
                            app.lineupStore.addGoalkeeper(players.get(position).getName());

                            intent=new Intent(activity, Rosa_formazione_difensori.class);
                        }
                        if(role.equals("D"))
                        {
                            // The defender count comes from the int preference "difesa",
                            // defaulting to 0. For example, a value of 4 lets taps 1 to 4 add
                            // defenders, and the fourth tap opens the midfielders screen.
                            clickLimit=app.preferences.getInt("difesa", 0);
                            if(clickLimit>=clickCount)
                            app.lineupStore.addDefender(players.get(position).getName());
                            intent=new Intent(activity, Rosa_formazione_centrocampisti.class);
                        }
                        if(role.equals("C"))
                        {
                            // Same scheme as for defenders, using the "centro" count.
                            clickLimit=app.preferences.getInt("centro", 0);
                            if(clickLimit>=clickCount)
                                app.lineupStore.addMidfielder(players.get(position).getName());
                            intent=new Intent(activity, Rosa_formazione_attaccanti.class);
                        }
                        if(role.equals("A"))
                        {
                            // Same scheme again, using the "attacco" count, with the bench screen
                            // next.
                            clickLimit=app.preferences.getInt("attacco", 0);
                            if(clickLimit>=clickCount)
                            app.lineupStore.addForward(players.get(position).getName());
                            intent=new Intent(activity, Rosa_formazione_panchina.class);
                        }

                    }

                    // Move on to the next screen once enough players have been picked
                    if(clickCount==clickLimit) {

                        // Navigation fires only on the tap that equals the limit exactly, so a
                        // limit of 0 never navigates. The team id is set before saving so the
                        // saved roster carries it. The store is kept, since Rosa_formazione_view
                        // builds its lists from it.
                        if(editMode)
                        {
                            app.lineupStore.setKey(app.teamId);
                            app.lineupStore.setPreferences(app.preferences);
                            app.lineupStore.save();
                        }
                        activity.startActivity(intent);
                    }
                    // The row goes on every tap, whether or not the player was recorded.
                    // notifyDataSetChanged then rebinds the visible rows, so their listeners get
                    // the positions after the shift.
                    players.remove(position);
                    notifyDataSetChanged();
                }
            });
        } catch (final Exception e) {

        }
        return vi;
    }
    public class RoleComparator implements Comparator
    {
        public int compare(Object leftObject, Object rightObject)
        {
            Player leftPlay = (Player) leftObject;
            Player rightPlay = (Player) rightObject;
            return compareRoles(leftPlay, rightPlay);
        }
        public int compareRoles(Player left, Player right)
        {
            return left.getRole().compareTo(
                    right.getRole());
        }
    }

}
