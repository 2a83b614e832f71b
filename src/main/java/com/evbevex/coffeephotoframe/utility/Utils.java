/*
 * Holds two groups of static lists that outlive any single screen, so entries added by one screen
 * stay until code clears them.
 */
package com.evbevex.coffeephotoframe.utility;

import java.util.ArrayList;

/**
 * Lists of promoted apps shared between screens. Each group of three is filled in step, so one
 * position gives the same app in all three.
 */
public class Utils {

    // ImageSaveFinalActivity's list
    public static ArrayList<String> listIcon = new ArrayList<>();
    /**
     * Adding to one list of a group without the others breaks the shared-position rule.
     */
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();

    // BackActivity's list
    public static ArrayList<String> listIcon_back = new ArrayList<>();
    public static ArrayList<String> listName_back = new ArrayList<>();
    public static ArrayList<String> listUrl_back = new ArrayList<>();
}
