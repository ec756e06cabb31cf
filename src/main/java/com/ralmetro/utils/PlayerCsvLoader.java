package com.ralmetro.utils;

import com.ralmetro.database.VotesDatabaseHelper;
import com.ralmetro.lineup.Player;
import com.ralmetro.lineup.PlayerScore;

import java.io.File;
import java.io.IOException;

/**
 * Loads the downloaded CSV files into the statistics and votes tables. Files have one header line
 * and ';'-separated columns with '.' as decimal point.
 */
public class PlayerCsvLoader
{
    private static final String SEPARATOR = ";";

    /**
     * Columns: id, name, role, team, played, yellow, red, goals scored, goals conceded, assists,
     * average, fanta average. Replaces the statistics stored for the redazione; old marks last
     * season's file and does not change how rows are stored.
     */
    public static void loadPlayers(File file, String redazione, VotesDatabaseHelper database, boolean old, MyApp app) throws IOException
    {
        String[] lines = CsvReader.readLines(file);
        database.deletePlayerStats(redazione);
        for (int i = 1; i < lines.length; i++)
        {
            if (lines[i].trim().isEmpty())
                continue;
            String[] c = lines[i].split(SEPARATOR);
            database.insertPlayerStats(new Player(Integer.parseInt(c[0].trim()), c[2].trim(), c[1].trim(), c[3].trim(), redazione,
                    Integer.parseInt(c[4].trim()), Integer.parseInt(c[5].trim()), Integer.parseInt(c[6].trim()),
                    Integer.parseInt(c[7].trim()), Integer.parseInt(c[8].trim()), Integer.parseInt(c[9].trim()),
                    Double.parseDouble(c[10].trim()), Double.parseDouble(c[11].trim())));
        }
    }

    /**
     * Columns: id, name, vote, goals scored, goals conceded, penalties saved, missed and scored,
     * own goals, yellow, red, assists, set-piece assists, role. Replaces the votes stored for the
     * redazione.
     */
    public static void loadRatings(File file, String redazione, VotesDatabaseHelper database, MyApp app) throws IOException
    {
        String[] lines = CsvReader.readLines(file);
        database.deleteVotes(redazione);
        for (int i = 1; i < lines.length; i++)
        {
            if (lines[i].trim().isEmpty())
                continue;
            String[] c = lines[i].split(SEPARATOR);
            int[] n = new int[11];
            for (int k = 0; k < 10; k++)
            {
                n[k + 1] = Integer.parseInt(c[k + 3].trim());
            }
            n[0] = Integer.parseInt(c[0].trim());
            database.insertVote(new PlayerScore(n[0], n[1], n[2], n[3], n[4], n[5], n[6], n[7], n[8], n[9], n[10],
                    c[1].trim(), redazione, Double.parseDouble(c[2].trim()), c[13].trim()));
        }
    }
}
