/*
 * Settings screen that inflates settings_activity and installs its toolbar through BaseActivity,
 * which adds an up arrow and turns it into a back press.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.wellevik.ukrpost.track.app.R;

public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
    }

}
