/*
 * Installs the activity's toolbar as its support action bar and connects a drawer toggle to a
 * start-side drawer. It then lets callers switch the navigation icon between the drawer indicator
 * and a back arrow, fade the toolbar, lock the drawer, and let content slide under the toolbar.
 * onCreate must run before any other method, because the setters read the toolbar, drawer or
 * toggle that it assigns. Back presses go first to onBackPressed, which handles them only by
 * closing an open drawer.
 */
package com.melmevel.wallpapers.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.FloatRange;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmevel.wallpapers.R;
import com.melmevel.wallpapers.utils.ViewUtils;

/**
 * Process-wide singleton holding one activity at a time; onCreate attaches it and onDestroy drops
 * the activity, toolbar, drawer and toggle references.
 */
public final class MainActionBarHelper implements View.OnClickListener {
    private static final MainActionBarHelper INSTANCE = new MainActionBarHelper();

    @BindView(R.id.toolbar)
    Toolbar m_toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout m_drawerLayout;
    private AppCompatActivity m_activity;
    private ActionBarDrawerToggle m_drawerToggle;

    private MainActionBarHelper() {
        //nothing for singleton instance
    }

    public static MainActionBarHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Receives toolbar navigation clicks while the drawer indicator is disabled, so the back arrow
     * behaves like the system back key; after onDestroy it does nothing.
     */
    @Override
    public void onClick(final View v) {
        if (m_activity != null) {
            m_activity.onBackPressed();
        }
    }


    public void onCreate(final AppCompatActivity activity) {
        m_activity = activity;
        ButterKnife.bind(m_activity);
        initActionBar();
        initDrawerLayout();
    }

    /**
     * Returns true only when it closed an open start drawer, meaning the press is used up; before
     * onCreate or after onDestroy it returns false.
     */
    public boolean onBackPressed() {
        if (m_drawerLayout != null && m_drawerLayout.isDrawerOpen(Gravity.START)) {
            m_drawerLayout.closeDrawer(Gravity.START);
            return true;
        }
        return false;
    }

    public boolean onOptionsItemSelected(final MenuItem item) {
        return m_drawerToggle.onOptionsItemSelected(item);
    }

    /**
     * The instance is static, so without these resets it would keep the destroyed activity and its
     * views reachable.
     */
    public void onDestroy() {
        m_activity = null;
        m_toolbar = null;
        m_drawerLayout = null;
        m_drawerToggle = null;
    }

    /**
     * Disabling replaces the drawer icon with a white back arrow whose clicks reach onClick;
     * enabling calls syncState so the icon again matches whether the drawer is open.
     */
    public void setDrawerIndicatorEnabled(final boolean enable) {
        m_drawerToggle.setDrawerIndicatorEnabled(enable);
        if (!enable) {
            m_drawerToggle.setHomeAsUpIndicator(R.drawable.ic_action_arrow_back_white);
        } else {
            m_drawerToggle.syncState();
        }
    }

    public void setTitle(final String title) {
        m_toolbar.setTitle(title);
    }

    public void setTitle(@StringRes final int resId) {
        m_toolbar.setTitle(resId);
    }

    public void setAlpha(@FloatRange(from = 0.0, to = 1.0) final float alpha) {
        if (alpha > 0) {
            m_toolbar.setVisibility(View.VISIBLE);
        } else {
            m_toolbar.setVisibility(View.INVISIBLE);
        }
        m_toolbar.setAlpha(alpha);
    }

    /**
     * Skips the animation when the toolbar is already fully transparent and the target is zero.
     * The toolbar is made visible first so a fade-in can be seen, and the end listener hides it
     * only after a fade to zero.
     */
    public void setAlpha(@FloatRange(from = 0.0, to = 1.0) final float alpha, final int duration) {
        if ((m_toolbar.getAlpha() == 0f) && alpha == 0f) {
            return;
        }
        m_toolbar.setVisibility(View.VISIBLE);
        final AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                if (alpha == 0f) {
                    m_toolbar.setVisibility(View.INVISIBLE);
                }
            }
        };
        m_toolbar.animate().setDuration(duration).alpha(alpha).setListener(listener).start();
    }

    /**
     * Fades only the background and the title, while the navigation icon stays opaque; for
     * example, alpha 0.5 gives round(127.5) = 128 for both the background alpha and the white
     * title color.
     */
    public void setAlphaWithoutButtons(@FloatRange(from = 0.0, to = 1.0) final float alpha) {
        final int alphaInt = Math.round(alpha * 255);
        Drawable background = m_toolbar.getBackground();
        if (background != null) {
            background.setAlpha(alphaInt);
        }
        ViewUtils.setBackground(m_toolbar, background);
        m_toolbar.setTitleTextColor(Color.argb(alphaInt, 255, 255, 255));
    }

    /**
     * With overlay on, the BELOW anchor is set to 0, which clears it so the tab content starts
     * under a transparent toolbar; turning it off restores the anchor and full opacity. The
     * content view's parent must be a RelativeLayout.
     */
    public void setOverlayToolbar(final boolean overlay) {
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) m_activity.findViewById(R.id.tab_content).getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, overlay ? 0 : R.id.toolbar);
        setAlphaWithoutButtons(overlay ? 0 : 1);
    }

    public void setDrawerLock(final boolean lock) {
        if (lock) {
            m_drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            m_drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    private void initActionBar() {
        m_toolbar = (Toolbar) m_activity.findViewById(R.id.toolbar);
        m_activity.setSupportActionBar(m_toolbar);
        m_activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        m_activity.getSupportActionBar().setHomeButtonEnabled(true);
        m_activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        m_toolbar.setTitle(R.string.app_name);
    }

    /**
     * Needs the toolbar from initActionBar, so initActionBar must run first in onCreate; the
     * toggle listens to the drawer to animate its icon, and syncState matches the icon to the
     * drawer's current state.
     */
    private void initDrawerLayout() {
        m_drawerLayout = (DrawerLayout) m_activity.findViewById(R.id.drawer_layout);
        m_drawerLayout.setDrawerShadow(R.drawable.shadow_start_drawer, Gravity.START);
        m_drawerToggle = new ActionBarDrawerToggle(m_activity, m_drawerLayout, m_toolbar, 0, 0);
        m_drawerToggle.setToolbarNavigationClickListener(this);
        m_drawerLayout.setDrawerListener(m_drawerToggle);
        m_drawerToggle.syncState();
    }
}
