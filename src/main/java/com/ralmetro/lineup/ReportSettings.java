/*
 * Holds report options for one key, namely a text value, two int counts, two flags and five double
 * weights, stored in SharedPreferences under a prefix plus the key. load reads them with defaults
 * and keeps the prefs, key and editor for later save or clear calls. LineupStore.load reads the
 * reserves count from here to size how many slots it reads. Objects from a constructor need
 * setPreferences before save or clear.
 */
package com.ralmetro.lineup;

import android.content.SharedPreferences;

public class ReportSettings
{
    private String newsroom;
    private int substitutions;
    private int reserves;
    /**
     * save unboxes these Boolean fields for putBoolean, so a null value, as the no-argument
     * constructor leaves it, throws NullPointerException.
     */
    private Boolean substitutionRole;
    private Boolean officeReserve;
    private double officeReserveValue;
    private double homeFactor;
    private double firstGoals;
    private double bandGoals;
    private double cleanSheets;
    private SharedPreferences prefs;
    /**
     * Set only by load and setPreferences; save and clear throw NullPointerException while it is
     * null.
     */
    private SharedPreferences.Editor editor;
    private String key;

    public ReportSettings() { }

    public ReportSettings(String key, String newsroom, int substitutions, int reserves, Boolean substitutionRole, Boolean officeReserve, double officeReserveValue, double homeFactor, double firstGoals, double bandGoals, double cleanSheets)
    {
        this.key = key;
        this.newsroom = newsroom;
        this.substitutions = substitutions;
        this.reserves = reserves;
        this.substitutionRole = substitutionRole;
        this.officeReserve = officeReserve;
        this.officeReserveValue = officeReserveValue;
        this.homeFactor = homeFactor;
        this.firstGoals = firstGoals;
        this.bandGoals = bandGoals;
        this.cleanSheets = cleanSheets;
    }

    public ReportSettings load(String key, SharedPreferences prefs)
    {
        this.prefs = prefs;
        this.key = key;
        editor = prefs.edit();
        // The text defaults to a fixed name when absent; all numbers default to 0 and both flags
        // to false.
        newsroom = prefs.getString("redazione_" + this.key, "Napoli");
        // The counts are stored as strings and parsed with Integer.parseInt, so a stored "2.0" or
        // "" throws NumberFormatException; save writes them back through "" + int, giving "2".
        substitutions = Integer.parseInt(prefs.getString("num_sos_" + this.key, "0"));
        reserves = Integer.parseInt(prefs.getString("num_ris_" + this.key, "0"));
        // The two flags use boolean entries, unlike every other value here, which is stored as a
        // string.
        substitutionRole = prefs.getBoolean("sos_ruol_" + this.key, false);
        officeReserve = prefs.getBoolean("ris_uff_" + this.key, false);
        officeReserveValue = Double.parseDouble(prefs.getString("ris_uff_val_" + this.key, "0"));
        homeFactor = Double.parseDouble(prefs.getString("fat_camp_" + this.key, "0"));
        firstGoals = Double.parseDouble(prefs.getString("gol_prim_" + this.key, "0"));
        bandGoals = Double.parseDouble(prefs.getString("gol_fasc_" + this.key, "0"));
        cleanSheets = Double.parseDouble(prefs.getString("port_imb_" + this.key, "0"));
        return this;
    }

    public void save()
    {
        editor.putString("redazione_" + key, newsroom);
        editor.putString("num_sos_" + key, "" + substitutions);
        editor.putString("num_ris_" + key, "" + reserves);
        editor.putBoolean("sos_ruol_" + key, substitutionRole);
        editor.putBoolean("ris_uff_" + key, officeReserve);
        editor.putString("ris_uff_val_" + key, "" + officeReserveValue);
        editor.putString("fat_camp_" + key, "" + homeFactor);
        editor.putString("gol_prim_" + key, "" + firstGoals);
        editor.putString("gol_fasc_" + key, "" + bandGoals);
        editor.putString("port_imb_" + key, "" + cleanSheets);
        // One commit stores all ten entries together and blocks until written.
        editor.commit();
    }

    public void setOfficeReserveValue(double param)
    {
        officeReserveValue = param;
    }

    public void setSubstitutions(int param)
    {
        substitutions = param;
    }

    public void setPreferences(SharedPreferences prefs)
    {
        this.prefs = prefs;
        editor = prefs.edit();
    }

    public void setSubstitutionRole(Boolean param)
    {
        substitutionRole = param;
    }

    public void setNewsroom(String param)
    {
        newsroom = param;
    }

    /**
     * Removes the ten entries for the current key while this object's fields keep their values; a
     * later LineupStore.load for that key then reads reserves as 0.
     */
    public void clear()
    {
        editor.remove("redazione_" + key);
        editor.remove("num_sos_" + key);
        editor.remove("num_ris_" + key);
        editor.remove("sos_ruol_" + key);
        editor.remove("ris_uff_" + key);
        editor.remove("ris_uff_val_" + key);
        editor.remove("fat_camp_" + key);
        editor.remove("gol_prim_" + key);
        editor.remove("gol_fasc_" + key);
        editor.remove("port_imb_" + key);
        editor.commit();
    }

    public void setHomeFactor(double param)
    {
        homeFactor = param;
    }

    public void setReserves(int param)
    {
        reserves = param;
    }

    public void setOfficeReserve(Boolean param)
    {
        officeReserve = param;
    }

    /**
     * Redirects later save and clear calls only; together with load it lets one key's settings be
     * copied to another.
     */
    public void setKey(String key)
    {
        this.key = key;
    }

    public String getNewsroom()
    {
        return newsroom;
    }

    public void setFirstGoals(double param)
    {
        firstGoals = param;
    }

    public int getSubstitutions()
    {
        return substitutions;
    }

    public void setBandGoals(double param)
    {
        bandGoals = param;
    }

    /**
     * Read by LineupStore.load, where a value of 6 or less keeps six slots per role and a larger
     * value such as 9 widens it to nine.
     */
    public int getReserves()
    {
        return reserves;
    }

    public void setCleanSheets(double param)
    {
        cleanSheets = param;
    }

    public Boolean getSubstitutionRole()
    {
        return substitutionRole;
    }

    public Boolean getOfficeReserve()
    {
        return officeReserve;
    }

    public double getOfficeReserveValue()
    {
        return officeReserveValue;
    }

    public double getHomeFactor()
    {
        return homeFactor;
    }

    public double getFirstGoals()
    {
        return firstGoals;
    }

    public double getBandGoals()
    {
        return bandGoals;
    }

    public double getCleanSheets()
    {
        return cleanSheets;
    }
}
