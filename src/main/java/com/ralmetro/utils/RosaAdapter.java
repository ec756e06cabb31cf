/*
 * Shows a team roster with one row per player: name, role icon, team badge, a button that opens a
 * detail screen with that player's numbers, and a delete button. The constructor sorts the
 * caller's list in place by role. A deletion removes the entry from app.rosterDatabase under
 * lineupKey and drops the row from that same list. Role and team are turned into strings with "" +
 * before use, so a missing value becomes the text "null" and matches no icon instead of throwing.
 */
package com.ralmetro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralmetro.database.VotesDatabaseHelper;
import com.ralmetro.lineup.Player;
import com.ralmetro.utlimatefantacalcio.DettaglioActivity;
import com.ralmetro.utlimatefantacalcio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class RosaAdapter extends ArrayAdapter<Player>
{
    private LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<Player> players;
    private MyApp app;
    /**
     * Fixed for the adapter's life. When false, every row's delete button is hidden.
     */
    boolean deletable;
    /**
     * Key of the roster in app.rosterDatabase that deletions apply to.
     */
    private String lineupKey;

    public RosaAdapter(Activity act, int textViewResourceId, ArrayList<Player> plays, MyApp app, String lineupKey, boolean cancellabile)
    {
        super(act, textViewResourceId, plays);

        try {
            this.deletable=cancellabile;
            this.lineupKey=lineupKey;
            this.app=app;
            activity = act;
            players=plays;
            // Role codes sort as A, C, D, P, and reversing gives P, D, C, A, with goalkeepers
            // first. Because players and plays are the same object, the caller's list ends up in
            // this order too.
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

    static class RosaRowHolder {
        public ImageView roleIcon;
        public ImageView teamBadge;
        public TextView nameView;
        public Button statsButton;
        public Button deleteButton;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        RosaRowHolder holder;
        try {
            if(convertView==null) {
                // Inflated only when no recycled view is offered. The holder keeps both images,
                // the name and both buttons, so rebinding a recycled row skips the lookups.
                vi = inflater.inflate(R.layout.rosa_row, null);
                holder = new RosaRowHolder();

                holder.teamBadge = (ImageView) vi.findViewById(R.id.squadra);
                holder.nameView = (TextView) vi.findViewById(R.id.nome_giocatore);
                holder.roleIcon = (ImageView) vi.findViewById(R.id.ruolo);
                holder.deleteButton = (Button) vi.findViewById(R.id.btn_cancella);
                holder.statsButton = (Button) vi.findViewById(R.id.btn_stat);

                vi.setTag(holder);
            }
            else
                holder= (RosaRowHolder) vi.getTag();

            holder.nameView.setText(""+players.get(position).getName());
            String role=""+players.get(position).getRole();
            // 0 for an unknown (or missing) role leaves the recycled icon view empty.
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

            String squadra=""+players.get(position).getTeam();
            // Upper-casing with Locale.ROOT makes the match independent of the device language and
            // of the stored case, so a team stored in mixed case still matches its upper-case name
            // below.
            squadra=squadra.toUpperCase(Locale.ROOT);
            // Twenty fixed names each map to one badge. These are exact matches, so the order of
            // the checks does not change the result.
            if(squadra.equals("ATALANTA"))
            {
                holder.teamBadge.setImageResource(R.drawable.atalanta);
            }
            else if(squadra.equals("BOLOGNA"))
            {
                holder.teamBadge.setImageResource(R.drawable.bologna);
            }
            else if(squadra.equals("CAGLIARI"))
            {
                holder.teamBadge.setImageResource(R.drawable.cagliari);
            }
            else if(squadra.equals("CHIEVO"))
            {
                holder.teamBadge.setImageResource(R.drawable.chievo);
            }
            else if(squadra.equals("CROTONE"))
            {
                holder.teamBadge.setImageResource(R.drawable.crotone);
            }
            else if(squadra.equals("EMPOLI"))
            {
                holder.teamBadge.setImageResource(R.drawable.empoli);
            }
            else if(squadra.equals("FIORENTINA"))
            {
                holder.teamBadge.setImageResource(R.drawable.fiorentina);
            }
            else if(squadra.equals("GENOA"))
            {
                holder.teamBadge.setImageResource(R.drawable.genoa);
            }
            else if(squadra.equals("INTER"))
            {
                holder.teamBadge.setImageResource(R.drawable.inter);
            }
            else if(squadra.equals("JUVENTUS"))
            {
                holder.teamBadge.setImageResource(R.drawable.juventus);
            }
            else if(squadra.equals("LAZIO"))
            {
                holder.teamBadge.setImageResource(R.drawable.lazio);
            }
            else if(squadra.equals("MILAN"))
            {
                holder.teamBadge.setImageResource(R.drawable.milan);
            }
            else if(squadra.equals("ROMA"))
            {
                holder.teamBadge.setImageResource(R.drawable.roma);
            }
            else if(squadra.equals("NAPOLI"))
            {
                holder.teamBadge.setImageResource(R.drawable.napoli);
            }
            else if(squadra.equals("PESCARA"))
            {
                holder.teamBadge.setImageResource(R.drawable.pescara);
            }
            else if(squadra.equals("SAMPDORIA"))
            {
                holder.teamBadge.setImageResource(R.drawable.sampdoria);
            }
            else if(squadra.equals("SASSUOLO"))
            {
                holder.teamBadge.setImageResource(R.drawable.sassuolo);
            }
            else if(squadra.equals("PALERMO"))
            {
                holder.teamBadge.setImageResource(R.drawable.palermo);
            }
            else if(squadra.equals("TORINO"))
            {
                holder.teamBadge.setImageResource(R.drawable.torino);
            }
            else if(squadra.equals("UDINESE"))
            {
                holder.teamBadge.setImageResource(R.drawable.udinese);
            }
            else
            {
                // The image must be cleared because the view may be recycled from a row that
                // showed another team's badge.
                holder.teamBadge.setImageBitmap(null);
            }

            // The row's values are copied into final strings at bind time, so the detail button
            // sends, as text, the numbers of the player bound here even if the list changes before
            // the tap.
            final String nameText=""+players.get(position).getName();
            final String aText=""+players.get(position).getYellowCards();
            final String roleText=""+players.get(position).getRole();
            final String asText=""+players.get(position).getAssists();
            final String eText=""+players.get(position).getRedCards();
            final String teamText=""+players.get(position).getTeam();
            String stat;
            // Goalkeepers show goals conceded instead of goals scored
            if(role.equals("P"))
                stat=""+players.get(position).getGoalsConceded();
            else
                stat=""+players.get(position).getGoalsScored();
            final String statText=stat;
            final String pText=""+players.get(position).getGamesPlayed();
            final String fmText=""+players.get(position).getFantasyAverage();
            final String mText=""+players.get(position).getAverage();
            holder.statsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every value goes to DettaglioActivity as a String extra under a short key.
                    // "g" holds goals conceded for a goalkeeper and goals scored otherwise, as
                    // chosen above.
                    Intent intent=new Intent(activity, DettaglioActivity.class);
                    intent.putExtra("nome", nameText);
                    intent.putExtra("a", aText);
                    intent.putExtra("r", roleText);
                    intent.putExtra("as", asText);
                    intent.putExtra("e", eText);
                    intent.putExtra("g",statText);
                    intent.putExtra("squadra", teamText);
                    intent.putExtra("p", pText);
                    intent.putExtra("fm", fmText);
                    intent.putExtra("m", mText);
                    activity.startActivity(intent);
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The store entry is removed by lineupKey and stored name (without the suffix
                    // that a player without stats shows) before the row goes. The caller's list
                    // shrinks too, since it is the same list.
                    String name = players.get(position).getName();
                    // When the shown name is the stored name plus the suffix, cutting the suffix's
                    // length from the end gives back the stored name. Names without the suffix are
                    // used unchanged.
                    if(name.endsWith(VotesDatabaseHelper.TO_REMOVE_SUFFIX))
                        name = name.substring(0, name.length() - VotesDatabaseHelper.TO_REMOVE_SUFFIX.length());
                    app.rosterDatabase.removePlayerFromRoster(lineupKey,name);
                    // position is the index captured when this row was bound. notifyDataSetChanged
                    // rebinds the visible rows, so each listener gets its index after the shift.
                    players.remove(position);
                    notifyDataSetChanged();
                }
            });
            // The button is only ever hidden here and never shown again, which holds up because
            // deletable cannot change after construction.
            if(!deletable)
                holder.deleteButton.setVisibility(View.GONE);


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
            // "" + turns a null role into "null", so sorting does not throw on a player without a
            // role. "null" sorts after P because 'n' comes after 'P', so after the reverse such
            // players come first.
            return (""+left.getRole()).compareTo(
                    ""+right.getRole());
        }
    }

}
