/*
 * Stores objects as Gson JSON strings in the calling activity's private preferences, under a given
 * key or a shared default key, and reads them back as a requested class. getPreferences is scoped
 * to one activity, so loading must happen from the same activity class that saved.
 */
package com.quanevo.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class ObjectPreferences {

	/**
	 * Every keyless save overwrites the one default entry.
	 */
	public static void saveObject(Activity activity, Object parameter)
	{
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("objSetParameter", new Gson().toJson(parameter));
		editor.apply();
	}
	
	public static void saveObject(Activity activity, Object parameter, String key)
	{
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, new Gson().toJson(parameter));
		editor.apply();
	}
	
	/**
	 * Returns null when nothing is stored, because Gson maps null JSON to null.
	 */
	public static Object loadObject(Activity activity, Class<?> tClass)
	{
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		return new Gson().fromJson(preferences.getString("objSetParameter", null), tClass);
	}
	
	public static Object loadObject(Activity activity, Class<?> tClass, String key)
	{
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		return new Gson().fromJson(preferences.getString(key, null), tClass);
	}
}
