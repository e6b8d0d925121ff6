/*
 * Provides typed getters and setters over two SharedPreferences stores reached through one
 * Context: the app's default store, and the private file named by PREFS_NAME, which every method
 * with the Profile suffix uses. A key written through one family is not visible through the other,
 * so a read must use the same family and the same type as the write; reading a key stored under a
 * different type makes SharedPreferences throw ClassCastException. Every setter calls commit(),
 * which writes synchronously on the calling thread and returns whether the write reached disk, and
 * that result goes back to the caller.
 */
package com.ralvodor.yoga.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class PrefsUtilsWtContext {

	/**
	 * Used on every call to open a store; no store is held in a field, so each call looks it up
	 * again.
	 */
	private Context context;
	
    public static final String PREFS_NAME = "my_yoga_go";

	public PrefsUtilsWtContext(Context context){
		this.context = context;
	}

	public String getStringPreference(String name) {
	    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
	    // Returns null, not an empty string, when the key is absent.
	    return ( sharedPref != null ? sharedPref.getString(name, null) : null );
	}

	public String getStringPreferenceProfile(String name) {
		// Opens the profile file directly, with no null check on the store; an absent key still
		// yields null.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(name, null);
	}

	public boolean setStringPreferenceProfile(String name, String value) {
		SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// Any name, including an empty one, goes straight to the editor, unlike
		// setStringPreference below.
		editor.putString(name, value);
		return editor.commit();
	}

	public boolean setStringPreference(String name, String value) {
	    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
	    // An empty or null name is turned away without touching the store and reported as a failed
	    // write by returning false.
	    if (sharedPref != null && !TextUtils.isEmpty(name)) {
		    SharedPreferences.Editor editor = sharedPref.edit();
		    editor.putString(name, value);
		    return editor.commit();
		}
	    return false;
	}
	
	public float getFloatPreference(String name, float defValue) {
	    float value = defValue;
	    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
	    // getFloat falls back to the passed default when the key is absent, e.g. an unset name
	    // with defValue 1.5f returns 1.5f.
	    return ( sharedPref != null ? sharedPref.getFloat(name, value) : defValue );
	}
	
	public boolean setFloatPreference(String name, float value) {
	    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
	    if (sharedPref != null) {
		    SharedPreferences.Editor editor = sharedPref.edit();
		    editor.putFloat(name, value);
		    return editor.commit();
		}
	    return false;
	}
	
	public long getLongPreference(String name, long defValue) {
	    long value = defValue;
	    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
	    return ( sharedPref != null ? sharedPref.getLong(name, value) : defValue );
	}

	/**
	 * Same fallback rule as getLongPreference, but read from the profile file, so a value saved
	 * with setLongPreference is not found here.
	 */
	public long getLongPreferenceProfile(String name, long defValue) {
		long value = defValue;
		SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return ( sharedPref != null ? sharedPref.getLong(name, value) : defValue );
	}
	
	public boolean setLongPreference(String name, long value) {
	    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
	    if (sharedPref != null) {
		    SharedPreferences.Editor editor = sharedPref.edit();
		    editor.putLong(name, value);
		    return editor.commit();
		}
	    return false;
	}

	public boolean setLongPreferenceProfile(String name, long value) {
		SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (sharedPref != null) {
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putLong(name, value);
			return editor.commit();
		}
		return false;
	}
	
	public int getIntegerPreference(String name, int defValue) {
	    int value = defValue;
	    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
	    return ( sharedPref != null ? sharedPref.getInt(name, value) : defValue );
	}

	public int getIntegerPreferenceProfile(String name, int defValue) {
		int value = defValue;
		SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return ( sharedPref != null ? sharedPref.getInt(name, value) : defValue );
	}
	
	public boolean setIntegerPreference(String name, int value) {
	    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
	    if (sharedPref != null) {
		    SharedPreferences.Editor editor = sharedPref.edit();
		    editor.putInt(name, value);
		    return editor.commit();
		}
	    return false;
	}

	public boolean setIntegerPreferenceProfile(String name, int value) {
		SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (sharedPref != null) {
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt(name, value);
			return editor.commit();
		}
		return false;
	}
	
	public boolean getBooleanPreference(String name, boolean defValue) {
	    boolean value = defValue;
	    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
	    return ( sharedPref != null ? sharedPref.getBoolean(name, value) : defValue );
	}

	public boolean getBooleanPreferenceProfile(String name, boolean defValue) {
		boolean value = defValue;
		SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return ( sharedPref != null ? sharedPref.getBoolean(name, value) : defValue );
	}
	
	public boolean setBooleanPreference(String name, boolean value) {
	    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
	    if (sharedPref != null) {
		    SharedPreferences.Editor editor = sharedPref.edit();
		    editor.putBoolean(name, value);
		    return editor.commit();
		}
	    return false;	
	}

	public boolean setBooleanPreferenceProfile(String name, boolean value) {
		SharedPreferences sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if (sharedPref != null) {
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean(name, value);
			return editor.commit();
		}
		return false;
	}
}
