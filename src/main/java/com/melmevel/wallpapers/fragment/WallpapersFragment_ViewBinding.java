/*
 * Binds the fragment's swipe-refresh layout, list and progress wheel by view id when constructed,
 * and clears those fields on unbind. Each lookup requires the view to exist with the expected
 * type.
 */
package com.melmevel.wallpapers.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevel.wallpapers.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class WallpapersFragment_ViewBinding implements Unbinder {

    private WallpapersFragment target;

    @UiThread
    public WallpapersFragment_ViewBinding(WallpapersFragment target, View source) {
        this.target = target;

        target.m_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'm_swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.m_listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'm_listView'", RecyclerView.class);
        target.m_progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'm_progressView'", ProgressWheel.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WallpapersFragment target = this.target;
        // Clearing the target first makes a second unbind throw, which prevents the bindings from
        // being released twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m_swipeRefreshLayout = null;
        target.m_listView = null;
        target.m_progressView = null;
    }
}
