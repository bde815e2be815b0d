/*
 * Base for the app's activities. It provides toolbar setup with an up arrow, short toasts,
 * keyboard hiding and a progress flag that is forwarded to SystemUtils. Its onOptionsItemSelected
 * turns the toolbar home item into a back press, so subclasses that override it must fall through
 * to super for the up arrow to keep working. onStart and onStop make paired calls, k then l, on
 * the object returned by com.a.a.a.a.p.i(this), and trackUiAction hands that object a value built
 * from "ui_action" and two caller strings.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.a.a.a.a.au;
import com.wellevik.ukrpost.track.app.util.SystemUtils;

abstract class BaseActivity extends AppCompatActivity {

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null when no bar is installed, so the up-arrow flags are
        // set only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    public void showToastRes(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void trackUiAction(String what, String where) {
        com.a.a.a.a.p.i(this).b(au.a("ui_action", what, where, null).dQ());
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                success = true;
                break;
            default:
                success = super.onOptionsItemSelected(item);
                break;
        }
        return success;
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.a.a.a.a.p.i(this).k(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.a.a.a.a.p.i(this).l(this);
    }

    public void setProgressVisible(boolean visible) {
        SystemUtils.setOrientationLocked(this, visible);
    }
}
