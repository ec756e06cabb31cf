/*
 * Holds two boolean modes under a key and stores them in SharedPreferences. load reads both flags,
 * defaulting to false, and creates the editor, but does not keep the key it was given. save and
 * clear use the key from the constructor or setKey, so after no-argument construction setKey must
 * run first, or the keys end in "null".
 */
package com.ralmetro.lineup;

import android.content.SharedPreferences;

public class TacticsSettings
{
    private Boolean attackMode;
    private Boolean defenseMode;
    private SharedPreferences prefs;
    private String key;
    private SharedPreferences.Editor editor;

    public TacticsSettings() { }

    public TacticsSettings(Boolean attackMode, Boolean defenseMode, String key)
    {
        this.attackMode = attackMode;
        this.defenseMode = defenseMode;
        this.key = key;
    }

    public TacticsSettings load(String key, SharedPreferences prefs)
    {
        this.prefs = prefs;
        defenseMode = prefs.getBoolean("mod_difesa_" + key, false);
        attackMode = prefs.getBoolean("mod_attacco_" + key, false);
        editor = prefs.edit();
        return this;
    }

    public void save()
    {
        // Unboxing a null mode throws NullPointerException, so both must be set or loaded first.
        editor.putBoolean("mod_difesa_" + key, defenseMode);
        editor.putBoolean("mod_attacco_" + key, attackMode);
        editor.commit();
    }

    public void setPreferences(SharedPreferences prefs)
    {
        this.prefs = prefs;
        editor = prefs.edit();
    }

    public void setAttackMode(Boolean param)
    {
        attackMode = param;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void clear()
    {
        editor.remove("mod_difesa_" + key);
        editor.remove("mod_attacco_" + key);
        editor.commit();
    }

    public void setDefenseMode(Boolean param)
    {
        defenseMode = param;
    }

    public Boolean getAttackMode()
    {
        return attackMode;
    }

    public Boolean getDefenseMode()
    {
        return defenseMode;
    }
}
