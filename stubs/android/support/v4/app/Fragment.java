/*
 * Stand-in for the old support library's Fragment, empty: Glide 3 refers to it, and the app has no
 * support-library fragments, so Glide takes its platform-fragment path.
 */
package android.support.v4.app;

public class Fragment {
}
