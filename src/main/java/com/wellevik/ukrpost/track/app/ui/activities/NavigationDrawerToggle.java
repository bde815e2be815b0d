/*
 * Drawer toggle that links the toolbar's navigation icon to a DrawerLayout. It asks MainActivity
 * to rebuild its options menu whenever the drawer finishes opening or closing. The MainActivity is
 * passed apart from hostActivity because supportInvalidateOptionsMenu is called on it.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final MainActivity activity;

    NavigationDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // Invalidating makes the activity prepare its menu again, so the menu items can reflect
        // the drawer's new state.
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.supportInvalidateOptionsMenu();
    }

}
