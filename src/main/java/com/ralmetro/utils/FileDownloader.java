/*
 * Meant to be used in a fixed order: isModified compares the server's header with the stored one,
 * downloadFile fetches the body, and saveLastModified records the header. Each method opens its
 * own connection and disconnects it in a finally block. A status other than 200 becomes an
 * IOException.
 */
package com.ralmetro.utils;

import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the data files into the ultimateFantacalcio folder on external storage, and tells by
 * the server's Last-Modified whether a file changed since it was last stored.
 */
public class FileDownloader
{
    /**
     * A HEAD request returns only the headers, not the file body. The result is null when the
     * server sends no Last-Modified header.
     */
    private static String lastModified(String url) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("HEAD");
        try
        {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            return connection.getHeaderField("Last-Modified");
        }
        finally
        {
            connection.disconnect();
        }
    }

    /**
     * True when the server's Last-Modified differs from the one stored under "lastModified_" + tag,
     * or none is stored.
     */
    public static boolean isModified(String url, SharedPreferences prefs, String tag) throws IOException
    {
        String remote = lastModified(url);
        String stored = prefs.getString("lastModified_" + tag, null);
        // Example: a stored value equal to the remote one gives false. A null remote with a value
        // stored gives true, so a server without the header counts as changed on every check once
        // anything has been saved.
        return stored == null || !stored.equals(remote);
    }

    public static void saveLastModified(String url, SharedPreferences prefs, String tag) throws IOException
    {
        // Makes a fresh HEAD request rather than reusing the one from isModified. commit writes
        // the preference synchronously before returning.
        prefs.edit().putString("lastModified_" + tag, lastModified(url)).commit();
    }

    public static File downloadFile(String url, String fileName) throws IOException
    {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ultimateFantacalcio/");
        // mkdirs creates the folder and any missing parents, and does nothing when the folder
        // already exists. A file of the same name in it is overwritten by FileOutputStream.
        folder.mkdirs();
        File file = new File(folder, fileName);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try
        {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            try
            {
                byte[] buffer = new byte[4096];
                int length;
                // Copies 4096 bytes at a time until read reports the end of the stream.
                while ((length = input.read(buffer)) > 0)
                {
                    output.write(buffer, 0, length);
                }
            }
            finally
            {
                output.close();
                input.close();
            }
        }
        finally
        {
            connection.disconnect();
        }
        return file;
    }
}
