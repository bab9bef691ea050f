/*
 * Runs the whole app against a local HTTPS file server that answers from a fresh temporary copy of
 * stubs/content. Each test gets its own copy, so a test may rewrite served files before starting
 * the app. The server starts before each test and stops after it. Subclasses call startApp() to
 * build MainActivity and wait for its first list page. They then drive and observe the app through
 * list(), settle() and requestsOf(), which reads the paths the host has recorded.
 */
package com.melmevel.wallpapers;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevel.wallpapers.activity.MainActivity;

import contenthost.ContentHost;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Serves a copy of stubs/content from the content host stand-in and starts the app on it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();
	protected File m_content;
	protected ContentHost m_host;
	protected ActivityController<MainActivity> m_controller;
	protected MainActivity m_activity;

	@Before
	public void startHost() throws Exception {
		// JUnit deletes this temporary folder after each test, so files that one test writes into
		// the served copy never reach the next test.
		m_content = m_folder.newFolder("content");
		FileUtils.copyDirectory(new File("stubs/content"), m_content);
		m_host = ContentHost.start(m_content);
	}

	@After
	public void stopHost() {
		// Frees port 443; without this, the next test's start would fail to bind it.
		m_host.stop();
	}

	protected MainActivity startApp() throws Exception {
		// setup() takes the activity through create, start, resume and becoming visible.
		m_controller = Robolectric.buildActivity(MainActivity.class).setup();
		m_activity = m_controller.get();
		// Blocks until the first page has filled the list, so every subclass test begins with
		// content on screen.
		settle(() -> list().getAdapter().getItemCount() > 0);
		return m_activity;
	}

	protected RecyclerView list() {
		return m_activity.findViewById(R.id.list);
	}

	protected static void settle(BooleanSupplier _done) throws Exception {
		Start.settle(10000, _done);
	}

	/**
	 * Only the path is kept, so any scheme, host or query string in _url is dropped before
	 * comparing with what the host recorded.
	 */
	protected static String pathOf(String _url) {
		return URI.create(_url).getPath();
	}

	/**
	 * Counts the requests whose path equals the path of _url, so the same file asked under any
	 * host counts alike; the result is 0 if it was never requested.
	 */
	protected int requestsOf(String _url) {
		int count = 0;
		for (String path : m_host.requests) {
			count += path.equals(pathOf(_url)) ? 1 : 0;
		}
		return count;
	}
}
