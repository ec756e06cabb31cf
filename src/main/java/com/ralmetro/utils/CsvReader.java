/*
 * Reads a whole text file into memory as UTF-8 lines; splitting into columns is left to
 * PlayerCsvLoader.
 */
package com.ralmetro.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CsvReader
{
    /**
     * The file's lines, in order, without line ends.
     */
    public static String[] readLines(File file) throws IOException
    {
        ArrayList<String> lines = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try
        {
            String line;
            // readLine strips \n, \r\n or \r, so either line-end style gives the same strings, and
            // an empty file gives an empty array.
            while ((line = reader.readLine()) != null)
            {
                lines.add(line);
            }
        }
        finally
        {
            // Closing the BufferedReader also closes the streams beneath it, even when reading
            // throws.
            reader.close();
        }
        return lines.toArray(new String[0]);
    }
}
