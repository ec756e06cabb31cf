/*
 * Holds the process-wide state that every screen reads through getApplication() or getInstance().
 * onCreate opens the settings file and both database helpers, and creates an empty lineup store
 * and name list, before any activity is created.
 */
package com.ralmetro.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralmetro.database.RosterDatabaseHelper;
import com.ralmetro.database.VotesDatabaseHelper;
import com.ralmetro.lineup.LineupStore;

import java.util.ArrayList;

/**
 * The application: holds the settings, the two databases, the lineup being built and the active
 * roster (teamId) for every screen.
 */
public class MyApp extends Application
{
    /**
     * Set only in onCreate, so getInstance returns null until the Application has been created.
     */
    private static MyApp instance;

    public SharedPreferences preferences;
    public VotesDatabaseHelper database;
    public RosterDatabaseHelper rosterDatabase;
    public LineupStore lineupStore;
    public ArrayList<String> rosterNames;
    /**
     * Nothing here assigns teamId or rosterCount, so they stay null and 0 until another class sets
     * them.
     */
    public String teamId;
    public int rosterCount;
    // Home-field toggle of Rosa_calcolo
    public boolean homeMatch;

    public static MyApp getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("ULTIMATEFANTACALCIO_SETTINGS", MODE_PRIVATE);
        database = new VotesDatabaseHelper(this);
        rosterDatabase = new RosterDatabaseHelper(this);
        lineupStore = new LineupStore();
        rosterNames = new ArrayList<String>();
    }

    /**
     * Records the screen shown; the analytics service itself is not part of this build.
     */
    public void trackScreen(String screenName)
    {
        Log.i("UtlimateFantacalcio", "screen " + screenName);
    }
}
