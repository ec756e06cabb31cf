/*
 * Deletes a file tree depth first: children go before their folder, because File.delete fails on a
 * folder that is not empty.
 */
package com.ralmetro.utils;

import java.io.File;

public class FileUtils
{
    /**
     * Deletes the folder and everything it holds; a missing folder is left alone.
     */
    public static boolean deleteFolder(File folder)
    {
        File[] children = folder.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                deleteFolder(child);
            }
        }
        return folder.delete();
    }
}
