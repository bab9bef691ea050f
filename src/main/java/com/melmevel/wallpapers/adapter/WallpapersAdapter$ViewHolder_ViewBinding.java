/*
 * Connects a WallpapersAdapter.ViewHolder to the views of an item layout. The constructor looks up
 * each of the twelve ids in the source view and stores the match in the holder's field, or null
 * when the layout lacks that id. unbind clears all those fields again. The constructor must run
 * before the holder is used, and unbind may run only once per binding.
 */
package com.melmevel.wallpapers.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmevel.wallpapers.R;

public class WallpapersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as released.
   */
  private WallpapersAdapter.ViewHolder target;

  @UiThread
  public WallpapersAdapter$ViewHolder_ViewBinding(WallpapersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup casts the found view to the given class; the quoted field name serves only to
    // describe a failed cast.
    target.container = Utils.findOptionalViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.nativeAdContainer = Utils.findOptionalViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", LinearLayout.class);
    target.image = Utils.findOptionalViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.downloadBtn = Utils.findOptionalViewAsType(source, R.id.download, "field 'downloadBtn'", TextView.class);
    target.setAsBtn = Utils.findOptionalViewAsType(source, R.id.set_as, "field 'setAsBtn'", TextView.class);
    target.pinId = Utils.findOptionalViewAsType(source, R.id.pin_id, "field 'pinId'", TextView.class);
    target.adsNoticeView = Utils.findOptionalViewAsType(source, R.id.ads_notice, "field 'adsNoticeView'", TextView.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.inhouse_ad_title, "field 'title'", TextView.class);
    target.icon = Utils.findOptionalViewAsType(source, R.id.inhouse_ad_icon, "field 'icon'", ImageView.class);
    target.portrait1 = Utils.findOptionalViewAsType(source, R.id.inhouse_ad_portrait1, "field 'portrait1'", ImageView.class);
    target.portrait2 = Utils.findOptionalViewAsType(source, R.id.inhouse_ad_portrait2, "field 'portrait2'", ImageView.class);
    target.portrait3 = Utils.findOptionalViewAsType(source, R.id.inhouse_ad_portrait3, "field 'portrait3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpapersAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the item's views.
    target.container = null;
    target.nativeAdContainer = null;
    target.image = null;
    target.downloadBtn = null;
    target.setAsBtn = null;
    target.pinId = null;
    target.adsNoticeView = null;
    target.title = null;
    target.icon = null;
    target.portrait1 = null;
    target.portrait2 = null;
    target.portrait3 = null;
  }
}
