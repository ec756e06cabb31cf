/*
 * Stores player season statistics and per-match votes in one SQLite file, with each row tagged by
 * a redazione string so that data from several sources can sit side by side, plus a roster table.
 * Each writer inserts or deletes rows and then closes the database. Each reader runs a query, maps
 * columns by position into Player or PlayerScore objects, and closes its cursor only when the keep
 * flag is false. Roster-based reads list the names from a roster table and then look up the
 * statistics for each name here. exportDatabase copies the raw database file to external storage.
 */
package com.ralmetro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.ralmetro.lineup.LineupData;
import com.ralmetro.lineup.PlayerScore;
import com.ralmetro.lineup.Player;
import com.ralmetro.utils.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class VotesDatabaseHelper extends SQLiteOpenHelper
{
	// Added by findPlayerStats to the name of a player without statistics
	public static final String TO_REMOVE_SUFFIX = " da rimuovere";
	
	// Copies the database file to external storage
	public void exportDatabase() {
		Log.e("Databasehealper", "********************************");
		try {
			// getReadableDatabase opens the database, creating it if needed, and getPath gives the
			// file on disk that is copied byte for byte.
			File data = new File(getReadableDatabase().getPath());
			// If the file does not exist, nothing is written and only the two log lines appear.
			if(data.exists()){
	            // The target is a fixed file name inside the ultimateFantacalcio folder at the
	            // external storage root. That folder is not created here, so createNewFile raises
	            // an IOException, which is caught below, unless it already exists.
	            File sd = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/ultimateFantacalcio/My_App_Database.db");
				// createNewFile returns false when the file is already there, and the
				// FileOutputStream truncates it anyway, so a previous export is overwritten.
				sd.createNewFile();
	            InputStream input = new FileInputStream(data);
	            OutputStream output = new FileOutputStream(sd);
	            // The copy works in 1024-byte chunks; for example, a 2500-byte file takes reads of
	            // 1024, 1024 and 452 bytes, and then read returns -1 and the loop ends.
	            byte[] buffer = new byte[1024];

	            // Transfer bytes from the input file to the output file
	            int length;
	            while ((length = input.read(buffer)) > 0) {
	                output.write(buffer, 0, length);
	            }

	            // Close the streams
	            input.close();
	            output.close();
	        }
		} catch (FileNotFoundException e) {
            System.out.println(e.getMessage()
                            + " in the specified directory.");
            // A source or target that cannot be opened is reported like the other I/O errors.
            e.printStackTrace();
        } 
		catch (IOException e) {
            e.printStackTrace();
            System.out.println(e.getMessage());	
        } 
		Log.e("Databasehealper", "********************************");
	}
	// All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "statistiche_voti.db";
    // Player_stat table name
    public static final String TABLE_STATS = "statistiche";
    // Votes table name
    public static final String TABLE_VOTES = "voti";
    // Rosa table name
    public static final String TABLE_ROSA="rosa";
    
   
    // Player_stats Table Columns names
    private static final String KEY_ID = "id";
    /**
     * calciatore holds the player name, and together with redazione it is the lookup key for
     * statistics and votes.
     */
    private static final String KEY_NAME = "calciatore";
    private static final String KEY_FMEDIA = "fmedia";
    private static final String KEY_GF = "gf";
    private static final String KEY_GS = "gs";
    private static final String KEY_AMM = "amm";
    private static final String KEY_ESP = "esp";
    private static final String KEY_MV= "media";
    private static final String KEY_RUOLO= "ruolo";
    private static final String KEY_PLAYED= "partite_giocate";
    private static final String KEY_SQUADRA= "squadra";
    private static final String KEY_ASS= "ass";
    /**
     * Every read and delete of statistics or votes is scoped by this source tag.
     */
    private static final String KEY_REDAZIONE = "redazione";
    
    // Votes table, additional Columns names
    private static final String KEY_VOTO = "voto";
    private static final String KEY_RIGORE_P="rigore_parato";
    private static final String KEY_RIGORE_S="rigore_sbagliato";
    private static final String KEY_RIGORE_F="rigore_segnato";
    private static final String KEY_AUTOGOL= "autogol";
    private static final String KEY_FERMO="ass_fermo";
    
    // Rosa table, additional Columns names
    private static final String KEY_ROSA= "rosa";
    
    /**
     * The constructor only records the name and version; the file is opened, and onCreate runs, on
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public VotesDatabaseHelper(Context context) 
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        
    }
     
    // ____________________________________PLAYERS_______________________________________________________________
     
     
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) 
    {
       
    	
    	//Player statistics
        String CREATE_STATS_TABLE = "CREATE TABLE " + TABLE_STATS+ "("
        		+KEY_ID+" INTEGER not null," //player id
                +KEY_NAME + " TEXT not null," //player name
                +KEY_RUOLO+" TEXT not null,"
                +KEY_SQUADRA +" TEXT not null," //current team
                +KEY_PLAYED+" INTEGER not null,"
                +KEY_AMM + " INTEGER not null,"
                +KEY_ESP+" INTEGER not null,"
                +KEY_GF+ " INTEGER not null,"
                +KEY_GS + " INTEGER not null,"
                +KEY_ASS+" INTEGER not null,"
                +KEY_MV + " REAL not null,"
                +KEY_FMEDIA+ " REAL not null," //fanta media
                +KEY_REDAZIONE+" TEXT not null)";
        // The statistics table has no primary key or unique constraint, so the same name and
        // redazione can occur in several rows, and the lookups below read whichever row comes
        // first.
        db.execSQL(CREATE_STATS_TABLE);
        //Player Votes
        String CREATE_VOTE_TABLE= "CREATE TABLE "+TABLE_VOTES+"("
        		+KEY_ID+" INTEGER not null," //player id
        		+KEY_NAME+" TEXT not null,"
        		+KEY_VOTO+" REAL not null,"
        		+KEY_REDAZIONE+" TEXT not null,"
        		+KEY_GF + " INTEGER not null,"
        		+KEY_GS + " INTEGER not null,"
        		+KEY_RIGORE_P+" INTEGER not null,"
        		+KEY_RIGORE_S+" INTEGER not null,"
        		+KEY_RIGORE_F+" INTEGER not null,"
        		+KEY_AUTOGOL+" INTEGER not null,"
        		+KEY_AMM + " INTEGER not null,"
        		+KEY_ESP+" INTEGER not null,"
        		+KEY_ASS+" INTEGER not null,"
        		+KEY_FERMO +" INTEGER not null,"
        		+KEY_RUOLO+" TEXT not null)";
        // getVote reads vote columns by position, so the column order here fixes the indices 0 to
        // 14 used there; reordering or inserting a column would shift them.
        db.execSQL(CREATE_VOTE_TABLE);
        //Roster
        String CREATE_ROSA_TABLE= "CREATE TABLE "+TABLE_ROSA+"("
        		+KEY_ID+" INTEGER PRIMARY KEY autoincrement,"
        		+KEY_NAME + " TEXT not null,"
                +KEY_ROSA+" TEXT not null)";
        // The same roster table also exists in RosterDatabaseHelper's rose.db. getRoster and
        // getRosterStats read that one through app.rosterDatabase.
        db.execSQL(CREATE_ROSA_TABLE);
       
    }
  
    
       
    
    
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATS);
        // An upgrade discards every stored statistic, vote and roster row; nothing is migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VOTES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROSA);
        // Create tables again
        onCreate(db);
    }
    
    
    /**
     * Each call writes one statistics row from the player's getters and closes the database, and
     * any existing row for the same name and redazione is kept, not replaced.
     */
    public void insertPlayerStats(Player tempPlayer)
    {
    	SQLiteDatabase database = this.getWritableDatabase();
    	
    	// Fields map one to one onto the statistics columns; a null value breaks a not null
    	// constraint, and insert then returns -1 instead of throwing.
    	ContentValues values = new ContentValues();
    	values.put(KEY_ID, tempPlayer.getId());
    	values.put(KEY_NAME, tempPlayer.getName());
    	values.put(KEY_RUOLO,tempPlayer.getRole());
    	values.put(KEY_SQUADRA, tempPlayer.getTeam());
    	values.put(KEY_PLAYED, tempPlayer.getGamesPlayed());
    	values.put(KEY_AMM, tempPlayer.getYellowCards());
    	values.put(KEY_ESP,tempPlayer.getRedCards());
    	values.put(KEY_GF, tempPlayer.getGoalsScored());
    	values.put(KEY_GS, tempPlayer.getGoalsConceded());
    	values.put(KEY_ASS, tempPlayer.getAssists());
    	values.put(KEY_MV, tempPlayer.getAverage());
    	values.put(KEY_FMEDIA, tempPlayer.getFantasyAverage());
    	values.put(KEY_REDAZIONE, tempPlayer.getRedazione());
    	
    	database.insert(TABLE_STATS, null, values);
    	database.close();
    	
    }
 
    /**
     * Looks up one player's statistics by exact name and redazione. When no row matches, it
     * returns a placeholder whose name carries TO_REMOVE_SUFFIX, so callers always get one entry
     * per name and can spot the missing ones by that suffix.
     */
    public Player findPlayerStats(String nomeCalciatore, Boolean keep, String reda)
    {
    	
    	SQLiteDatabase database = this.getReadableDatabase();
    	  
        Cursor cursor = database.query(TABLE_STATS,
     		   new String[] {KEY_ID, KEY_NAME, KEY_RUOLO,
     				   KEY_SQUADRA, KEY_PLAYED, KEY_AMM, KEY_ESP, KEY_GF,KEY_GS,KEY_ASS,KEY_MV,
     				   KEY_FMEDIA, KEY_REDAZIONE},
     				   KEY_NAME+"=? AND "+KEY_REDAZIONE+"=?",
     				   new String[]{nomeCalciatore, reda},
     				   null, null, null, null);
     if (cursor!=null){
         cursor.moveToFirst();
     }
     // Placeholder player when no statistics are stored for this name
     if (cursor.getCount()<1)
 	{
 		if (!keep)
 			cursor.close();
 		// The placeholder has id 0, role "P", the searched name plus the suffix, a fixed team
 		// string, the requested redazione, and every count and average set to 0.
 		return new Player(0, "P", nomeCalciatore+TO_REMOVE_SUFFIX, "Bomberese", reda, 0, 0, 0, 0, 0, 0, 0, 0);
 	}
     // Arguments come from the projection's positions: id 0, role 2, name 1, team 3, redazione 12,
     // then the six counts at 4 to 9 (games, yellows, reds, goals for, goals against, assists) and
     // the two averages at 10 and 11, all read as strings and parsed.
     Player player =  new Player(Integer.parseInt(cursor.getString(0)),
     		cursor.getString(2),
     		cursor.getString(1),
     		cursor.getString(3),
     		cursor.getString(12),
     		Integer.parseInt(cursor.getString(4)),
     		Integer.parseInt(cursor.getString(5)),
     		Integer.parseInt(cursor.getString(6)),
     		Integer.parseInt(cursor.getString(7)),
     		Integer.parseInt(cursor.getString(8)),
     		Integer.parseInt(cursor.getString(9)),
     		Double.parseDouble(cursor.getString(10)),
     		Double.parseDouble(cursor.getString(11))   		
     		 );
     if (!keep)
    	 cursor.close();
     return player;
    	
    	
    }
    
    
    /**
     * Removes every statistics row for one redazione, leaving rows from other sources in place.
     */
    public void deletePlayerStats(String reda)
    {
    	
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_STATS, KEY_REDAZIONE + " = ?",
                new String[] { reda });
        db.close();
    	
    }
 
    
     
    /**
     * Uses the same query and column mapping as findPlayerStats but has no placeholder: at least
     * one matching row must exist, because the first row is read without checking the count.
     */
    public Player loadPlayerStats(String name, String reda, Boolean keep)
    {
    	SQLiteDatabase database = this.getReadableDatabase();
    	  
        Cursor cursor = database.query(TABLE_STATS,
     		   new String[] {KEY_ID, KEY_NAME, KEY_RUOLO,
     				   KEY_SQUADRA, KEY_PLAYED, KEY_AMM, KEY_ESP, KEY_GF,KEY_GS,KEY_ASS,KEY_MV,
     				   KEY_FMEDIA, KEY_REDAZIONE},
     				   KEY_NAME+"=? AND "+KEY_REDAZIONE+"=?",
     				   new String[]{name, reda},
     				   null, null, null, null);
     if (cursor!=null){
         cursor.moveToFirst();
     }
     Player player =  new Player(Integer.parseInt(cursor.getString(0)),
     		cursor.getString(2),
     		cursor.getString(1),
     		cursor.getString(3),
     		cursor.getString(12),
     		Integer.parseInt(cursor.getString(4)),
     		Integer.parseInt(cursor.getString(5)),
     		Integer.parseInt(cursor.getString(6)),
     		Integer.parseInt(cursor.getString(7)),
     		Integer.parseInt(cursor.getString(8)),
     		Integer.parseInt(cursor.getString(9)),
     		Double.parseDouble(cursor.getString(10)),
     		Double.parseDouble(cursor.getString(11))   		
     		 );
     if (!keep)
    	 cursor.close();
     return player;
    	 	
    }
    
    /**
     * Returns all statistics for one redazione sorted by player name, or an empty list when there
     * are none.
     */
    public ArrayList<Player> getAllPlayerStats(String reda, Boolean keep) 
    {
        ArrayList<Player> playerList = new ArrayList<Player>();
    	
    	SQLiteDatabase database = this.getWritableDatabase();
		Cursor cursor;
			// The ORDER BY is written into the selection text, so the generated statement reads
			// WHERE redazione=? ORDER BY calciatore ASC while the orderBy argument stays null.
			cursor = database.query(TABLE_STATS,
			 		   new String[] {KEY_ID, KEY_NAME, KEY_RUOLO,
			 				   KEY_SQUADRA, KEY_PLAYED, KEY_AMM, KEY_ESP, KEY_GF,KEY_GS,KEY_ASS,KEY_MV,
			 				   KEY_FMEDIA, KEY_REDAZIONE},
			 				  KEY_REDAZIONE+"=?"+" "+" ORDER BY "+KEY_NAME+" ASC",
			 				   new String[]{reda},
			 				   null, null, null, null);
       
        // moveToFirst is false for an empty result, so the do-while body is skipped and the list
        // stays empty.
        if (cursor.moveToFirst())
        	do 
        	{
        		Player entry= new Player(Integer.parseInt(cursor.getString(0)), 
        				cursor.getString(2), 
        				cursor.getString(1), 
        				cursor.getString(3), 
        				cursor.getString(12), 
        				Integer.parseInt(cursor.getString(4)), 
        				Integer.parseInt(cursor.getString(5)), 
        				Integer.parseInt(cursor.getString(6)), 
        				Integer.parseInt(cursor.getString(7)), 
        				Integer.parseInt(cursor.getString(8)), 
        				Integer.parseInt(cursor.getString(9)), 
        				Double.parseDouble(cursor.getString(10)), 
        				Double.parseDouble(cursor.getString(11)));
        	    	playerList.add(entry);
        	}
        while (cursor.moveToNext());
        if (!keep)
        	cursor.close();
        
        return playerList;
    	
    	
    }
    
    /**
     * Filter "T" keeps every player; any other value keeps the roles starting with it.
     */
    public ArrayList<Player> filterPlayersByRole(String red, String filter)
    {
    	// All players of the redazione are read sorted by name with the cursor closed, then
    	// filtered in memory, so the name order is kept.
    	ArrayList<Player> list= this.getAllPlayerStats(red, false); 
    	ArrayList<Player> filtered=new ArrayList<Player>();
    	if (!filter.equals("T"))
    	{
	    	for (Player p: list)
	    	{
	    		// This is a case-sensitive prefix match: with filter "D", a role of "D" or any
	    		// role beginning with "D" is kept, and an empty filter keeps everyone, just as "T"
	    		// does.
	    		if (p.getRole().startsWith(filter))
	    			filtered.add(p);
	    	}
	    	list=filtered;
    	}
    	return list;
    }
    
    // ____________________________________VOTES_______________________________________________________________
    public void insertVote(PlayerScore vote)
    {
    	// Each call adds one vote row built from the score's getters; with no key on the table,
    	// repeated inserts for the same name and redazione add more rows, and getVote reads the
    	// first.
    	SQLiteDatabase database = this.getWritableDatabase();
    	
    	ContentValues values = new ContentValues();
    	values.put(KEY_ID, vote.getId());
    	values.put(KEY_NAME, vote.getName());
    	values.put(KEY_VOTO, vote.getVote());
    	values.put(KEY_REDAZIONE,vote.getRedazione());
    	values.put(KEY_GF,vote.getGoalsScored());
    	values.put(KEY_GS,vote.getGoalsConceded());
    	values.put(KEY_RIGORE_P,vote.getPenaltiesSaved());
    	values.put(KEY_RIGORE_S,vote.getPenaltiesMissed());
    	values.put(KEY_RIGORE_F,vote.getPenaltiesScored());
    	values.put(KEY_AUTOGOL,vote.getOwnGoals());
    	values.put(KEY_AMM,vote.getYellowCards());
    	values.put(KEY_ESP,vote.getRedCards());
    	values.put(KEY_ASS,vote.getAssists());
    	values.put(KEY_FERMO,vote.getStandingAssists());
    	values.put(KEY_RUOLO,vote.getRole());
    	database.insert(TABLE_VOTES, null, values);
    	database.close();
    	
    }
    
    /**
     * Deletes every vote row for one redazione, leaving other sources untouched.
     */
    public void deleteVotes(String red)
    {
    	
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_VOTES, KEY_REDAZIONE + " = ?",
                new String[] { red });
        db.close();
    	
    }
    
    /**
     * Returns the stored vote for a name and redazione. When there is none, it builds a
     * PlayerScore from just the name and the role found in the statistics, and if the statistics
     * are missing too, that role is "P" from findPlayerStats' placeholder.
     */
    public PlayerScore getVote(String playerName, String red, Boolean keep)
    {
    	
    	PlayerScore player;
    	
    	SQLiteDatabase database = this.getReadableDatabase();
  	  
        // A null projection selects every column in table order, which the positional reads below
        // rely on.
        Cursor cursor = database.query(TABLE_VOTES,//column
     		   null,
     		   KEY_REDAZIONE+"=? AND "+KEY_NAME+"=?",
     		  new String[]{red, playerName},
     				   null, null, null, null);
     if (cursor!=null && cursor.moveToFirst()){
         // Positions follow the votes table: id 0, then 4 to 13 (goals for, goals against,
         // penalties saved, missed and scored, own goals, yellows, reds, assists, ass_fermo), the
         // name and redazione passed in, the vote at 2, and the role looked up by column name.
         player =new PlayerScore(Integer.parseInt(cursor.getString(0)),
         		 Integer.parseInt(cursor.getString(4)),
         		 Integer.parseInt(cursor.getString(5)),
         		 Integer.parseInt(cursor.getString(6)),
         		 Integer.parseInt(cursor.getString(7)),
         		 Integer.parseInt(cursor.getString(8)),
         		 Integer.parseInt(cursor.getString(9)),
         		 Integer.parseInt(cursor.getString(10)),
         		 Integer.parseInt(cursor.getString(11)),
         		 Integer.parseInt(cursor.getString(12)),
         		 Integer.parseInt(cursor.getString(13)),
         		 playerName,
         		 red,
         		Double.parseDouble(cursor.getString(2)),
         		cursor.getString(cursor.getColumnIndex(KEY_RUOLO))
         		 );
     }
     else 
    	 {player = new PlayerScore(playerName,
    			 findPlayerStats(playerName, keep, red).getRole()); //no vote stored: take the role from the statistics
    	 }
     if(!keep)
     cursor.close();
     return player;
    	
    }
    
 // ___________________________________Rose______________________________________________________________
    
	public LineupData getRoster(String name, Boolean keep, String red, MyApp app)
	{
		// Builds a LineupData from the named roster's rows, sorted by player name and read through
		// app.rosterDatabase.
		ArrayList<String> giocatori = new ArrayList<String>();
		int id=0;
		// SELECT * returns id, calciatore and rosa in table order, so column 0 is the row id and
		// column 1 the player name.
		String selectQuery = "SELECT  * FROM " + TABLE_ROSA+" WHERE "+KEY_ROSA+"=?"+" ORDER BY "+KEY_NAME+" ASC";
	
		// Reads go to app.rosterDatabase's database, not to this helper's roster table.
		SQLiteDatabase db = app.rosterDatabase.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{name});
	
		if (cursor.moveToFirst())
		{
			// The lineup id is the id of the first row in name order: players stored with ids 7
			// (Rossi) and 5 (Bianchi) give id 5, since Bianchi sorts first. An unknown roster
			// gives id 0 and an empty list.
			id = Integer.parseInt(cursor.getString(0));
			do
			{
				giocatori.add(cursor.getString(1));	    	
			}
			while (cursor.moveToNext());
			}	    	    
	    LineupData rosa = new LineupData(id, giocatori, name); 
	    if (!keep)
	    	cursor.close();
		return rosa;
		
	}

	/**
	 * Collects the named roster's players in name order, then looks each one up with
	 * findPlayerStats for redazione red. A name without statistics yields the suffixed
	 * placeholder, so the result has one entry per roster row.
	 */
	public ArrayList<Player> getRosterStats(String name, Boolean keep, String red, MyApp app) 
	{
		ArrayList<String> giocatori = new ArrayList<String>();
		ArrayList<Player> stats = new ArrayList<Player>();
		SQLiteDatabase db = app.rosterDatabase.getWritableDatabase();
	
	    String selectQuery = "SELECT  * FROM " + TABLE_ROSA+" WHERE "+KEY_ROSA+"=?"+" ORDER BY "+KEY_NAME+" ASC";	   
	    Cursor cursor = db.rawQuery(selectQuery, new String[]{name});
	    if (cursor.moveToFirst())
	    	{      
	    		do
	    		{
	    			giocatori.add(cursor.getString(1));
	
	    		}
	    		while (cursor.moveToNext());
	    	}	    	 
		
	    // keep is passed on, so each lookup closes its own cursor under the same rule as this
	    // method.
	    for (String calciatore: giocatori)
	    {
			stats.add(findPlayerStats(calciatore, keep, red));
	    }
		if (!keep)
			cursor.close();
		
		return stats;
		
	}
}
