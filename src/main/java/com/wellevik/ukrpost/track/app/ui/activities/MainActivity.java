/*
 * Main screen with a navigation drawer that swaps barcode lists and statistics in one fragment
 * container, and opens the store page, settings or barcode details. onCreate creates MainPresenter
 * and binds the drawer, then wires the toolbar toggle and attaches the presenter, which onDestroy
 * detaches. When there is no saved state it adds the first list; otherwise the fragment manager
 * restores the earlier fragment. Drawer choices go through onNavigationItemSelected, and list taps
 * arrive through BarcodeListCallbacks.onItemClicked.
 */
package com.wellevik.ukrpost.track.app.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellevik.ukrpost.track.app.R;
import com.wellevik.ukrpost.track.app.ui.barcodes.MainPresenter;
import com.wellevik.ukrpost.track.app.ui.barcodes.MainView;
import com.wellevik.ukrpost.track.app.ui.fragments.BarcodeListCallbacks;
import com.wellevik.ukrpost.track.app.ui.fragments.BarcodeListFragment;
import com.wellevik.ukrpost.track.app.ui.fragments.StatisticsFragment;

import timber.log.Timber;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, MainView, BarcodeListCallbacks {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    private MainPresenter presenter;
    private ActionBarDrawerToggle drawerToggle;

    private void showFragment(Fragment fragment, String tag) {
        // replace removes whatever fragment is in the container, so one screen shows at a time;
        // commit applies the change asynchronously, after this method returns.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, tag);
        transaction.commit();
    }

    final void syncDrawerState() {
        // syncState updates the toolbar icon to match whether the drawer is open; the null check
        // covers calls made before onCreate assigns the toggle.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true makes NavigationView show the item as selected. The rate, settings and
        // unknown cases return false because they open another screen instead of swapping a
        // fragment.
        boolean selected = true;
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }

        switch (item.getItemId()) {
            case R.id.drawer_item_active:
                // The active item passes 0 and the completed item passes 1; onCreate also starts
                // with 0.
                showFragment(BarcodeListFragment.newInstance(0), BarcodeListFragment.TAG);
                break;
            case R.id.drawer_item_completed:
                showFragment(BarcodeListFragment.newInstance(1), BarcodeListFragment.TAG);
                break;
            case R.id.drawer_item_statistics:
                showFragment(new StatisticsFragment(), StatisticsFragment.TAG);
                break;
            case R.id.drawer_item_rate:
                // The market: URI goes to an installed store app. Without one, startActivity
                // throws ActivityNotFoundException and the web store page is opened instead.
                // NO_HISTORY keeps the store screen off this task's back stack.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent gpIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(gpIntent);
                }
                selected = false;
                break;
            case R.id.drawer_item_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                selected = false;
                break;
            default:
                Timber.w("unknown menu item: %s", item.getTitle());
                selected = false;
                break;
        }

        return selected;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MainPresenter(this);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);

        Toolbar toolbar = ButterKnife.findById(this, R.id.toolbar);
        setSupportActionBar(toolbar);

        NavigationView view = ButterKnife.findById(this, R.id.navigation_view);
        view.setNavigationItemSelectedListener(this);

        // The two string ids are the toggle's accessibility descriptions for the open and closed
        // states.
        drawerToggle = new NavigationDrawerToggle(this, this, mDrawerLayout, toolbar,
                        R.string.drawer_navigation_open, R.string.drawer_navigation_close);

        // Posting defers the sync until after onCreate returns and the drawer has restored its
        // state. Adding the toggle as a drawer listener makes its icon follow drawer slides.
        mDrawerLayout.post(DrawerSyncTask.create(this));
        mDrawerLayout.addDrawerListener(drawerToggle);

        presenter.attachView(this);

        // With a saved state the fragment manager restores the previous fragment, so adding here
        // would stack a second list on top of it.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, BarcodeListFragment.newInstance(0), BarcodeListFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Counterpart of attachView in onCreate, run before super.onDestroy.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the home button first, so BaseActivity's home-to-back mapping is reached
        // only for items the toggle does not consume.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClicked(long barcodeId) {
        Intent intent = new Intent(this, DetailsActivity.class);
        // Uses the same "barcode_id" key that EditActivity sends to DetailsActivity.
        intent.putExtra("barcode_id", barcodeId);
        startActivity(intent);
    }
}
