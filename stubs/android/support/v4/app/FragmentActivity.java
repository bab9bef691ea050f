/*
 * Stand-in for the old support library's FragmentActivity, empty: Glide 3 refers to it, and no
 * activity of the app is one, so Glide takes its platform-fragment path.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
