package com.melmevel.wallpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevel.wallpapers.activity.MainActivity;

import contenthost.ContentHost;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, which stands in for the device: the content host stand-in
 * serves stubs/content, MainActivity is built and set up as a launcher would, the requests are let
 * finish, then what the screen shows is printed and a screenshot is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h800dp")
public class Start {
	/**
	 * Runs the one test outside a test task. The exit code is 0 only when it passed, so a script
	 * can check it.
	 */
	public static void main(String[] _args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// Serves the files under stubs/content. It is stopped in finally, so a failure does not
		// leave it running.
		ContentHost host = ContentHost.start(new File("stubs/content"));
		try {
			// setup drives create, start, resume and visible, as a launcher would.
			final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			final RecyclerView list = activity.findViewById(R.id.list);
			final RecyclerView apps = activity.findViewById(R.id.more_apps);
			// Waits up to 10 s until both the grid's page and the drawer's apps have items.
			settle(10000, () -> list.getAdapter().getItemCount() > 0 && apps.getAdapter().getItemCount() > 0);
			// Lets the thumbnails, icons and portraits arrive.
			settle(2000, () -> false);

			System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
			for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
				System.out.println("  " + position + ": " + describe(list, position));
			}
			System.out.println("Drawer apps:");
			for (int position = 0; position < apps.getAdapter().getItemCount(); position++) {
				// Rows are bound fresh, not taken from the screen, so rows off screen are listed
				// too. Hidden rows are left out.
				View row = bind(apps, position);
				if (row.getVisibility() == View.VISIBLE) {
					System.out.println("  " + ((TextView) row.findViewById(R.id.title)).getText());
				}
			}

			View window = activity.getWindow().getDecorView();
			// Needs the native graphics mode set on the class to draw real pixels.
			Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(screen));
			new File("target").mkdirs();
			try (OutputStream out = new FileOutputStream("target/screen.png")) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/screen.png");
		} finally {
			host.stop();
		}
	}

	/**
	 * Runs the main looper, where Volley and Glide answer and animations run, until the condition
	 * holds or the time is up.
	 */
	public static void settle(long _millis, BooleanSupplier _done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + _millis;
		do {
			// idleFor moves the looper clock on 10 ms and runs what came due. The real sleep lets
			// background network and decoding threads progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		} while (!_done.getAsBoolean() && System.currentTimeMillis() < deadline);
		// A last 500 ms lets the work posted by the final answers, such as layout and animations,
		// finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/**
	 * A grid position as the screen shows it: a wallpaper's pin id or an ad slot.
	 */
	public static String describe(RecyclerView _list, int _position) {
		// View types are layout ids, so they compare directly with R.layout values.
		int type = _list.getAdapter().getItemViewType(_position);
		if (type == R.layout.item_background_native_ads) {
			return "native ad slot";
		}
		if (type == R.layout.item_background_inhouse_ads) {
			return "in-house ad slot: " + ((TextView) bind(_list, _position).findViewById(R.id.inhouse_ad_title)).getText();
		}
		return "wallpaper " + ((TextView) bind(_list, _position).findViewById(R.id.pin_id)).getText();
	}

	/**
	 * The view of one position, made and bound by the list's own adapter.
	 */
	@SuppressWarnings("unchecked")
	public static View bind(RecyclerView _list, int _position) {
		RecyclerView.Adapter adapter = _list.getAdapter();
		// A new holder for each call, so the view never comes from the screen.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(_list, adapter.getItemViewType(_position));
		adapter.bindViewHolder(holder, _position);
		return holder.itemView;
	}
}
