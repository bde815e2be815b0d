/*
 * Boots the application under Robolectric and checks that its DAO session exists. It then drives
 * MainActivity through create, start and resume. The test checks that the title is the active-list
 * title and that the list fragment found by its tag is resumed. A one-line summary of what came up
 * is printed before the assertions, and the activity is torn down at the end.
 */
package com.wellevik.ukrpost.track.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.wellevik.ukrpost.track.app.ui.activities.MainActivity;
import com.wellevik.ukrpost.track.app.ui.fragments.BarcodeListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as its host does and shows what came up; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsMainActivityWithTheActiveList() {
        PostTrackApplication app = (PostTrackApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.getDaoSession());

        // setup moves the activity through create, start, postCreate, resume and visible, so
        // fragments added during creation are already resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Fragment list = activity.getSupportFragmentManager().findFragmentByTag(BarcodeListFragment.TAG);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The printed line is only a readable summary for a run from the command line; nothing
        // checks it.
        System.out.println("Started " + activity.getClass().getSimpleName() + ": title '" + activity.getTitle()
                + "', toolbar '" + toolbar.getTitle() + "', fragment " + list);

        assertEquals(activity.getString(R.string.list_active_title), activity.getTitle().toString());
        // instanceof is false for null, so a fragment missing under the tag fails this check too.
        assertTrue(list instanceof BarcodeListFragment && list.isResumed());
        // Taking the activity through pause, stop and destroy ends its lifecycle instead of
        // leaving it resumed.
        controller.pause().stop().destroy();
    }
}
