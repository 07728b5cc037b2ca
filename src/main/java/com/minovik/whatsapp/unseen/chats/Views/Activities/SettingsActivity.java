/*
 * Builds the whole screen from R.xml.preferences, whose preferences keep their values in the
 * default shared preferences.
 */
package com.minovik.whatsapp.unseen.chats.Views.Activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.minovik.whatsapp.unseen.chats.R;

// The notification switch and the message limit
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
