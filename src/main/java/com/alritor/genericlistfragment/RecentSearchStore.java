/*
 * Keeps a short list of recent searches as Gson JSON under one key in the asking activity's
 * private preferences. addRecentSearch reads the stored list, places the new entry with
 * insertRecent and commits the JSON back; entries are read back as RecentSearch objects.
 */
package com.alritor.genericlistfragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class RecentSearchStore {

    private Activity activity;
    private SharedPreferences preferences;

    private String recentKey = "UltimeRicercheKey";
    private static RecentSearchStore instance;

    private RecentSearchStore(Activity activity) {
        this.activity = activity;
    }

    /**
     * The store follows the activity asking, whose own preferences hold its recent searches; an
     * earlier activity is not kept.
     */
    public static RecentSearchStore getInstance(Activity activity){
        if(instance==null || instance.activity != activity) {
            instance = new RecentSearchStore(activity);
        }
        return instance;
    }

    public ArrayList<GenericListItem> getRecentSearches(){
        // Assigning preferences here is what lets addRecentSearch call edit afterwards, so
        // getRecentSearches must run first.
        preferences = activity.getPreferences(Context.MODE_PRIVATE);
        return parseRecent(preferences.getString(recentKey, null));
    }

    public void addRecentSearch(RecentSearch rr) {
        try {
            ArrayList<GenericListItem> tmp = getRecentSearches();
            // Gson returns null when nothing is stored yet, which starts an empty list.
            if(tmp==null) tmp = new ArrayList<GenericListItem>();
            insertRecent(tmp, rr);
            String json = new Gson().toJson(tmp);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(recentKey, json);
            // commit writes synchronously; any exception in this block is caught and ignored, so
            // the call never throws.
            editor.commit();
        }catch (Exception e){

        }
    }

    /**
     * Keeps the list at three entries or fewer. Below three a new title is appended; at three the
     * entry at index 2 is dropped and the new one goes first; a known title is moved to the front
     * instead. From [A, B], adding C gives [A, B, C], then D gives [D, A, B], then B gives [B, D,
     * A].
     */
    private void insertRecent(ArrayList<GenericListItem> list, GenericListItem newR){
        GenericListItem r = findByTitle(list, newR.getTitle());
        if(list.size()<3){
            if(r!=null){
                moveToFront(list, r.getTitle());
            }else {
                list.add(newR);
            }
        }else{
            if(r!=null){
                moveToFront(list, r.getTitle());
            }else {
                list.remove(2);
                list.add(0, newR);
            }
        }
    }

    /**
     * Rebuilds the list so each entry with a matching title is inserted at index 0 and the rest
     * keep their order.
     */
    private void moveToFront(ArrayList<GenericListItem> list, String title) {
        ArrayList<GenericListItem> temp = new ArrayList<GenericListItem>();
        for(GenericListItem tmp: list){
            temp.add(tmp);
        }
        list.clear();
        for(GenericListItem tmp: temp){
            if(tmp.getTitle().equals(title)){
                list.add(0, tmp);
            }else{
                list.add(tmp);
            }

        }
    }
    private GenericListItem findByTitle(ArrayList<GenericListItem> list, String title){
        GenericListItem r = null;
        for(GenericListItem tmp: list){
            if(tmp.getTitle().equals(title)){
                r = tmp;
                break;
            }
        }
        return r;
    }
    private ArrayList<GenericListItem> parseRecent(String json) {
        ArrayList<GenericListItem> list = new ArrayList<GenericListItem>();
        // The TypeToken makes Gson build RecentSearch objects, which the fragment's casts rely on.
        list = new Gson().fromJson(json, new TypeToken<ArrayList<RecentSearch>>(){}.getType());
        return list;
    }

}
