/*
 * Checks that ListenerUtils.setOnClickListener binds a view's click to a target method given by
 * name. A click calls Target.onTap with the clicked view, and a name that no method has throws
 * IllegalArgumentException when the listener is set, not when the view is later clicked.
 */
package com.melmevel.wallpapers.utils;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class ListenerUtilsTest {
	public static class Target {
		/**
		 * Set by onTap, so the test can see which view the click passed.
		 */
		View m_clicked;

		public void onTap(View _view) {
			m_clicked = _view;
		}
	}

	@Test
	public void aClickCallsTheNamedMethodAndAMissingOneFailsAtOnce() {
		final View view = new View(RuntimeEnvironment.getApplication());
		final Target target = new Target();
		ListenerUtils.setOnClickListener(view, target, "onTap");
		view.performClick();
		assertSame(view, target.m_clicked);
		// The throw comes from setOnClickListener itself, before any click.
		assertThrows(IllegalArgumentException.class, () -> ListenerUtils.setOnClickListener(view, target, "onTapped"));
	}
}
