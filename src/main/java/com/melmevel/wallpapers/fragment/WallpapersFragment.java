/*
 * Shows one page of wallpapers in a vertical staggered grid, puts native and in-house ad slots at
 * fixed intervals, and lets the user download a wallpaper or pass it to a "set as" chooser.
 * onStart requests the list from WallpapersData using a URL built from the page position argument
 * and a weekday offset. The response listeners then hide the spinner, refresh the adapter and end
 * any pull-to-refresh. The adapter maps each grid position to an ad placeholder, or to a wallpaper
 * index found by subtracting the ad slots before it. Download and set-as share a click counter in
 * preferences that shows an interstitial on every third click. Each then fetches the file through
 * Glide, copies it with its title written into the image metadata, and registers and scans it
 * before the action's callback runs.
 */
package com.melmevel.wallpapers.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.NativeAd;
import com.melmevel.wallpapers.R;
import com.melmevel.wallpapers.UrlFactory;
import com.melmevel.wallpapers.activity.MainActivity;
import com.melmevel.wallpapers.adapter.MergeRecyclerAdapter;
import com.melmevel.wallpapers.adapter.StaticViewAdapter;
import com.melmevel.wallpapers.adapter.WallpapersAdapter;
import com.melmevel.wallpapers.data.App;
import com.melmevel.wallpapers.data.Wallpaper;
import com.melmevel.wallpapers.data.Wallpapers;
import com.melmevel.wallpapers.model.DataUtils;
import com.melmevel.wallpapers.model.WallpapersData;
import com.melmevel.wallpapers.system.AdCheckManager;
import com.melmevel.wallpapers.system.DownloadsManager;
import com.melmevel.wallpapers.system.ExifUtils;
import com.melmevel.wallpapers.system.FragmentUtils;
import com.melmevel.wallpapers.system.G;
import com.melmevel.wallpapers.system.GUtils;
import com.melmevel.wallpapers.system.MediaScanner;
import com.melmevel.wallpapers.system.PreferencesManager;
import com.melmevel.wallpapers.system.RatingDialog;
import com.melmevel.wallpapers.system.ToastUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;
import org.apache.commons.io.FileUtils;

/**
 * The host must be MainActivity, because onCreate and both click handlers cast getActivity() to
 * it.
 */
public class WallpapersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final int INHOUSE_ROTATION_NUM = 10;

    private static final String KEY_DATA_POSITION = "KEY_DATA_POSITION";


    public static final int NATIVE_ROTATION_NUM = 5;

    private static final String KEY_DATA_URL = "KEY_DATA_URL";

    private static final String KEY_TITLE = "KEY_TITLE";

    private static final float GRID_SPACE_DP = 1.0f;

    private static final int ID_DOWNLOAD = 0x67;

    private static final int ID_SET_AS = 0x68;

    private static final int ID_NOTIFICATION = 0x69;


    /**
     * Created in onViewCreated and null before that; the span-size lookup reads its span count.
     */
    protected StaggeredGridLayoutManager m_layout;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout m_swipeRefreshLayout;

    @BindView(R.id.list)
    RecyclerView m_listView;

    @BindView(R.id.progress)
    ProgressWheel m_progressView;

    protected MergeRecyclerAdapter m_mergeAdapter;

    /**
     * The last wallpaper clicked for download or set-as; the interstitial runnables read it once
     * the ad is dismissed.
     */
    private Wallpaper m_wallpaper;

    /**
     * Holds the Glide target of the latest download, and each downloadImage call replaces it.
     */
    private SimpleTarget m_downloadTarget;


    private FirebaseAnalytics m_firebaseAnalytics;

    /**
     * Taken from MainActivity in onCreate and given to the adapter through getInHouseAdsList.
     */
    private ArrayList<App> m_inhouseAds;

    /**
     * Set only inside AdCheckManager's onAvailable callback, so it stays null if that callback
     * never runs; the adapter reads it through getNativeAdsList.
     */
    private ArrayList<NativeAd> m_nativeAds;

    public interface Callback {
        void onOpenWallpapers(String url, String title);
    }

    /**
     * Ad and other static view types take the full row; every wallpaper takes a single span.
     */
    private GridLayoutManager.SpanSizeLookup m_spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (StaticViewAdapter.isStaticView(m_adapter.getItemViewType(position))) {
                return m_layout.getSpanCount();
            }
            return 1;
        }
    };

    /**
     * Does nothing once the fragment is destroyed, so a late network reply never touches released
     * views. A reply that ends a pull-to-refresh also jumps back to the top, because the list may
     * have changed under the old scroll offset.
     */
    protected Response.Listener<Wallpapers> m_response = new Response.Listener<Wallpapers>() {
        @Override
        public void onResponse(Wallpapers wallpapers) {
            if (FragmentUtils.isDestroyed(WallpapersFragment.this)) {
                return;
            }

            m_progressView.stopSpinning();
            m_progressView.setVisibility(View.GONE);
            WallpapersFragment.this.onResponse(wallpapers);
            if (m_swipeRefreshLayout.isRefreshing()) {
                m_swipeRefreshLayout.setRefreshing(false);
                m_listView.scrollToPosition(0);
            }


        }
    };

    /**
     * Does the same cleanup as the success listener, so the spinner and the refresh indicator stop
     * whether or not the request fails.
     */
    protected Response.ErrorListener m_errorResponse = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (FragmentUtils.isDestroyed(WallpapersFragment.this)) {
                return;
            }

            m_progressView.stopSpinning();
            m_progressView.setVisibility(View.GONE);
            WallpapersFragment.this.onErrorResponse(error);

            if (m_swipeRefreshLayout.isRefreshing()) {
                m_swipeRefreshLayout.setRefreshing(false);
                m_listView.scrollToPosition(0);
            }
        }
    };


    /**
     * Adapter positions form one sequence that mixes wallpapers and ad slots. Each lookup goes
     * through getBackground, which returns either a fresh ad placeholder or the wallpaper behind
     * that position.
     */
    private WallpapersAdapter m_adapter = new WallpapersAdapter() {


        // The view type is the layout resource id itself, so onCreateViewHolder can inflate it
        // directly.
        @Override
        public int getItemViewType(int position) {
            if (getBackground(position).isNativeAd()) {
                return R.layout.item_background_native_ads;
            } else if (getBackground(position).isInhouseAd()) {
                return R.layout.item_background_inhouse_ads;
            } else {
                return R.layout.item_wallpaper;
            }

        }

        @Override
        public int getItemCount() {
            // Ad slots take positions too, so the count runs on until every wallpaper has one.
            int size = WallpapersFragment.this.getItemCount();
            int count = 0;
            // Worked example with native ads on and 10 wallpapers: positions 0–4 are wallpapers, 5
            // is native, 6–9 are wallpapers, 10 is in-house, 11 is native and 12 is the tenth
            // wallpaper, so the count is 13. When there are no wallpapers the loop never runs and
            // the count is 0.
            for (int shown = 0; shown < size; ++count) {
                Wallpaper wallpaper = getBackground(count);
                if (!wallpaper.isNativeAd() && !wallpaper.isInhouseAd()) {
                    ++shown;
                }
            }
            return count;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passes the fragment's own inflater to WallpapersAdapter's overload.
            return onCreateViewHolder(getLayoutInflater(), parent, viewType);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            Wallpaper wallpaper = getBackground(position);
            // The position is passed on with the resolved wallpaper, so the base adapter can tell
            // ad slots and wallpapers apart by the object it receives.
            onBindViewHolder(getContext(), wallpaper, holder, position);
        }

        @Override
        protected void onClickDownload(View view, Wallpaper wallpaper) {
            WallpapersFragment.this.onClickDownload(view, wallpaper);
        }

        @Override
        protected void onClickSetAs(View view, Wallpaper wallpaper) {
            WallpapersFragment.this.onClickSetAs(view, wallpaper);
        }

        // Returns null while the data is not loaded. For a wallpaper position it returns the list
        // element at position minus the number of ad slots before it.
        private Wallpaper getBackground(int position) {
            if (!m_data.isLoaded()) {
                return null;
            }

            int adsOffset = 0;


            // Re-reads AdCheckManager on every lookup and overwrites the flag set by onCreate's
            // callback, so the grid follows the manager's current answer.
            m_isAvailableFacebookAds = checkIsAvailableFacebookAds();

            if (m_isAvailableFacebookAds) {
                // Native slots sit at positions 5, 11, 17 and so on, and each lookup returns a new
                // placeholder object.
                if ((position + 1) % 6 == 0) {
                    Wallpaper wallpaper = new Wallpaper();
                    wallpaper.setIsNativeAd(true);
                    return wallpaper;
                }

                // Counts the native slots at or before this position; for position 7 this is 8/6 =
                // 1, so list index 6 is used.
                adsOffset = (position + 1) / 6;

            }

            m_hasInHouseAds = true;

            if (m_hasInHouseAds) {
                // Every eleventh position (10, 21, ...) is an in-house ad slot. This offset adds to
                // the native one; for position 13 with both ad types on, 14/6 + 14/11 = 3, so index
                // 10 is used. A position that is both (65, 131, ...) is a native slot and is counted
                // once.
                if ((position + 1) % 11 == 0) {
                    Wallpaper wallpaper = new Wallpaper();
                    wallpaper.setIsInhouseAd(true);
                    return wallpaper;
                }

                adsOffset += (position + 1) / 11 - (m_isAvailableFacebookAds ? (position + 1) / 66 : 0);

            }


            // getItemCount ends at the position of the last wallpaper, so the index stays below
            // the list size.
            return m_data.getWallpapersList().get(position - adsOffset);

        }

        // Can be null when native ads were never reported as available.
        @Override
        protected ArrayList<NativeAd> getNativeAdsList() {
            return m_nativeAds;
        }

        @Override
        protected ArrayList<App> getInHouseAdsList() {
            return m_inhouseAds;
        }
    };

    /**
     * Loaded from saved state in onCreate, saved in onPause, and its requests are cancelled in
     * onDestroy.
     */
    protected WallpapersData m_data = new WallpapersData();


    /**
     * Starts false and is written both by the availability callback and by every getBackground
     * call.
     */
    private boolean m_isAvailableFacebookAds = false;
    private boolean m_hasInHouseAds = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores data saved by an earlier onPause before any request is made.
        m_data.load(this);

        m_firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // An availability report that still yields no native ads is treated as unavailable, so the
        // adapter never counts native slots it cannot fill.
        AdCheckManager.getInstance().checkFacebookAds(new AdCheckManager.AdAvailabilityCallback() {
            @Override
            public void onAvailable() {
                m_nativeAds = AdCheckManager.getInstance().getShuffledNativeAdList(WallpapersFragment.this);
                if (m_nativeAds == null || m_nativeAds.size() == 0) {
                    onNotAvailable();
                    return;
                }
                m_isAvailableFacebookAds = true;
            }

            @Override
            public void onNotAvailable() {
                m_isAvailableFacebookAds = false;
            }
        });

        m_inhouseAds = ((MainActivity) getActivity()).getMoreApps();

    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This step must run before onViewCreated, which reads G.wallpapers.spanCount to build the
        // layout manager.
        GUtils.updateDisplay(this);
        GUtils.updateWallpapers(getSpanCount(), GRID_SPACE_DP);
        return inflater.inflate(R.layout.fragment_recent, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The fragment itself handles pull-to-refresh through onRefresh.
        m_swipeRefreshLayout.setOnRefreshListener(this);


        m_layout = new StaggeredGridLayoutManager(G.wallpapers.spanCount, StaggeredGridLayoutManager.VERTICAL);
        m_listView.setLayoutManager(m_layout);
        m_mergeAdapter = new MergeRecyclerAdapter();
        m_mergeAdapter.add(m_adapter);
        m_listView.setAdapter(m_mergeAdapter);
        m_listView.setAdapter(m_adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests again on every start, not just on creation.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause lets the next onCreate restore the list through load.
        m_data.save(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops outstanding requests so their listeners are not queued for a fragment that is
        // going away.
        m_data.cancelRequests();
    }

    @Override
    public void onRefresh() {
        // Invalidates the held data before requesting again; the response listener then ends the
        // refresh indicator.
        m_data.invalidate();
        loadData();
    }


    protected void loadData() {
        // Starts the spinner only when it is hidden, so a second call while loading does not
        // restart it.
        if (m_progressView.getVisibility() == View.GONE) {
            m_progressView.setVisibility(View.VISIBLE);
            m_progressView.spin();
        }
        m_data.request(getDataUrl(), m_response, m_errorResponse);

    }

    protected String getDataUrl() {
        Log.d("test", "position : " + getArguments().getInt(KEY_DATA_POSITION));
        int weekdayOffset = PreferencesManager.getInstance().getSelectedWeekdayOffset(getContext());

        // Requires the arguments set by newInstance, because getArguments() is dereferenced
        // directly.
        return UrlFactory.recent(getArguments().getInt(KEY_DATA_POSITION), weekdayOffset);
    }

    protected void onResponse(Wallpapers wallpapers) {
        // Rebinds every item, because ad slot positions depend on the total number of wallpapers.
        m_adapter.notifyDataSetChanged();
    }

    protected void onErrorResponse(VolleyError error) {
    }

    /**
     * Counts wallpapers only; the adapter's getItemCount adds the ad slots.
     */
    protected int getItemCount() {
        return m_data.getSize();
    }

    protected Wallpaper getWallpaper(int position) {

        return m_data.getWallpaper(position);
    }


    protected void onClickDownload(View view, Wallpaper wallpaper) {
        // m_wallpaper is read when the interstitial is hidden; the download itself keeps the
        // wallpaper that its helper is given.
        m_wallpaper = wallpaper;
        MainActivity mainActivity = (MainActivity) getActivity();
        // The stored count goes up on each click. With a stored count of 0 or 1 the click is saved
        // and the download starts; at 2 it becomes 3, the count is reset to 0 and the download
        // waits for the interstitial.
        int adsChances = PreferencesManager.getInstance().getInterstitialAdChance(mainActivity) + 1;

        // This branch is reached only when the stored count is negative after failed downloads;
        // the download then starts without the count being changed.
        if (adsChances < 1) {
            onClickDownloadHelper(m_wallpaper);
        } else if (adsChances < 3) {
            PreferencesManager.getInstance().setInterstitialAdChance(mainActivity, adsChances);
            onClickDownloadHelper(m_wallpaper);
        } else {

            PreferencesManager.getInstance().setInterstitialAdChance(mainActivity, 0);

            mainActivity.showInterstitialAd(this, new Runnable() {
                @Override
                public void run() {
                    onClickDownloadHelper(m_wallpaper);
                }
            });
        }
    }

    /**
     * Runs the download and, on success, logs an analytics event, shows a toast and offers the
     * rating dialog.
     */
    public void onClickDownloadHelper(final Wallpaper wallpaper) {
        downloadImage(wallpaper, new SimpleDownloadListener() {
            @Override
            public void onComplete(File file, Uri uri) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, wallpaper.getId());
                // The category is the last path segment of the data URL without its extension; for
                // ".../nature.json" this is "nature".
                int start = getDataUrl().lastIndexOf("/") + 1;
                int end = getDataUrl().lastIndexOf(".");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, getDataUrl().substring(start, end));
                m_firebaseAnalytics.logEvent("download", params);
                Toast.makeText(getContext(), R.string.action_download_success, Toast.LENGTH_SHORT).show();
                RatingDialog.showDialog(getContext());
                // Rebinds the list after the file is saved, so items can reflect the new download.
                m_adapter.notifyDataSetChanged();


            }

            @Override
            public void onException(Exception e) {
                MainActivity mainActivity = (MainActivity)getActivity();
                // Lowers the stored count by one, so a failed download does not move the next
                // interstitial closer. The count can go below zero, for example after a reset to
                // 0.
                int adsChances = PreferencesManager.getInstance().getInterstitialAdChance(mainActivity) - 1;
                PreferencesManager.getInstance().setInterstitialAdChance(mainActivity, adsChances);
                Toast.makeText(getContext(), R.string.action_download_failure, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Uses the same counter as downloads but has no branch for negative counts: a stored -1
     * becomes 0 and is saved.
     */
    protected void onClickSetAs(View view, Wallpaper wallpaper) {

        m_wallpaper = wallpaper;
        MainActivity mainActivity = (MainActivity) getActivity();
        int adsChances = PreferencesManager.getInstance().getInterstitialAdChance(mainActivity) + 1;

        if (adsChances < 3) {
            PreferencesManager.getInstance().setInterstitialAdChance(mainActivity, adsChances);
            onClickSetAsHelper(m_wallpaper);
        } else {

            PreferencesManager.getInstance().setInterstitialAdChance(mainActivity, 0);

            mainActivity.showInterstitialAd(this, new Runnable() {
                @Override
                public void run() {
                    onClickSetAsHelper(m_wallpaper);
                }
            });
        }


    }



    public void onClickSetAsHelper(final Wallpaper wallpaper) {

        downloadImage(wallpaper, new SimpleDownloadListener() {
            @Override
            public void onComplete(File file, Uri uri) {
                // Offers the saved image to apps that accept ACTION_ATTACH_DATA. The
                // read-permission flag lets the chosen app open the content URI.
                Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                wallpaperIntent.setDataAndType(uri, "image/*");
                wallpaperIntent.putExtra(Intent.EXTRA_STREAM, uri);
                Intent intent = Intent.createChooser(wallpaperIntent, getString(R.string.action_set_as));
                startActivityForResult(intent, 100);
                m_adapter.notifyDataSetChanged();
            }

            @Override
            public void onException(Exception e) {
                Toast.makeText(getContext(), R.string.action_download_failure, Toast.LENGTH_SHORT).show();
            }
        });
    }








    /**
     * Gives the span count used when the display values are updated in onCreateView; subclasses
     * can override it.
     */
    protected int getSpanCount() {
        return 1;
    }

    /**
     * The position argument picks the data URL in getDataUrl; the caller receives whatever
     * DataUtils.wrap returns around the new fragment.
     */
    public static Fragment newInstance(int position) {
        Fragment fragment = new WallpapersFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_DATA_POSITION, position);
        fragment.setArguments(args);

        return DataUtils.wrap(fragment);
    }


    private boolean requestPermission(final String permission, final int requestCode) {
        if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                showRequestPermissionRationale(permission, requestCode);
            } else {
                getParentFragment().requestPermissions(new String[] {permission}, requestCode);
            }
            return true;
        }
        return false;
    }


    private void showRequestPermissionRationale(final String permission, final int requestCode) {
        String content = String.format(getString(R.string.perm_request_content), getString(R.string.app_name), getString(R.string.app_name));
        new MaterialDialog.Builder(getContext())
                .title(R.string.perm_request_title)
                .content(content)
                .backgroundColorRes(R.color.grey_900)
                .negativeText(R.string.perm_request_not_now)
                .positiveText(R.string.perm_request_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getParentFragment().requestPermissions(new String[]{permission}, requestCode);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ToastUtils.makeInfoToast(getActivity(), Toast.LENGTH_LONG, R.string.perm_rejected, new Object[]{getString(R.string.app_name)}).show();
                    }
                })
                .cancelable(false)
                .show();
    }


    /**
     * Fetches the image file through Glide and reports exactly one outcome to the listener, unless
     * the fragment is destroyed first.
     */
    private void downloadImage(final Wallpaper wallpaper, final SimpleDownloadListener listener) {
        m_downloadTarget = new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                if (FragmentUtils.isDestroyed(WallpapersFragment.this)) {
                    return;
                }

                // The metadata copy, download registration and media scans all happen before
                // onComplete, so callbacks can use the returned URI right away.
                try {
                    // The destination file is built from the wallpaper that was clicked, even when
                    // another action has started since.
                    File file = GUtils.createFileFromWallpaper(wallpaper);
                    copyFile(wallpaper, resource, file);
                    DownloadsManager.getInstance().insert(file);
                    Uri uri = MediaScanner.scanFile(getContext(), file);
                    MediaScanner.simpleScanFile(getContext(), file);
                    // onComplete runs inside the try block, so an exception it throws also reaches
                    // onException.
                    if (listener != null) {
                        listener.onComplete(file, uri);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onException(e);
                    }
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (FragmentUtils.isDestroyed(WallpapersFragment.this)) {
                    return;
                }

                if (listener != null) {
                    listener.onException(e);
                }
            }
        };



            // downloadOnly gives the target a cached File on disk instead of a decoded image.
            Glide.with(getContext())
                    .load(wallpaper.getImageUrl())
                    .downloadOnly(m_downloadTarget);


    }

    /**
     * Writes the wallpaper title into the TIFF/EXIF metadata while copying. If any step throws, it
     * falls back to a plain byte copy, so the file is still saved without the title.
     */
    private void copyFile(final Wallpaper wallpaper, final File src, final File temp) throws Exception {
        try {
            TiffOutputSet outputSet = ExifUtils.getOutputSet(src);
            String title = wallpaper.getTitle();
            ExifUtils.add(outputSet, ExifUtils.TIFF_TAG_TITLE, title);
            temp.getParentFile().mkdirs();
            ExifUtils.writeExifMetaData(outputSet, src, temp);

        } catch (Exception e) {
            FileUtils.copyFile(src, temp);
        }
    }



    /**
     * Asks the shared manager on each call instead of keeping a cached answer.
     */
    private boolean checkIsAvailableFacebookAds() {
        return AdCheckManager.getInstance().isAvailableFacebookAds();
    }



    /**
     * Callbacks for a single downloadImage call: onComplete receives the saved file and the URI
     * returned by the media scan.
     */
    interface SimpleDownloadListener {
        public void onComplete(File file, Uri uri);
        public void onException(Exception e);
    }

}
