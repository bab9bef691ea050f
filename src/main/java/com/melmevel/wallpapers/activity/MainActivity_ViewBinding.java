/*
 * Fills MainActivity's annotated view fields from its layout and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, so it only works after
 * setContentView. Each lookup throws if its id is missing or the view has the wrong type, naming
 * the field in the message. After unbind the fields are null, and a second unbind throws.
 */
package com.melmevel.wallpapers.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevel.wallpapers.R;
import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is absent or its type does not
    // match.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.moreWallpapersView = Utils.findRequiredView(source, R.id.drawer_more_wallpapers, "field 'moreWallpapersView'");
    target.ratingView = Utils.findRequiredView(source, R.id.drawer_rating, "field 'ratingView'");
    target.spaceView = Utils.findRequiredView(source, R.id.drawer_space, "field 'spaceView'");
    target.tabContentView = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'tabContentView'", FrameLayout.class);
    target.moreAppsListView = Utils.findRequiredViewAsType(source, R.id.more_apps, "field 'moreAppsListView'", RecyclerView.class);
    target.m_adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'm_adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on its views; code touching them after
    // unbind gets null.
    target.drawerLayout = null;
    target.toolbar = null;
    target.moreWallpapersView = null;
    target.ratingView = null;
    target.spaceView = null;
    target.tabContentView = null;
    target.moreAppsListView = null;
    target.m_adView = null;
  }
}
