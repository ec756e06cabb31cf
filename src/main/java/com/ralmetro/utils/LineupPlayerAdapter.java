/*
 * Shows players as rows with a name and a role icon, for display only, since no row has a click
 * handler. The constructor sorts the caller's list in place by role code and then reverses it.
 * getView reads that same list, so the caller sees the order that is shown. Rows are reused
 * through a holder kept in each view's tag.
 */
package com.ralmetro.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetro.lineup.Player;
import com.ralmetro.utlimatefantacalcio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LineupPlayerAdapter extends ArrayAdapter<Player>
{
    private LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<Player> players;

    public LineupPlayerAdapter(Activity act, int textViewResourceId, ArrayList<Player> plays)
    {
        super(act, textViewResourceId, plays);

        try {

        activity = act;
        players=plays;
            // Sorting by role string gives A, C, D, P, and the reverse on the next line turns that
            // into P, D, C, A, so goalkeepers come first and forwards last. Both calls change the
            // caller's list, because players and plays are the same object.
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

    static class PlayerRowHolder {

        public TextView nameView;
        public ImageView roleIcon;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        PlayerRowHolder holder;
        try {
            if(convertView==null) {
                // A new row is inflated only when no recycled view is offered. The holder keeps
                // the two child views so later binds skip the lookups.
                vi = inflater.inflate(R.layout.giocatore_formazione_select, null);
                holder = new PlayerRowHolder();
                holder.nameView = (TextView) vi.findViewById(R.id.nome_giocatore);
                holder.roleIcon = (ImageView) vi.findViewById(R.id.ruolo);
                vi.setTag(holder);
            }
            else
                holder= (PlayerRowHolder) vi.getTag();
            holder.nameView.setText(""+players.get(position).getName());
            String role=players.get(position).getRole();
            // Stays 0 for any role other than P, D, C or A. setImageResource(0) then clears the
            // icon, so a recycled row does not keep the previous player's image.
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
