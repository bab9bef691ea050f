/*
 * Stand-in for the old support library's RecyclerView, empty: material-dialogs 0.9.6.0 names it in
 * its MaterialDialog, and javac needs the class to compile the app's dialog callbacks. The app's
 * dialogs show no list, so nothing creates one.
 */
package android.support.v7.widget;

public class RecyclerView {
	public abstract static class Adapter<VH extends ViewHolder> {
	}

	public abstract static class ViewHolder {
	}
}
