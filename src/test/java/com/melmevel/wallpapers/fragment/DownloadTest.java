/*
 * Covers the download and set-as buttons on a wallpaper row from end to end. click() binds a row,
 * presses one of its buttons and waits for the toast or started activity that ends the action. The
 * tests then check the saved file and its EXIF title, the downloads preference, media scanning,
 * the rating dialog, the interstitial counter and the chooser intent. servePageOfOne replaces the
 * first served page before startApp(), so the only wallpaper can point at an absent file or a
 * non-JPEG body. The last test starts two actions before either ends and checks that each writes
 * its own wallpaper's file.
 */
package com.melmevel.wallpapers.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melmevel.wallpapers.R;
import com.melmevel.wallpapers.RunningApp;
import com.melmevel.wallpapers.Start;
import com.melmevel.wallpapers.UrlFactory;
import com.melmevel.wallpapers.data.Wallpaper;
import com.melmevel.wallpapers.system.ExifUtils;
import com.melmevel.wallpapers.system.GUtils;
import com.melmevel.wallpapers.system.PreferencesManager;

import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends RunningApp {
	@Test
	public void downloadSavesTheTitledFileRecordsItAndAsksForARating() throws Exception {
		startApp();
		Wallpaper wallpaper = click(0, R.id.download);
		// Used here only to locate where the wallpaper was saved; the name is the wallpaper id
		// plus ".jpg".
		File file = GUtils.createFileFromWallpaper(wallpaper);
		assertEquals(m_activity.getString(R.string.action_download_success), ShadowToast.getTextOfLatestToast());
		assertEquals(wallpaper.getId() + ".jpg", file.getName());
		JpegImageMetadata metadata = (JpegImageMetadata) Imaging.getMetadata(file);
		assertEquals(wallpaper.getTitle(), metadata.getExif().getFieldValue(ExifUtils.TIFF_TAG_TITLE));
		// The download is recorded in the "downloads" shared preferences under the file's absolute
		// path.
		assertTrue(m_activity.getSharedPreferences("downloads", 0).contains(file.getAbsolutePath()));
		// The saved file was handed to the media scanner by its absolute path.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
		// FirebaseAnalytics logs the Bundle after the event name, so the first event logged must
		// carry item_category=0.
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("item_category=0"));
	}

	@Test
	public void setAsOffersTheSavedFileToAChooser() throws Exception {
		startApp();
		Wallpaper wallpaper = click(1, R.id.set_as);
		Intent chooser = shadowOf(m_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The attached image is offered by a content URI rather than by a file path.
		assertEquals("content", attach.getData().getScheme());
		assertTrue(GUtils.createFileFromWallpaper(wallpaper).isFile());
	}

	@Test
	public void aFailedFetchToastsAndGivesTheChanceBack() throws Exception {
		// The test relies on nothing existing at that path in the served copy, so the host answers
		// 404 and the fetch fails.
		servePageOfOne("https://content-host.example/missing.jpg");
		startApp();
		Wallpaper wallpaper = click(0, R.id.download);
		assertEquals(m_activity.getString(R.string.action_download_failure), ShadowToast.getTextOfLatestToast());
		// The failed action is not counted toward the interstitial, which leaves the count at 0.
		assertEquals(0, PreferencesManager.getInstance().getInterstitialAdChance(m_activity));
		assertFalse(GUtils.createFileFromWallpaper(wallpaper).exists());
	}

	@Test
	public void anImageThatIsNoJpegIsCopiedPlainly() throws Exception {
		servePageOfOne("https://content-host.example/plain.bin");
		// Seven plain bytes cannot hold EXIF data, so the download must copy the body unchanged.
		FileUtils.write(new File(m_content, "plain.bin"), "no jpeg", StandardCharsets.UTF_8);
		startApp();
		Wallpaper wallpaper = click(0, R.id.download);
		assertEquals(m_activity.getString(R.string.action_download_success), ShadowToast.getTextOfLatestToast());
		assertEquals("no jpeg", FileUtils.readFileToString(GUtils.createFileFromWallpaper(wallpaper), StandardCharsets.UTF_8));
	}

	@Test
	public void everyThirdActionShowsTheInterstitialAndThenGoesOn() throws Exception {
		startApp();
		click(0, R.id.download);
		click(1, R.id.set_as);
		// Two finished actions raise the count to 2, and the interstitial has not been shown yet.
		assertEquals(2, PreferencesManager.getInstance().getInterstitialAdChance(m_activity));
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().noneMatch(item -> item.msg.startsWith("show")));
		// The third action shows the interstitial. InterstitialAd.show logs "show" and calls
		// onAdClosed at once, so the download still completes and the count returns to 0.
		Wallpaper third = click(2, R.id.download);
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(item -> item.msg.startsWith("show")));
		assertEquals(0, PreferencesManager.getInstance().getInterstitialAdChance(m_activity));
		assertTrue(GUtils.createFileFromWallpaper(third).isFile());
	}

	@Test
	public void aSecondActionBeforeTheFirstEndsKeepsEachWallpapersOwnFile() throws Exception {
		startApp();
		View download = Start.bind(list(), 0).findViewById(R.id.download);
		View setAs = Start.bind(list(), 1).findViewById(R.id.set_as);
		download.performClick();
		setAs.performClick();
		// Waits until both actions have ended: the download ends in a toast and the set-as in a
		// started chooser.
		settle(() -> ShadowToast.shownToastCount() > 0 && shadowOf(m_activity).peekNextStartedActivity() != null);
		// Each button's tag holds the Wallpaper its row was bound to.
		Wallpaper first = (Wallpaper) download.getTag();
		JpegImageMetadata metadata = (JpegImageMetadata) Imaging.getMetadata(GUtils.createFileFromWallpaper(first));
		assertEquals(first.getTitle(), metadata.getExif().getFieldValue(ExifUtils.TIFF_TAG_TITLE));
		assertTrue(GUtils.createFileFromWallpaper((Wallpaper) setAs.getTag()).isFile());
	}

	private void servePageOfOne(String _imageUrl) throws Exception {
		// A one-item JSON page whose thumbnail and full image both use _imageUrl.
		String page = "[{\"id\":\"one\",\"title\":\"One\",\"thumbnail_url\":\"" + _imageUrl + "\",\"image_url\":\"" + _imageUrl + "\",\"pretty_color\":\"#000000\"}]";
		// Written at the path of the first page's URL, replacing the sample page copied before the
		// test.
		FileUtils.write(new File(m_content, pathOf(UrlFactory.recent(0, 0))), page, StandardCharsets.UTF_8);
	}

	/**
	 * Clicks a button of the item at that position, as bound by the list, and waits for the toast
	 * or the chooser that ends the action.
	 */
	private Wallpaper click(int _position, int _buttonId) throws Exception {
		View button = Start.bind(list(), _position).findViewById(_buttonId);
		// Taken before the click, so a toast from an earlier action cannot end this wait.
		final int toasts = ShadowToast.shownToastCount();
		button.performClick();
		// peekNextStartedActivity leaves the intent queued, so a test can still take it with
		// getNextStartedActivity afterwards.
		settle(() -> ShadowToast.shownToastCount() > toasts || shadowOf(m_activity).peekNextStartedActivity() != null);
		return (Wallpaper) button.getTag();
	}
}
