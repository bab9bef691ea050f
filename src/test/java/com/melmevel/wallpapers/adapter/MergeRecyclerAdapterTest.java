package com.melmevel.wallpapers.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevel.wallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MergeRecyclerAdapterTest {
	@Test
	public void headerAndAdapterMakeOneListWithLocalPositions() {
		final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		final List<Integer> bound = new ArrayList<>();
		RecyclerView.Adapter<RecyclerView.ViewHolder> items = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
				return new RecyclerView.ViewHolder(new View(_parent.getContext())) { };
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _position) {
				bound.add(_position);
			}

			@Override
			public int getItemViewType(int _position) {
				return 7;
			}

			@Override
			public int getItemCount() {
				return 3;
			}
		};
		TextView header = new TextView(parent.getContext());
		header.setId(R.id.title);

		MergeRecyclerAdapter merge = new MergeRecyclerAdapter();
		merge.add(header);
		merge.add(items);
		final List<String> notices = new ArrayList<>();
		merge.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeChanged(int _start, int _count) {
				notices.add("changed " + _start + "+" + _count);
			}
		});

		assertEquals(4, merge.getItemCount());
		assertTrue(StaticViewAdapter.isStaticView(merge.getItemViewType(0)));
		assertSame(header, merge.onCreateViewHolder(parent, merge.getItemViewType(0)).itemView);
		assertEquals(7, merge.getItemViewType(3));
		merge.onBindViewHolder(merge.onCreateViewHolder(parent, 7), 3);
		assertEquals(Arrays.asList(2), bound);

		items.notifyItemChanged(1);
		assertEquals(Arrays.asList("changed 2+1"), notices);
		assertSame(header, merge.findViewById(R.id.title));
	}
}
