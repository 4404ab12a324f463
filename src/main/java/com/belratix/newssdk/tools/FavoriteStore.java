/*
 * Stores favourite ids in a small properties file. isCollected and updateCollected go through ids,
 * which reads the list with operateProperty, and updateCollected writes the whole list back
 * through the "set" path. Every call reads the file again, so nothing is cached between calls.
 */
package com.belratix.newssdk.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * The favourite items, kept on the device as a comma-separated id list under itemIdListStr in
 * collect.properties.
 */
public class FavoriteStore {

    private static final String FILE = "collect.properties";
    private static final String KEY = "itemIdListStr";

    /**
     * Reads ("get") or writes ("set") one key of a properties file in the app's files directory and
     * returns the key's value afterwards ("" when absent).
     */
    public static String operateProperty(Context context, String value, String action, String key, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        Properties properties = new Properties();
        try {
            // The file is loaded before a set as well, so other keys in it survive the rewrite.
            if (file.exists()) {
                InputStream in = new FileInputStream(file);
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            }
            if ("set".equals(action)) {
                properties.setProperty(key, value);
                OutputStream out = new FileOutputStream(file);
                try {
                    properties.store(out, null);
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            TLog.log("FavoriteStore " + action + " " + fileName + " failed: " + e);
        }
        return properties.getProperty(key, "");
    }

    public static boolean isCollected(Context context, String itemId) {
        return ids(context).contains(itemId);
    }

    /** Adds ("add") the item to the favourites or removes it ("delete"). */
    public static void updateCollected(Context context, String itemId, String action) {
        List<String> ids = ids(context);
        // Removing before adding keeps at most one copy and moves the id to the end: with a,b,c,
        // adding b gives a,c,b and deleting b gives a,c.
        ids.remove(itemId);
        if ("add".equals(action)) {
            ids.add(itemId);
        }
        StringBuilder list = new StringBuilder();
        for (String id : ids) {
            list.append(list.length() == 0 ? "" : ",").append(id);
        }
        operateProperty(context, list.toString(), "set", KEY, FILE);
    }

    private static List<String> ids(Context context) {
        String list = operateProperty(context, "", "get", KEY, FILE);
        // The empty check avoids a list holding one empty id. Ids must not contain commas, since
        // split would break them apart.
        return list.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(list.split(",")));
    }
}
