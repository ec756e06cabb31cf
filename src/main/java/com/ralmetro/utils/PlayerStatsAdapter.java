/*
 * Lists players with their season statistics, highest fantasy average first, and lets the list be
 * narrowed by name. allPlayers is the full set that the filter searches. shownPlayers is what
 * getCount and getView read. Both start as the caller's list, which the constructor sorts in
 * place. Filter results replace shownPlayers, and the adapter then tells the list view to redraw.
 */
package com.ralmetro.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ralmetro.lineup.Player;
import com.ralmetro.utlimatefantacalcio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PlayerStatsAdapter extends ArrayAdapter<Player>
{
    private LayoutInflater inflater = null;
    private Activity activity;
    /**
     * Before any filtering, this is the same list object the caller passed. After a filter, it is
     * either a new list of matches or allPlayers itself.
     */
    private ArrayList<Player> shownPlayers;
    private ArrayList<Player> allPlayers;
    private Filter filter;

    public PlayerStatsAdapter(Activity act, int textViewResourceId, ArrayList<Player> plays)
    {
        super(act, textViewResourceId, plays);

        try {
            activity = act;
            allPlayers =plays;
            shownPlayers =plays;
            // RatingComparator orders by ascending fantasy average, so the reverse on the next
            // line puts the highest first, for example 7.0, 6.5, 6.0. Both lines act on the
            // caller's list, since shownPlayers, allPlayers and plays are one object.
            Collections.sort(shownPlayers,new RatingComparator());
            Collections.reverse(plays);
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {

        }
    }

    @Override
    public int getCount() {
        return shownPlayers.size();
    }

    @Override
    public Filter getFilter() {
        // Created on the first request and then reused, so every query goes through the same
        // filter instance.
        if (filter == null) filter = new PlayerNameFilter();
        return filter;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    static class StatsRowHolder {
        public TextView nameView;
        public TextView gamesPlayedView;
        public TextView goalsView;
        public TextView assistsView;
        public TextView yellowCardsView;
        public TextView expulsionsView;
        public TextView averageView;
        public TextView fantasyAverageView;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        StatsRowHolder holder;
        try {
            if(convertView==null) {
                // A new row is inflated only when no recycled view is offered. The holder stores
                // its eight text views so later binds skip the lookups.
                vi = inflater.inflate(R.layout.giocatore_row, null);
                holder = new StatsRowHolder();

                holder.nameView = (TextView) vi.findViewById(R.id.gioc_Nome);
                holder.yellowCardsView = (TextView) vi.findViewById(R.id.gioc_A);
                holder.assistsView = (TextView) vi.findViewById(R.id.gioc_As);
                holder.expulsionsView = (TextView) vi.findViewById(R.id.gioc_E);
                holder.fantasyAverageView = (TextView) vi.findViewById(R.id.gioc_FM);
                holder.goalsView = (TextView) vi.findViewById(R.id.gioc_G);
                holder.averageView = (TextView) vi.findViewById(R.id.gioc_M);
                holder.gamesPlayedView = (TextView) vi.findViewById(R.id.gioc_P);

                vi.setTag(holder);
            }
            else
                holder= (StatsRowHolder) vi.getTag();
            holder.nameView.setText(""+ shownPlayers.get(position).getName());
            holder.yellowCardsView.setText(""+ shownPlayers.get(position).getYellowCards());
            holder.assistsView.setText(""+ shownPlayers.get(position).getAssists());
            holder.expulsionsView.setText(""+ shownPlayers.get(position).getRedCards());

            // Goalkeepers show goals conceded instead of goals scored
            if( shownPlayers.get(position).getRole().equals("P"))
            {
                holder.goalsView.setText(""+ shownPlayers.get(position).getGoalsConceded());
            }
            else {
                holder.goalsView.setText(""+ shownPlayers.get(position).getGoalsScored());
            }
            holder.gamesPlayedView.setText(""+ shownPlayers.get(position).getGamesPlayed());
            holder.fantasyAverageView.setText(""+ shownPlayers.get(position).getFantasyAverage());
            holder.averageView.setText(""+ shownPlayers.get(position).getAverage());
        } catch (final Exception e) {

        }
        return vi;
    }

    public class RatingComparator implements Comparator{
        public int compare(Object left, Object right)
        {
            Player leftPlay = (Player) left;
            Player rightPlay = (Player) right;
            return compareRatings(leftPlay, rightPlay);
        }

        public int compareRatings(Player left, Player right) {
            // Returns 1, 0 or -1 from the two fantasy averages. For example, 6.5 against 7.0 gives
            // -1, so the lower average sorts first.
            return (left.getFantasyAverage() > right.getFantasyAverage() ? 1 :

                    (left.getFantasyAverage() == right.getFantasyAverage() ? 0 : -1));
        }
    }
    private class PlayerNameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence chars) {

            // Android's Filter calls this method on a worker thread and hands the result to
            // publishResults on the main thread.
            FilterResults result = new FilterResults();
            // A null or empty query returns allPlayers itself, which restores the full list once
            // the query is cleared.
            if (chars != null && chars.length() != 0) {
                ArrayList<Player> filtered = new ArrayList<Player>();

                // Searches allPlayers rather than shownPlayers, so each query starts from the full
                // set and successive queries do not narrow each other. Both sides are upper-cased,
                // so "ab" matches "xAbz".
                for (Player player :allPlayers) {
                    // Keep the players whose name contains the typed text
                    if (player.getName().toUpperCase().contains(chars.toString().toUpperCase())) {
                        filtered.add(player);
                    }
                }
                result.values = filtered;
                result.count = filtered.size();
            }
            else {
                result.values =allPlayers;
                result.count =allPlayers.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {



            // With no matches, shownPlayers becomes the empty list and the view is only
            // invalidated.
            shownPlayers = (ArrayList<Player>) results.values;
            if (results.count == 0) {
                notifyDataSetInvalidated();
            }
            else {

                notifyDataSetChanged();
            }
        }
    }
}
