/*
 * Keeps a separate navigation history for each tab, with all tab pages shown in one container, so
 * each tab remembers its pages when the user leaves and comes back. All tabs share one back stack
 * of Item records, newest first; each record holds a tab index, a fragment class name, copied
 * arguments and saved fragment state, and fragments are rebuilt from these records when shown
 * again. A TabStackAdapter supplies the container id and root fragments and is told of every
 * change. The expected order is: construct, onCreate with the saved bundle, onStart, then tab
 * changes and back presses, with onSaveInstanceState carrying the stack across recreation.
 */
package com.melmevel.wallpapers.helper;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melmevel.wallpapers.utils.BundleUtils;

import java.util.Iterator;
import java.util.LinkedList;

public final class TabStackHelper {
    public static final int INVALID_TAB = -1;

    private static final String KEY_CURRENT_TAB = "KEY_CURRENT_TAB";
    private static final String KEY_CURRENT_ITEM = "KEY_CURRENT_ITEM";
    private static final String KEY_BACK_STACK = "KEY_BACK_STACK";

    private TabStackAdapter m_tabStackAdapter;
    private FragmentActivity m_activity;

    /**
     * Not written to the bundle; after recreation onStart finds the fragment again in the
     * container.
     */
    private Fragment m_currentFragment;
    private int m_currentTab = INVALID_TAB;
    private Item m_currentItem;
    /**
     * Pushes use addFirst and searches walk from the front, so the newest entries come first.
     */
    private LinkedList<Item> m_backStack = new LinkedList<>();

    /**
     * If the activity is not a TabStackAdapter, setTabStackAdapter must be called before onStart
     * or any tab change.
     */
    public TabStackHelper(final FragmentActivity activity) {
        m_activity = activity;
        if (m_activity instanceof TabStackAdapter) {
            m_tabStackAdapter = (TabStackAdapter) m_activity;
        }
    }

    public void onCreate(final Bundle savedState) {
        restoreInstanceState(savedState);
    }

    /**
     * Clearing the tab makes onStart call onInitTab, so the adapter sets up its initial tab again;
     * the back stack is left as it is.
     */
    public void onPurchaseStatusChanged() {
        m_currentTab = INVALID_TAB;
        m_currentFragment = null;
        onStart();
    }

    public void onChangeDate() {
        m_currentTab = INVALID_TAB;
        m_currentFragment = null;
        m_tabStackAdapter.onInitTab();
    }

    /**
     * If no tab is set, the adapter chooses the initial one. A fragment already held is reported
     * as not new. Otherwise, as after recreation, pending transactions are run so the fragment
     * restored into the container can be found and reported as new.
     */
    public void onStart() {
        if (m_currentTab == INVALID_TAB) {
            m_tabStackAdapter.onInitTab();
        } else {
            if (m_currentFragment != null) {
                m_tabStackAdapter.onChangedFragment(m_currentFragment, false);
            } else {
                final FragmentManager fragmentManager = m_activity.getSupportFragmentManager();
                fragmentManager.executePendingTransactions();
                m_currentFragment = fragmentManager.findFragmentById(m_tabStackAdapter.getTabContentResId());
                m_tabStackAdapter.onChangedFragment(m_currentFragment, true);
            }
        }
    }


    /**
     * The result is inverted: true means the helper had nothing to pop, so the caller should do
     * its default back action.
     */
    public boolean onBackPressed() {
        return !popBackStack();
    }

    public void onSaveInstanceState(final Bundle outState) {
        saveInstanceState(outState);
    }

    public void onDestroy() {
        m_activity = null;
        m_currentItem = null;
        m_currentFragment = null;
        m_backStack = null;
    }


    /**
     * Reselecting the current tab pops all of its entries back to its root page, releasing the
     * page being left; if the tab has no entries, it is already at its root and the fragment is
     * asked to scroll to the top. Switching to another tab restores that tab's latest entry, or
     * else shows the adapter's fragment if it is not yet added, and pushes the page being left; on
     * the first call previousTab is INVALID_TAB.
     */
    public void changeTab(final int tabIndex) {
        if (m_currentTab != INVALID_TAB && m_currentTab == tabIndex) {
            if (!gotoRoot(tabIndex, false)) {
                if (m_currentFragment instanceof TabFragmentListener) {
                    ((TabFragmentListener) m_currentFragment).onScrollTop();
                }
            }
        } else {
            final int previousTab = m_currentTab;
            m_currentTab = tabIndex;
            if (!gotoLast(tabIndex)) {
                final Fragment fragment = m_tabStackAdapter.getFragment(tabIndex);
                if (fragment != null && !fragment.isAdded()) {
                    showFragment(fragment);
                }
            }
            m_tabStackAdapter.onChangedTab(previousTab, m_currentTab, m_currentFragment);
        }
    }

    public void changeTabRoot(final int tabIndex) {
        if (m_currentTab != INVALID_TAB && m_currentTab == tabIndex) {
            if (!gotoRoot(tabIndex, false)) {
                if (m_currentFragment instanceof TabFragmentListener) {
                    ((TabFragmentListener) m_currentFragment).onScrollTop();
                }
            }
        } else {
            final int previousTab = m_currentTab;
            m_currentTab = tabIndex;
            // Unlike changeTab, this drops the tab's whole history, and the adapter's fragment is
            // shown even if it is already added. The previous tab's page is pushed, as in changeTab.
            if (!gotoRoot(tabIndex, true)) {
                final Fragment fragment = m_tabStackAdapter.getFragment(tabIndex);
                if (fragment != null) {
                    showFragment(fragment);
                }
            }
            m_tabStackAdapter.onChangedTab(previousTab, m_currentTab, m_currentFragment);
        }
    }

    /**
     * Pending transactions are run first so the current fragment is attached before its state is
     * saved. The inner call pushes the old m_currentItem, so the new Item is built only
     * afterwards, with its arguments copied into a new Bundle.
     */
    public void showFragment(final Fragment fragment) {
        final FragmentManager fragmentManager = m_activity.getSupportFragmentManager();
        fragmentManager.executePendingTransactions();
        showFragment(fragmentManager, fragment, true);
        m_currentItem = new Item();
        m_currentItem.tab = m_currentTab;
        m_currentItem.fragmentClass = fragment.getClass().getName();
        final Bundle arguments = fragment.getArguments();
        m_currentItem.arguments = arguments == null ? null : new Bundle(arguments);
    }

    /**
     * True when the back stack holds no entry for the current tab.
     */
    public boolean isRoot() {
        for (Item item : m_backStack) {
            if (item.tab == m_currentTab) {
                return false;
            }
        }
        return true;
    }

    public Fragment getCurrentFragment() {
        return m_currentFragment;
    }

    public TabStackAdapter getTabStackAdapter() {
        return m_tabStackAdapter;
    }

    public void setTabStackAdapter(final TabStackAdapter tabStackAdapter) {
        m_tabStackAdapter = tabStackAdapter;
    }

    /**
     * Returns false when the tab has no entries; otherwise it shows the tab's oldest entry, its
     * root, and saveState decides whether the page being left is pushed or released.
     */
    private boolean gotoRoot(final int tabIndex, final boolean saveState) {
        final FragmentManager fragmentManager = m_activity.getSupportFragmentManager();
        fragmentManager.executePendingTransactions();

        final Item item = popItem(tabIndex, true);
        if (item == null) {
            return false;
        }

        showFragment(fragmentManager, item, saveState);
        return true;
    }

    /**
     * Shows the tab's most recent entry and pushes the page being left; returns false when the tab
     * has no entries.
     */
    private boolean gotoLast(final int tabIndex) {
        final FragmentManager fragmentManager = m_activity.getSupportFragmentManager();
        fragmentManager.executePendingTransactions();

        final Item item = popItem(tabIndex, false);
        if (item == null) {
            return false;
        }

        showFragment(fragmentManager, item, true);
        return true;
    }


    /**
     * Prefers the current tab's latest entry; if that tab has none, it takes the front entry, the
     * latest of any tab, and switches to that tab. The page being left is released, not pushed, so
     * back never returns to it.
     */
    private boolean popBackStack() {
        if (m_backStack.isEmpty()) {
            return false;
        }


        final FragmentManager fragmentManager = m_activity.getSupportFragmentManager();
        fragmentManager.executePendingTransactions();

        m_currentItem = popItem(m_currentTab, false);
        if (m_currentItem == null) {
            m_currentItem = m_backStack.removeFirst();
        }

        final int previousTab = m_currentTab;
        m_currentTab = m_currentItem.tab;


        showFragment(fragmentManager, createFragment(m_currentItem), false);
        m_tabStackAdapter.onChangedTab(previousTab, m_currentTab, m_currentFragment);

        return true;
    }

    // Removes the tab's most recent entry, or all of its entries returning the oldest one when usePopAll is set
    private Item popItem(final int tabIndex, final boolean usePopAll) {
        if (m_backStack == null) {
            return null;
        }

        // With the stack [A2, B1, A1] from the front, popping tab A returns A2, while pop-all
        // removes A2 and A1 and returns A1, because item keeps the last match.
        Item item = null;
        final Iterator<Item> iterator = m_backStack.iterator();
        while (iterator.hasNext()) {
            final Item next = iterator.next();
            if (next.tab != tabIndex) {
                continue;
            }
            iterator.remove();
            item = next;
            if (!usePopAll) {
                break;
            }
        }
        return item;
    }

    /**
     * Rebuilds the fragment by class name and gives it the state saved when its entry was pushed.
     */
    private Fragment createFragment(final Item item) {
        final Fragment fragment = Fragment.instantiate(m_activity, item.fragmentClass, item.arguments);
        fragment.setInitialSavedState(item.savedState);
        return fragment;
    }

    /**
     * m_currentItem is assigned only after the call, because the inner method first pushes the
     * previous item.
     */
    private void showFragment(final FragmentManager fragmentManager, final Item item, final boolean saveState) {
        showFragment(fragmentManager, createFragment(item), saveState);
        m_currentItem = item;
    }

    /**
     * With saveState, the shown fragment's state is stored in the current item, which is pushed to
     * the front; without it, a TabFragmentListener fragment gets onRelease and its page is
     * dropped. The replace is committed asynchronously, so callers run pending transactions before
     * the next save.
     */
    private void showFragment(final FragmentManager fragmentManager, final Fragment fragment, final boolean saveState) {
        if (saveState) {
            if (m_currentFragment != null) {
                m_currentItem.savedState = fragmentManager.saveFragmentInstanceState(m_currentFragment);
                m_backStack.addFirst(m_currentItem);
            }
        } else {
            if (m_currentFragment instanceof TabFragmentListener) {
                ((TabFragmentListener) m_currentFragment).onRelease();
            }
        }

        final int containerViewId = m_tabStackAdapter.getTabContentResId();

        m_currentFragment = fragment;

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerViewId, m_currentFragment);
        transaction.commit();
        m_tabStackAdapter.onChangedFragment(m_currentFragment, true);
    }

    private void saveInstanceState(final Bundle outState) {
        outState.putInt(KEY_CURRENT_TAB, m_currentTab);
        outState.putParcelable(KEY_CURRENT_ITEM, m_currentItem);
        BundleUtils.putParcelableLinkedList(outState, KEY_BACK_STACK, m_backStack);
    }

    /**
     * A missing tab key gives INVALID_TAB, so onStart begins again from onInitTab.
     */
    private void restoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            m_currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB, INVALID_TAB);
            m_currentItem = savedInstanceState.getParcelable(KEY_CURRENT_ITEM);
            m_backStack = BundleUtils.getParcelableLinkedList(savedInstanceState, KEY_BACK_STACK);
        }
    }

    /**
     * The host implements this to give the container view id and each tab's root fragment, and to
     * receive tab and fragment changes; isNew is false only when onStart reports a fragment it
     * already held.
     */
    public interface TabStackAdapter {
        int getTabContentResId();

        void onInitTab();

        void onChangedTab(int previousTabIndex, int tabIndex, Fragment fragment);

        void onChangedFragment(Fragment fragment, boolean isNew);

        Fragment getFragment(int tabIndex);
    }

    /**
     * onScrollTop is called when the current tab is reselected at its root; onRelease is called
     * when the fragment is replaced without saving its state.
     */
    public interface TabFragmentListener {

        void onScrollTop();

        void onRelease();
    }

    /**
     * The field order in writeToParcel must match the Parcel constructor: tab, class name,
     * arguments, saved state.
     */
    private static class Item implements Parcelable {
        private int tab;
        private String fragmentClass;
        private Fragment.SavedState savedState;
        private Bundle arguments;

        public Item() {
        }

        public Item(final Parcel in) {
            tab = in.readInt();
            fragmentClass = in.readString();
            arguments = in.readBundle();
            savedState = in.readParcelable(Fragment.SavedState.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeInt(tab);
            dest.writeString(fragmentClass);
            dest.writeBundle(arguments);
            dest.writeParcelable(savedState, 0);
        }

        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {

            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }
}
