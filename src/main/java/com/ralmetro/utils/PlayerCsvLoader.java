/*
 * Turns each CSV data row into a Player or a PlayerScore and inserts it through
 * VotesDatabaseHelper, after deleting that redazione's old rows. Both loaders read the whole file
 * with CsvReader and skip the header and blank lines. They map columns by fixed index, so the
 * column order in the file must match exactly.
 */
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
        // Starts at 1 to skip the header, so a file holding only a header leaves the redazione
        // with no rows.
        for (int i = 1; i < lines.length; i++)
        {
            if (lines[i].trim().isEmpty())
                continue;
            // split drops trailing empty columns, so a row ending in ';' or holding fewer columns
            // throws ArrayIndexOutOfBoundsException. Any such throw happens after the delete above
            // has run. Example: 5;X;D;Y;20;3;0;1;0;2;6.25;6.5 gives id 5, role D, name X, team Y
            // and averages 6.25 and 6.5.
            String[] c = lines[i].split(SEPARATOR);
            database.insertPlayerStats(new Player(number(c, 0), c[2].trim(), c[1].trim(), c[3].trim(), redazione,
                    number(c, 4), number(c, 5), number(c, 6), number(c, 7), number(c, 8), number(c, 9),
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
            // The vote in column 2 is parsed as a double, so a negative vote marking an absent
            // player keeps its sign. The role comes last, from column 13.
            database.insertVote(new PlayerScore(number(c, 0), number(c, 3), number(c, 4), number(c, 5), number(c, 6),
                    number(c, 7), number(c, 8), number(c, 9), number(c, 10), number(c, 11), number(c, 12),
                    c[1].trim(), redazione, Double.parseDouble(c[2].trim()), c[13].trim()));
        }
    }

    /**
     * Trims before parsing, so " 3 " gives 3, while "" or "3.0" throws NumberFormatException.
     */
    private static int number(String[] columns, int index)
    {
        return Integer.parseInt(columns[index].trim());
    }
}
