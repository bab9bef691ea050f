/*
 * Sets up the process-wide singletons before any activity runs: the request queue, the downloads
 * manager, both ad SDKs and the ad-check manager, in that order.
 */
package com.melmevel.wallpapers;

import com.facebook.ads.AudienceNetworkAds;
import com.melmevel.wallpapers.request.RequestManager;
import com.melmevel.wallpapers.system.AdCheckManager;
import com.melmevel.wallpapers.system.DownloadsManager;
import com.google.android.gms.ads.MobileAds;

public final class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();

        initManagers();
    }

    private void initManagers() {
        // Each manager gets the Application itself, so none holds an activity context.
        RequestManager.getInstance().init(this);

        DownloadsManager.getInstance().init(this);

        MobileAds.initialize(this, getString(R.string.ads_admob_unit_id));

        AudienceNetworkAds.initialize(this);
        AdCheckManager.getInstance().init(this);
    }
}
