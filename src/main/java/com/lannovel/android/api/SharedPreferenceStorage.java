/*
 * Stores string key-value pairs in Android SharedPreferences, backing the Storage contract; each
 * instance keeps one preferences object, either opened by file name in private mode or passed in
 * directly, and rejects null input at construction.
 */
package com.lannovel.android.api;

import android.content.Context;
import android.content.SharedPreferences;

class SharedPreferenceStorage implements Storage {

    private SharedPreferences mPreferences;

    public SharedPreferenceStorage(Context context, String prefFileName){
        if(context == null || prefFileName == null)
            throw new IllegalArgumentException("Context or Preference file cannot be null");
        mPreferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    public SharedPreferenceStorage(SharedPreferences sharedPrefs){
        if(sharedPrefs == null)
            throw new IllegalArgumentException("Shared Preferences cannot be null");
        mPreferences = sharedPrefs;
    }

    @Override
    public void store(String key, String value){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key,value);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // retrieve right after store already sees the new value.
        editor.apply();
    }

    @Override
    public String retrieve(String key){
        // A key that was never stored, or was removed, yields null, as the Storage contract
        // requires.
        return mPreferences.getString(key,null);
    }

    @Override
    public void remove(String key){
        mPreferences.edit().remove(key).apply();
    }
}
