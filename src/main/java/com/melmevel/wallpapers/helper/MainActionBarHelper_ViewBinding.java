/*
 * Looks up the toolbar and drawer layout of a MainActionBarHelper in a given view by their ids,
 * requiring both views to exist with matching types; unbind clears both fields again.
 */
package com.melmevel.wallpapers.helper;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevel.wallpapers.R;

public final class MainActionBarHelper_ViewBinding implements Unbinder {
    private MainActionBarHelper target;

    @UiThread
    public MainActionBarHelper_ViewBinding(MainActionBarHelper target, View source) {
        this.target = target;

        target.m_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'm_toolbar'", Toolbar.class);
        target.m_drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout,
                "field 'm_drawerLayout'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        MainActionBarHelper target = this.target;
        // A second unbind throws, because the first one already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m_toolbar = null;
        target.m_drawerLayout = null;
    }
}
