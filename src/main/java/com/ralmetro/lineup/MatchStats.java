/*
 * Holds ten double weights for one id and moves them to and from SharedPreferences. load binds the
 * prefs, id and editor, then reads each key; save and clear reuse that id and editor. Objects
 * built with a constructor need setPreferences before save or clear, because only load and
 * setPreferences create the editor, and setKey changes which id those later calls write or remove.
 */
package com.ralmetro.lineup;

import android.content.SharedPreferences;

/**
 * Ten bonus/malus weights keyed by a roster id. Each value is stored as the string form of a
 * double under a prefix + id key.
 */
public class MatchStats
{
    private double goalsConceded;
    private double goalsScored;
    private double penaltiesScored;
    private double penaltiesMissed;
    private double penaltiesSaved;
    private double yellowCards;
    private double redCards;
    private double assists;
    private double standingAssists;
    private double ownGoals;
    private SharedPreferences prefs;
    private String id;
    /**
     * Null until load or setPreferences runs; save and clear throw NullPointerException before
     * then.
     */
    private SharedPreferences.Editor editor;

    public MatchStats() { }

    /**
     * Sets the values and id only; prefs and editor stay null.
     */
    public MatchStats(String id, double goalsConceded, double goalsScored, double penaltiesScored, double penaltiesMissed, double penaltiesSaved, double yellowCards, double redCards, double assists, double standingAssists, double ownGoals)
    {
        this.goalsConceded = goalsConceded;
        this.goalsScored = goalsScored;
        this.penaltiesScored = penaltiesScored;
        this.penaltiesMissed = penaltiesMissed;
        this.penaltiesSaved = penaltiesSaved;
        this.yellowCards = yellowCards;
        this.redCards = redCards;
        this.assists = assists;
        this.standingAssists = standingAssists;
        this.ownGoals = ownGoals;
        this.id = id;
    }

    public MatchStats load(String id, SharedPreferences prefs)
    {
        this.prefs = prefs;
        this.id = id;
        editor = prefs.edit();
        // A missing key reads "0", so the weight is 0.0; stored text such as "abc" makes
        // parseDouble throw NumberFormatException and load stops partway, with earlier fields
        // already replaced.
        goalsConceded = Double.parseDouble(prefs.getString("gol_sub_" + this.id, "0"));
        goalsScored = Double.parseDouble(prefs.getString("gol_segn_" + this.id, "0"));
        penaltiesScored = Double.parseDouble(prefs.getString("rig_segn_" + this.id, "0"));
        penaltiesMissed = Double.parseDouble(prefs.getString("rig_sbagl_" + this.id, "0"));
        penaltiesSaved = Double.parseDouble(prefs.getString("rig_par_" + this.id, "0"));
        yellowCards = Double.parseDouble(prefs.getString("amm_" + this.id, "0"));
        redCards = Double.parseDouble(prefs.getString("esp_" + this.id, "0"));
        assists = Double.parseDouble(prefs.getString("ass_" + this.id, "0"));
        standingAssists = Double.parseDouble(prefs.getString("ass_fermo_" + this.id, "0"));
        ownGoals = Double.parseDouble(prefs.getString("gol_auto_" + this.id, "0"));
        return this;
    }

    public void save()
    {
        // "" + a double writes its Java text form, so 1.0 is stored as "1.0" and -0.5 as "-0.5",
        // which load parses back to the same value.
        editor.putString("gol_sub_" + id, "" + goalsConceded);
        editor.putString("gol_segn_" + id, "" + goalsScored);
        editor.putString("rig_segn_" + id, "" + penaltiesScored);
        // Key order inside one editor batch does not matter, since nothing is stored until commit.
        editor.putString("rig_par_" + id, "" + penaltiesSaved);
        editor.putString("rig_sbagl_" + id, "" + penaltiesMissed);
        editor.putString("amm_" + id, "" + yellowCards);
        editor.putString("esp_" + id, "" + redCards);
        editor.putString("ass_" + id, "" + assists);
        editor.putString("ass_fermo_" + id, "" + standingAssists);
        editor.putString("gol_auto_" + id, "" + ownGoals);
        editor.commit();
    }

    public void setPreferences(SharedPreferences prefs)
    {
        this.prefs = prefs;
        editor = prefs.edit();
    }

    /**
     * Changes only where later save or clear calls go; the loaded values stay as they are, so
     * load, then setKey, then save copies one id's weights to another id.
     */
    public void setKey(String id)
    {
        this.id = id;
    }

    /**
     * Removes all ten keys for the current id in one commit; the field values in this object are
     * kept, so a later save writes them back.
     */
    public void clear()
    {
        editor.remove("gol_sub_" + id);
        editor.remove("gol_segn_" + id);
        editor.remove("rig_segn_" + id);
        editor.remove("rig_sbagl_" + id);
        editor.remove("rig_par_" + id);
        editor.remove("amm_" + id);
        editor.remove("esp_" + id);
        editor.remove("ass_" + id);
        editor.remove("ass_fermo_" + id);
        editor.remove("gol_auto_" + id);
        editor.commit();
    }

    /**
     * The setters only change this object; nothing reaches prefs until save.
     */
    public void setGoalsConceded(double param)
    {
        goalsConceded = param;
    }

    public void setGoalsScored(double param)
    {
        goalsScored = param;
    }

    public double getGoalsConceded()
    {
        return goalsConceded;
    }

    public void setPenaltiesScored(double param)
    {
        penaltiesScored = param;
    }

    public double getGoalsScored()
    {
        return goalsScored;
    }

    public void setPenaltiesMissed(double param)
    {
        penaltiesMissed = param;
    }

    public double getPenaltiesScored()
    {
        return penaltiesScored;
    }

    public void setPenaltiesSaved(double param)
    {
        penaltiesSaved = param;
    }

    public double getPenaltiesMissed()
    {
        return penaltiesMissed;
    }

    public void setYellowCards(double param)
    {
        yellowCards = param;
    }

    public double getPenaltiesSaved()
    {
        return penaltiesSaved;
    }

    public void setRedCards(double param)
    {
        redCards = param;
    }

    public double getYellowCards()
    {
        return yellowCards;
    }

    public void setAssists(double param)
    {
        assists = param;
    }

    public double getRedCards()
    {
        return redCards;
    }

    public void setStandingAssists(double param)
    {
        standingAssists = param;
    }

    public double getAssists()
    {
        return assists;
    }

    public void setOwnGoals(double param)
    {
        ownGoals = param;
    }

    public double getStandingAssists()
    {
        return standingAssists;
    }

    public double getOwnGoals()
    {
        return ownGoals;
    }
}
