/*
 * Exercises the main screen against the served sample content: the toolbar and its dropdown, the
 * first gallery page, the drawer's list of other apps and its store links, back handling, and
 * TabStackHelper's tab and fragment stack, including across parcelled saved state. Each test calls
 * startApp(). After any action that posts work, it waits with settle() before asserting. The ad
 * and Firebase classes write each call to the log under a fixed tag, and logged() reads those
 * entries back to prove that a call was made.
 */
package com.melmevel.wallpapers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Gravity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevel.wallpapers.R;
import com.melmevel.wallpapers.RunningApp;
import com.melmevel.wallpapers.Start;
import com.melmevel.wallpapers.UrlFactory;
import com.melmevel.wallpapers.fragment.GalleryFragment;
import com.melmevel.wallpapers.fragment.WallpapersFragment;
import com.melmevel.wallpapers.helper.TabStackHelper;
import com.melmevel.wallpapers.system.PreferencesManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends RunningApp {
	@Test
	public void startShowsTheToolbarTheDropdownTheBannerAndTheGallery() throws Exception {
		startApp();
		Toolbar toolbar = m_activity.findViewById(R.id.toolbar);
		assertEquals(m_activity.getString(R.string.app_name), toolbar.getTitle());
		// The dropdown offers six entries; the yesterday test below picks the one at index 1.
		assertEquals(6, spinner().getAdapter().getCount());
		assertTrue(m_activity.getSupportFragmentManager().findFragmentById(R.id.tab_content) instanceof GalleryFragment);
		assertTrue(m_activity.findViewById(R.id.drawer_gallery).isSelected());
		// AdView.loadAd writes "loadAd" under the tag "AdView", so this proves the banner load was
		// requested.
		assertTrue(logged("AdView", "loadAd"));
		// 12 wallpapers, with native slots at 5 and 11 and the in-house slot at 10.
		assertEquals(15, list().getAdapter().getItemCount());
		// The last of the 15 rows is the twelfth wallpaper. Index 5 of the URL split on "/" is the
		// third path segment, because the scheme leaves an empty piece and the host takes index 2.
		assertEquals("wallpaper " + UrlFactory.recent(0, 0).split("/")[5] + "-12", Start.describe(list(), 14));
	}

	@Test
	public void choosingYesterdayLoadsTheDayBeforesFolder() throws Exception {
		startApp();
		final String yesterday = UrlFactory.recent(0, 1);
		spinner().setSelection(1);
		// The request check is needed: the list count is already above 0 from the first page, so
		// waiting on the count alone would return before the new folder arrived.
		settle(() -> requestsOf(yesterday) > 0 && list().getAdapter().getItemCount() > 0);
		// The chosen entry is kept as a preference; index 1 is stored as offset 1.
		assertEquals(1, PreferencesManager.getInstance().getSelectedWeekdayOffset(m_activity));
		String folder = yesterday.split("/")[5];
		assertEquals("wallpaper " + folder + "-01", Start.describe(list(), 0));
	}

	@Test
	public void drawerListsTheOtherVisibleAppsAndOpensTheirStorePages() throws Exception {
		startApp();
		final RecyclerView apps = m_activity.findViewById(R.id.more_apps);
		// The drawer's app list fills separately from the gallery, so it needs its own wait.
		settle(() -> apps.getAdapter().getItemCount() > 0);
		// This app is left out; the hidden one keeps its row, which is gone.
		assertEquals(3, apps.getAdapter().getItemCount());
		List<String> titles = new ArrayList<>();
		View aurora = null;
		// All three rows are bound, but only the titles of visible rows are collected, so the
		// hidden row's bound title is left out of the list.
		for (int position = 0; position < 3; position++) {
			View row = Start.bind(apps, position);
			String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
			if (row.getVisibility() == View.VISIBLE) {
				titles.add(title);
			}
			// Keeps the row whose title starts with "Aurora", whether or not it is visible, for
			// the click below.
			aurora = title.startsWith("Aurora") ? row : aurora;
		}
		// Sorted so the assertion does not depend on the adapter's row order.
		titles.sort(null);
		assertEquals(Arrays.asList("Aurora Wallpapers", "Comet Wallpapers"), titles);

		aurora.performClick();
		Intent store = shadowOf(m_activity).getNextStartedActivity();
		// The trailing "&" shows that more query parameters follow the package id in the store
		// link.
		assertTrue(store.getDataString().startsWith("market://details?id=com.melmevel.wallpapers.aurora&"));
		// FirebaseAnalytics logs the event name before its parameters, so this prefix matches an
		// event named more_apps.
		assertTrue(logged("FirebaseAnalytics", "more_apps"));

		m_activity.findViewById(R.id.drawer_rating).performClick();
		// The rating entry opens this app's own store page; the same name is the messaging topic
		// checked in the next test.
		assertTrue(shadowOf(m_activity).getNextStartedActivity().getDataString().startsWith("market://details?id=com.melmevel.wallpapers.straykids&"));
	}

	@Test
	public void subscribesToTheTopicOfItsFlavor() throws Exception {
		startApp();
		// FirebaseMessaging.subscribeToTopic logs "subscribeToTopic " followed by the topic.
		assertTrue(logged("FirebaseMessaging", "subscribeToTopic straykids"));
	}

	@Test
	public void backClosesTheOpenDrawerFirstThenLeaves() throws Exception {
		startApp();
		DrawerLayout drawer = m_activity.findViewById(R.id.drawer_layout);
		// false skips the opening animation, so the drawer is open at once.
		drawer.openDrawer(Gravity.START, false);
		m_activity.onBackPressed();
		// Robolectric draws no frames, so the closing slide is stepped by hand.
		settle(() -> true);
		drawer.computeScroll();
		settle(() -> true);
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		// The first press only closed the drawer; the second press, with nothing left open,
		// finishes the activity.
		assertFalse(m_activity.isFinishing());
		m_activity.onBackPressed();
		assertTrue(m_activity.isFinishing());
	}

	@Test
	public void backReturnsToTheEarlierFragmentWithItsArguments() throws Exception {
		startApp();
		TabStackHelper helper = m_activity.getTabStackHelper();
		// Two fragments are stacked above the gallery root, and each back press pops one of them.
		helper.showFragment(WallpapersFragment.newInstance(1));
		helper.showFragment(WallpapersFragment.newInstance(2));
		settle(() -> true);
		m_activity.onBackPressed();
		settle(() -> true);
		// The fragment is identified by the position argument it was created with, 1 here.
		assertEquals(1, helper.getCurrentFragment().getArguments().getInt("KEY_DATA_POSITION"));
		m_activity.onBackPressed();
		settle(() -> true);
		assertTrue(helper.getCurrentFragment() instanceof GalleryFragment);
		// At the gallery root the activity has still not finished.
		assertFalse(m_activity.isFinishing());
	}

	@Test
	public void changingToATabsRootKeepsThePageOfTheTabLeft() throws Exception {
		startApp();
		TabStackHelper helper = m_activity.getTabStackHelper();
		// Switches to the rating tab and pushes a page there, so a second tab holds its own stack.
		helper.changeTab(R.id.drawer_rating);
		helper.showFragment(WallpapersFragment.newInstance(1));
		settle(() -> true);
		// Jumping to the gallery's root must not discard the rating tab's stack; the back press
		// below returns to it with the drawer item reselected.
		helper.changeTabRoot(R.id.drawer_gallery);
		settle(() -> true);
		assertTrue(helper.getCurrentFragment() instanceof GalleryFragment);
		m_activity.onBackPressed();
		settle(() -> true);
		assertEquals(1, helper.getCurrentFragment().getArguments().getInt("KEY_DATA_POSITION"));
		assertTrue(m_activity.findViewById(R.id.drawer_rating).isSelected());
		assertFalse(m_activity.isFinishing());
	}

	@Test
	public void savedStateKeepsTheTabAndTheStack() throws Exception {
		startApp();
		TabStackHelper helper = m_activity.getTabStackHelper();
		helper.showFragment(WallpapersFragment.newInstance(1));
		settle(() -> true);
		// The activity's own saved state, parcelled as the system does.
		Bundle state = new Bundle();
		m_controller.saveInstanceState(state);
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle parcelled = Bundle.CREATOR.createFromParcel(parcel);
		// A Bundle read back from a Parcel needs a class loader that knows the app's classes
		// before their parcelled values can be read.
		parcelled.setClassLoader(TabStackHelper.class.getClassLoader());

		// A fresh helper on the same activity must rebuild the current fragment and non-root state
		// from the parcelled Bundle alone.
		TabStackHelper restored = new TabStackHelper(m_activity);
		restored.onCreate(parcelled);
		restored.onStart();
		assertEquals(1, restored.getCurrentFragment().getArguments().getInt("KEY_DATA_POSITION"));
		// The restored helper resolves to the very fragment instance the first helper shows, not a
		// new copy.
		assertSame(helper.getCurrentFragment(), restored.getCurrentFragment());
		assertFalse(restored.isRoot());
	}

	private Spinner spinner() {
		Toolbar toolbar = m_activity.findViewById(R.id.toolbar);
		// The dropdown is the action view of a toolbar menu item, reached through the menu rather
		// than by a view id.
		return (Spinner) toolbar.getMenu().findItem(R.id.spinner).getActionView();
	}

	/**
	 * Returns true on the first log item under _tag whose message starts with _start, so any text
	 * after the prefix is ignored; returns false when nothing was logged under the tag.
	 */
	static boolean logged(String _tag, String _start) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(_tag)) {
			if (item.msg.startsWith(_start)) {
				return true;
			}
		}
		return false;
	}
}
