package com.melmevel.wallpapers.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melmevel.wallpapers.R;

/**
 * The gallery tab: hosts the wallpapers of the selected day, page 0, as its child fragment.
 */
public class GalleryFragment extends Fragment {

    /**
     * Takes no arguments; the child always shows page 0.
     */
    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored gallery gets its child back from the saved state, so it is added only once.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.gallery_content, WallpapersFragment.newInstance(0))
                    .commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The child added in onCreate is placed into R.id.gallery_content, so this layout must
        // hold a view with that id.
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }
}
