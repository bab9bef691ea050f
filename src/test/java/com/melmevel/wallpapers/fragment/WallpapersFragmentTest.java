/*
 * Tests the wallpaper grid built from the served folder. It checks the order of wallpapers between
 * native and in-house ad slots on a 70-item page and how an item is styled from its JSON fields.
 * It also checks that refresh fetches the page again and that the in-house slot shows another app
 * and opens its store page. Finally it checks that recreating the activity keeps the loaded page
 * without a new request. TODAY, the first page's URL, is used both to write that page and to count
 * requests for it.
 */
package com.melmevel.wallpapers.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.melmevel.wallpapers.R;
import com.melmevel.wallpapers.RunningApp;
import com.melmevel.wallpapers.Start;
import com.melmevel.wallpapers.UrlFactory;
import com.melmevel.wallpapers.system.G;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WallpapersFragmentTest extends RunningApp {
	private static final String TODAY = UrlFactory.recent(0, 0);

	@Test
	public void gridShowsEveryWallpaperInOrderBetweenBothKindsOfAdSlot() throws Exception {
		StringBuilder page = new StringBuilder("[");
		// Builds ids w0 to w69, all with the same colour and an image_ratio of 0.5.
		for (int i = 0; i < 70; i++) {
			page.append(i == 0 ? "" : ",").append("{\"id\":\"w").append(i).append("\",\"title\":\"W\",\"thumbnail_url\":\"https://content-host.example/t.jpg\",")
					.append("\"image_url\":\"https://content-host.example/i.jpg\",\"pretty_color\":\"#112233\",\"image_ratio\":0.5}");
		}
		FileUtils.write(new File(m_content, pathOf(TODAY)), page + "]", StandardCharsets.UTF_8);
		startApp();

		// 70 wallpapers reach past 65, a slot of both kinds that is counted once.
		int next = 0;
		for (int position = 0; position < list().getAdapter().getItemCount(); position++) {
			String shown = Start.describe(list(), position);
			// The native check comes first, so a row that is both a sixth and an eleventh row,
			// such as position 65 where 66 divides by 6 and by 11, is expected to show the native
			// slot.
			if ((position + 1) % 6 == 0) {
				assertEquals("native ad slot", shown);
			} else if ((position + 1) % 11 == 0) {
				assertTrue(shown.startsWith("in-house ad slot"));
			} else {
				assertEquals("wallpaper w" + next++, shown);
			}
		}
		// All 70 wallpapers appeared once each, in page order.
		assertEquals(70, next);

		View item = Start.bind(list(), 0);
		View container = item.findViewById(R.id.container);
		// The item background is the pretty_color #112233 with an alpha byte of 0x4D.
		assertEquals(0x4D112233, ((ColorDrawable) container.getBackground()).getColor());
		// The height is the item height divided by the image_ratio of 0.5, so doubled, then
		// rounded.
		assertEquals(Math.round(G.wallpapers.itemHeight / 0.5f), container.getLayoutParams().height);
		assertEquals("Ad in 3 downloads", ((TextView) item.findViewById(R.id.ads_notice)).getText().toString());
	}

	@Test
	public void refreshAsksTheNetworkAgain() throws Exception {
		startApp();
		final int before = requestsOf(TODAY);
		WallpapersFragment fragment = (WallpapersFragment) m_activity.getSupportFragmentManager().findFragmentById(R.id.tab_content)
				.getChildFragmentManager().findFragmentById(R.id.gallery_content);
		// onRefresh is called directly on the fragment held in the gallery fragment's child
		// manager.
		fragment.onRefresh();
		settle(() -> requestsOf(TODAY) > before && list().getAdapter().getItemCount() > 0);
		// Exactly one more request for the page, not a repeated burst.
		assertEquals(before + 1, requestsOf(TODAY));
		assertEquals(15, list().getAdapter().getItemCount());
	}

	@Test
	public void inhouseSlotShowsAnOtherAppAndOpensItsStorePage() throws Exception {
		startApp();
		// The in-house slot needs the app list, which loads separately from the page.
		settle(() -> m_activity.getMoreApps().size() > 0);
		View slot = Start.bind(list(), 10);
		String title = ((TextView) slot.findViewById(R.id.inhouse_ad_title)).getText().toString();
		assertTrue(title.matches("Try (Aurora|Comet|Nebula) Wallpapers"));
		// The second word of the title, lower-cased, names the app in its portrait image path and
		// its store id.
		final String group = title.split(" ")[1].toLowerCase();
		// The sample apps have 3 portraits, each shown once.
		settle(() -> m_host.requests.contains("/com.melmevel/images/" + group + "/portrait/3.jpg"));

		slot.performClick();
		String store = shadowOf(m_activity).getNextStartedActivity().getDataString();
		assertTrue(store.startsWith("market://details?id=com.melmevel.wallpapers." + group + "&"));
	}

	@Test
	public void recreationKeepsTheLoadedPage() throws Exception {
		startApp();
		int before = requestsOf(TODAY);
		// recreate() rebuilds the activity, so m_activity must be read again because list() looks
		// views up on it.
		m_controller.recreate();
		m_activity = m_controller.get();
		settle(() -> list().getAdapter().getItemCount() > 0);
		assertEquals(15, list().getAdapter().getItemCount());
		// The request count is unchanged, so the rebuilt screen got its page without fetching it
		// again.
		assertEquals(before, requestsOf(TODAY));
	}
}
