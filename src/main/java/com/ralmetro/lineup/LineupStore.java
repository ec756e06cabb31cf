/*
 * Keeps five role lists of player strings and a formation string, and moves them to and from
 * SharedPreferences. load reads slots for a date, sizing the slot count from the ReportSettings
 * saved under that same date; save writes under the key given to setKey. Each slot key is a role
 * prefix, an index and an underscore plus the key, such as "portiere0_" followed by the key, and
 * the formation sits under "modulo_" plus the key. setPreferences must run before load or save,
 * since load reads prefs and save writes through the editor it creates.
 */
package com.ralmetro.lineup;

import android.content.SharedPreferences;

import java.util.ArrayList;

public class LineupStore
{
    private ArrayList<String> goalkeepers = new ArrayList<String>();
    private ArrayList<String> defenders = new ArrayList<String>();
    private ArrayList<String> midfielders = new ArrayList<String>();
    private ArrayList<String> forwards = new ArrayList<String>();
    private ArrayList<String> bench = new ArrayList<String>();
    private SharedPreferences prefs;
    private String formation;
    private String key;
    /**
     * Created by setPreferences; save queues all its removals and writes on this one editor before
     * a single commit.
     */
    private SharedPreferences.Editor editor;

    public void clearGoalkeepers()
    {
        goalkeepers.clear();
    }

    public void setPreferences(SharedPreferences prefs)
    {
        this.prefs = prefs;
        editor = prefs.edit();
    }

    public void addGoalkeeper(String item)
    {
        goalkeepers.add(item);
    }

    public void clearDefenders()
    {
        defenders.clear();
    }

    public void addDefender(String item)
    {
        defenders.add(item);
    }

    public void clearMidfielders()
    {
        midfielders.clear();
    }

    public void addMidfielder(String item)
    {
        midfielders.add(item);
    }

    public void clearForwards()
    {
        forwards.clear();
    }

    public void addForward(String item)
    {
        forwards.add(item);
    }

    public void clearBench()
    {
        bench.clear();
    }

    public void addBench(String item)
    {
        bench.add(item);
    }

    public String getFormation()
    {
        return formation;
    }

    /**
     * Adds stored non-empty slots to the current lists without clearing them, so calling it twice
     * on one object repeats every entry; the formation is replaced, and reads "" when absent.
     */
    public LineupStore load(String date)
    {
        // Reserves read 0 when no settings are stored for the date, which leaves the minimum of
        // six slots.
        int reserves = new ReportSettings().load(date, prefs).getReserves();

        // at least six slots per role are read, more if the report settings allow more reserves
        int max = 6;

        // If reserves is 4, slots 0 to 5 are read. If reserves is 9, slots 0 to 8 are read.
        if(reserves >= max)
        {
            max = reserves;
        }

        for(int i = 0; i < max; i++)
        {
            String portiere = prefs.getString("portiere" + i + "_" + date, "");
            String difensore = prefs.getString("difensore" + i + "_" + date, "");
            String centrocampista = prefs.getString("centrocampista" + i + "_" + date, "");
            String attaccante = prefs.getString("attaccante" + i + "_" + date, "");
            String panchina = prefs.getString("panchina" + i + "_" + date, "");

            // An empty string marks an unused slot; a gap does not stop the loop, so later indexes
            // are still read.
            if(!"".equals(portiere))
            {
                goalkeepers.add(portiere);
            }
            if(!"".equals(difensore))
            {
                defenders.add(difensore);
            }
            if(!"".equals(centrocampista))
            {
                midfielders.add(centrocampista);
            }
            if(!"".equals(attaccante))
            {
                forwards.add(attaccante);
            }
            if(!"".equals(panchina))
            {
                bench.add(panchina);
            }
        }
        formation = prefs.getString("modulo_" + date, "");
        return this;
    }

    public void setFormation(String formation)
    {
        this.formation = formation;
    }

    public ArrayList<String> getGoalkeepers()
    {
        return goalkeepers;
    }

    public ArrayList<String> getDefenders()
    {
        return defenders;
    }

    public ArrayList<String> getMidfielders()
    {
        return midfielders;
    }

    public ArrayList<String> getForwards()
    {
        return forwards;
    }

    public ArrayList<String> getBench()
    {
        return  bench;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    /**
     * Writes under the key from setKey, not the date given to load. The slots of an earlier save
     * under the same key are removed first.
     */
    public void save()
    {
        for(String role : new String[] {"portiere", "difensore", "centrocampista", "attaccante", "panchina"})
        {
            // Drops slots left from an earlier save, such as indexes 3 and 4 when five were stored
            // and the new list has three; each loop ends at the first index with no stored key.
            for(int j = 0; prefs.contains(role + j + "_" + key); j++)
            {
                editor.remove(role + j + "_" + key);
            }
        }

        // Indexes restart at 0 for each role, so a list of 3 goalkeepers fills slots 0, 1 and 2.
        int i = 0;

        for(String element : goalkeepers)
        {
            // "" + element turns a null entry into the text "null".
            editor.putString("portiere" + i + "_" + key, "" + element);
            i++;
        }

        i = 0;

        for(String element : defenders)
        {
            editor.putString("difensore" + i + "_" + key, "" + element);
            i++;
        }

        i = 0;

        for(String element : midfielders)
        {
            editor.putString("centrocampista" + i + "_" + key, "" + element);
            i++;
        }

        i = 0;

        for(String element : forwards)
        {
            editor.putString("attaccante" + i + "_" + key, "" + element);
            i++;
        }

        i = 0;

        for(String element : bench)
        {
            editor.putString("panchina" + i + "_" + key, "" + element);
            i++;
        }

        editor.putString("modulo_" + key, formation);
        // commit writes every queued removal and put together and blocks until they are stored.
        editor.commit();
    }
}
