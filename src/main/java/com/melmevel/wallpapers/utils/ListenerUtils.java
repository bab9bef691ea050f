package com.melmevel.wallpapers.utils;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ListenerUtils {
	private ListenerUtils() {
	}

	/**
	 * A click on the view calls the target's public method of the given name with the view. The
	 * method is looked up here, so a missing one fails at once, not at the first click.
	 */
	public static void setOnClickListener(View _view, final Object _target, String _method) {
		final Method method;
		try {
			// getMethod finds only public methods, inherited ones included, that take exactly one
			// View.
			method = _target.getClass().getMethod(_method, View.class);
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(_target.getClass().getName() + " has no public " + _method + "(View)", e);
		}

		_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					method.invoke(_target, v);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					// Rethrows the method's own exception, unchecked, so the crash points to where
					// it was thrown.
					throw new RuntimeException(e.getCause());
				}
			}
		});
	}
}
