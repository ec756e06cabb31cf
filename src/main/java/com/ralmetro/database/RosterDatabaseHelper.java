/*
 * Stores named rosters in one SQLite table with one row per player, holding an autoincrement id,
 * the player name and the roster name. A roster exists only as the set of rows that share its
 * name. Callers insert a whole roster, list the distinct roster names, and delete either a roster
 * or one player from it. Each write opens the writable database and closes it afterwards.
 */
package com.ralmetro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralmetro.lineup.LineupData;

import java.util.ArrayList;

public class RosterDatabaseHelper extends SQLiteOpenHelper
{ 
	// All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "rose.db";
    // Rosa table name
    public static final String TABLE_ROSA="rosa";
    
    // Rose Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "calciatore";
    private static final String KEY_ROSA= "rosa";
	
	
	public RosterDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//Roster
        String CREATE_ROSA_TABLE= "CREATE TABLE "+TABLE_ROSA+"("
        		+KEY_ID+" INTEGER PRIMARY KEY autoincrement,"
        		+KEY_NAME + " TEXT not null,"
                +KEY_ROSA+" TEXT not null)";
        db.execSQL(CREATE_ROSA_TABLE);

	}
	/**
	 * An upgrade drops the roster table with all its rows before recreating it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROSA);
        // Create tables again
        onCreate(db);
	}
	
	/**
	 * Distinct names of all stored rosters.
	 */
	public ArrayList<String> getTeamNames(Boolean keep)
	{
		ArrayList<String> teamNames=new ArrayList<String>();
		
		SQLiteDatabase database = this.getWritableDatabase();
	  
        // The first argument true makes this a SELECT DISTINCT on the rosa column, so a roster of
        // 11 players yields its name once.
        Cursor cursor = database.query(true, TABLE_ROSA,
     		   new String[] {KEY_ROSA}, 
     				   null,
     				   null,
     				   null, null, null, null);
        
        if (cursor.moveToFirst()) 
        	{
            do 
            	{
            		teamNames.add(cursor.getString(0));
            	}
            while (cursor.moveToNext());
            
        	}
        // With keep true the cursor is left open; with false it is closed once the names are
        // copied.
        if (!keep)
        	cursor.close();
        
		return teamNames;
	}
	
	
	public void insertRoster(LineupData rosa)
	{
		SQLiteDatabase db = this.getWritableDatabase();
	 
        // One ContentValues is reused: both keys are overwritten on each pass, so every inserted
        // row carries the current player and the roster name.
        ContentValues values = new ContentValues();
        // There is no duplicate check, so inserting a roster that already exists adds a second row
        // per player.
        for (String calciatore : rosa.getPlayers()) 
        {
        	 values.put(KEY_NAME, calciatore);
             values.put(KEY_ROSA, rosa.getName());
      	               
             // Inserting Row
             db.insert(TABLE_ROSA, null, values);
        }
        db.close(); // Closing database connection
		
	}
	
	public void deleteRoster(String name)
	{

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ROSA, KEY_ROSA + " = ?",
                new String[] { name });
        db.close();
		
	}
	
	public void removePlayerFromRoster(String rosa, String calciatore)
	{

        SQLiteDatabase db = this.getWritableDatabase();
        // Both the player and the roster name must match, so the same player in another roster is
        // kept, while all duplicate rows for the pair are removed.
        db.delete(TABLE_ROSA, KEY_NAME+ " =?"+" AND " +KEY_ROSA+"=?",
                new String[] {calciatore, rosa });
        db.close();
		
	}
}
