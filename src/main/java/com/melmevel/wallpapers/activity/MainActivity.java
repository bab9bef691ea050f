/*
 * Runs the main screen: a drawer with store links and a list of other apps, a toolbar date
 * spinner, one tab area and a banner ad. The constructor makes a TabStackHelper that calls back
 * into this activity for its container, first tab and fragments. onCreate binds views first,
 * restores the tab stack, wires the drawer, starts the async fetch that fills the shared apps
 * list, subscribes to a messaging topic and starts ads. Picking a spinner entry stores a day
 * offset in preferences and then asks the tab stack to reload.
 */
package com.melmevel.wallpapers.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.melmevel.wallpapers.R;
import com.melmevel.wallpapers.ads.AdCenter;
import com.melmevel.wallpapers.data.App;
import com.melmevel.wallpapers.fragment.GalleryFragment;
import com.melmevel.wallpapers.fragment.WallpapersFragment;
import com.melmevel.wallpapers.helper.MainActionBarHelper;
import com.melmevel.wallpapers.helper.TabStackHelper;
import com.melmevel.wallpapers.request.RequestManager;
import com.melmevel.wallpapers.system.PreferencesManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As the tab stack's adapter it supplies the content container, opens the gallery as the first
 * tab, builds a fragment per tab id and marks the selected drawer item.
 */
public class MainActivity extends AppCompatActivity implements TabStackHelper.TabStackAdapter, WallpapersFragment.Callback {

    /**
     * One AdCenter per activity instance shows the banner and holds the preloaded interstitial
     * that showInterstitialAd later uses.
     */
    private AdCenter m_adCenter = new AdCenter();

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawer_more_wallpapers)
    View moreWallpapersView;

    @BindView(R.id.drawer_rating)
    View ratingView;

    @BindView(R.id.drawer_space)
    View spaceView;

    @BindView(R.id.tab_content)
    FrameLayout tabContentView;

    @BindView(R.id.more_apps)
    RecyclerView moreAppsListView;

    /**
     * One list instance is shared by reference with appsAdapter and returned by getMoreApps;
     * requestMoreApps appends to it asynchronously.
     */
    ArrayList<App> apps;
    private AppsAdapter appsAdapter;

    @BindView(R.id.ad_view)
    AdView m_adView;

    private TabStackHelper m_tabStackHelper;

    private final String PURCHASE_PRODUCT_ID = "adfree";

    private boolean isPurchaseUser;

    /**
     * Built in the constructor so the helper exists before onCreate restores its saved state.
     */
    public MainActivity() {
        m_tabStackHelper = new TabStackHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must follow setContentView and precede any use of the bound fields; it fills them
        // through MainActivity_ViewBinding and throws if a view id is missing.
        ButterKnife.bind(this);

        // savedInstanceState is null on a fresh launch, non-null after recreation.
        m_tabStackHelper.onCreate(savedInstanceState);

        MainActionBarHelper.getInstance().onCreate(this);

        // Created before the adapter so the adapter and the response callback work on the same
        // list.
        apps = new ArrayList<>();

        ratingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle dimensions = new Bundle();
                final String appPackageName = getApplicationContext().getPackageName();
                dimensions.putString(FirebaseAnalytics.Param.ITEM_ID, appPackageName);

                final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                firebaseAnalytics.logEvent("rating_drawer", dimensions);

                // The market: URI opens the store app; when no activity handles it,
                // ActivityNotFoundException falls back to the same page on the web.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName + "&referrer=utm_source%3Dhouse%26utm_medium%3Drating_drawer")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&referrer=utm_source%3Dhouse%26utm_medium%3Drating_drawer")));
                }
            }
        });

        moreWallpapersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle dimensions = new Bundle();
                dimensions.putString(FirebaseAnalytics.Param.ITEM_ID, getApplicationContext().getPackageName());

                final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                firebaseAnalytics.logEvent("more_apps_drawer", dimensions);

                try {
                    // Opens the developer's store page, with the same store-app then web fallback.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Studio&referrer=utm_source%3Dhouse%26utm_medium%3Dmore_apps_drawer")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&referrer=utm_source%3Dhouse%26utm_medium%3Dmore_apps_drawer")));
                }
            }
        });

        // The list is still empty here and fills in when the request answers.
        appsAdapter = new AppsAdapter(MainActivity.this, apps);
        moreAppsListView.setAdapter(appsAdapter);

        // Asynchronous: the list stays empty until the response arrives, and stays empty if the
        // request fails, since the error listener only logs.
        requestMoreApps();

        initFCM();

        // Shows the banner in the AdView bound to R.id.ad_view.
        m_adCenter.showBanner(this, R.id.ad_view);

        // Preloads an interstitial so showInterstitialAd can display it later without waiting.
        m_adCenter.prepareInterstitialAd(this);
    }

    private void initFCM() {
        // Topic is the package name with the shared prefix removed, e.g.
        // "com.melmevel.wallpapers.abc" gives "abc"; a package without that prefix uses its whole
        // name.
        final String topic = getPackageName().replace("com.melmevel.wallpapers.", "");

        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_items, menu);
        MenuItem item = menu.findItem(R.id.spinner);
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(item);
        // Six entries; the spinner position is the day offset, 0 for the first entry through 5 for
        // the last.
        String[] items = new String[]{getString(R.string.dropdown_today), getString(R.string.dropdown_yesterday), getString(R.string.dropdown_2d), getString(R.string.dropdown_3d), getString(R.string.dropdown_4d), getString(R.string.dropdown_5d)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.menu_item, items);
        adapter.setDropDownViewResource(R.layout.menu_item);
        // Reset to 0 each time the menu is built, matching the spinner's initial first entry.
        PreferencesManager.getInstance().setSelectedWeekdayOffset(getApplicationContext(), 0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                Log.d("test", "" + pos);
                // Stored before onChangeDate so whatever reloads there reads the new offset.
                PreferencesManager.getInstance().setSelectedWeekdayOffset(getApplicationContext(), pos);
                getTabStackHelper().onChangeDate();
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Another interface callback
            }
        });

        spinner.setAdapter(adapter);

        return true;
    }

    @Override
    protected void onStart() {
        m_tabStackHelper.onStart();
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // The open drawer closes first, then the tab stack goes back, and only then the activity.
        if (MainActionBarHelper.getInstance().onBackPressed()) {
            return;
        }
        // A true result means the tab stack had nothing to pop, so the activity itself handles
        // back.
        if (m_tabStackHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tab stack state goes into the same bundle that onCreate later hands back to it.
        m_tabStackHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the onCreate(this) call on the same singleton.
        MainActionBarHelper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInitTab() {
        // The gallery is the first tab shown.
        getTabStackHelper().changeTab(R.id.drawer_gallery);
    }

    @Override
    public Fragment getFragment(int id) {
        // Only the gallery id yields a fragment; every other id gets null.
        if (id == R.id.drawer_gallery) {
            return GalleryFragment.newInstance();
        }
        else{
            return null;
        }
    }

    @Override
    public void onChangedTab(int oldTabId, int newTabId, Fragment fragment) {
        // -1 means no previous tab. Tab ids must be views in this layout, since findViewById
        // returning null would throw here.
        if (oldTabId != -1) {
            findViewById(oldTabId).setSelected(false);
        }

        findViewById(newTabId).setSelected(true);
    }

    protected TabStackHelper getTabStackHelper() {
        return m_tabStackHelper;
    }

    @Override
    public int getTabContentResId() {
        return R.id.tab_content;
    }

    @Override
    public void onChangedFragment(Fragment fragment, boolean isNew) {

    }

    @Override
    public void onOpenWallpapers(String title, String group) {

    }

    protected void requestMoreApps() {

        final String appsUrl = "https://content-host.example/wallpapers/apps.json";

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(appsUrl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Each entry is parsed on its own: a missing key or wrong type throws
                        // JSONException, which skips only that entry.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonobject = response.getJSONObject(i);

                                App app = new App();
                                app.setGroup(jsonobject.getString("group"));
                                app.setIcon(jsonobject.getString("icon"));
                                app.setPackageName(jsonobject.getString("package"));
                                app.setTitle(jsonobject.getString("title"));
                                app.setIsVisible(jsonobject.getBoolean("is_visible"));
                                app.setPortraitSize(jsonobject.getInt("portrait_size"));

                                // Drops the entry for this app itself so it never advertises
                                // itself.
                                if (!app.getPackageName().equals(getApplicationContext().getPackageName())) {
                                    // Appends rather than replaces; each onCreate makes a fresh
                                    // list and calls the request once, so one instance gets no
                                    // duplicates.
                                    apps.add(app);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Notified once after the loop, so the list redraws a single time for the
                        // whole response.
                        appsAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
            }
        });

        // Goes through the app's one request queue, so a recreated activity starts no new threads.
        RequestManager.getInstance().add(jsonArrayRequest);
    }

    public void showInterstitialAd(Fragment parentFragment, Runnable onHidden) {
        m_adCenter.showInterstitialAd(parentFragment, onHidden);
    }

    /**
     * Returns the live list, not a copy, so callers see later additions.
     */
    public ArrayList<App> getMoreApps(){
        return apps;
    }

    /**
     * Binds the shared apps list to rows with a title, an icon and a click-through to the store.
     */
    private class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.myViewHolder> {

        Context context;
        List<App> mApps;

        public AppsAdapter(Context context, List<App> apps) {
            this.context = context;
            this.mApps = apps;
        }

        @Override
        public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_more_wallpapers, parent, false);
            return new myViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final myViewHolder holder, final int position) {
            holder.title.setText(mApps.get(position).getTitle());
            // Glide tied to the application context loads icons without following this activity's
            // lifecycle.
            Glide.with(getApplicationContext()).load(mApps.get(position).getIcon()).into(holder.iconView);

            // The click handler reads the position fixed at bind time.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                    Bundle dimensions = new Bundle();
                    // The app's group, not its package, is logged as the item id.
                    dimensions.putString(FirebaseAnalytics.Param.ITEM_ID, mApps.get(position).getGroup());
                    firebaseAnalytics.logEvent("more_apps", dimensions);

                    final String appPackageName = mApps.get(position).getPackageName();

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName + "&referrer=utm_source%3Dhouse%26utm_medium%3Ddrawer")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + "&referrer=utm_source%3Dhouse%26utm_medium%3Ddrawer")));
                    }
                }
            });

            // Entries marked invisible stay in the list and count in getItemCount, but their rows
            // collapse with GONE.
            if (mApps.get(position).getIsVisible()) {
                holder.container.setVisibility(View.VISIBLE);
            } else {
                holder.container.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mApps.size();
        }

        public class myViewHolder extends RecyclerView.ViewHolder {

            LinearLayout container;
            TextView title;
            ImageView iconView;

            public myViewHolder(View view) {
                super(view);
                // The item layout's root must be a LinearLayout, or this cast throws
                // ClassCastException.
                container = (LinearLayout) view;
                title = (TextView) view.findViewById(R.id.title);
                iconView = (ImageView) view.findViewById(R.id.icon);
            }
        }
    }
}
