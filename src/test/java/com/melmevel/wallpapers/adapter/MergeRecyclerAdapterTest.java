/*
 * Tests MergeRecyclerAdapter, which joins added views and child adapters into one list. The first
 * test checks the total count and the static view type of a header. It also checks that a merged
 * position is turned back into the child's local position when binding, that a child's change
 * notice is shifted by the rows before it, and that findViewById reaches an added view. The second
 * test shows that two children sharing the default view type each get holders they created
 * themselves. It also checks that a child's move is shifted by the earlier child's rows and that
 * clear() leaves nothing counted.
 */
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
		// The parent only supplies a context to onCreateViewHolder; nothing is attached to it.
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
				// Type 7 differs from the header's static type, so the merged adapter must hand it
				// through unchanged, as checked at position 3.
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

		// One header row plus the child's three items gives 4.
		assertEquals(4, merge.getItemCount());
		assertTrue(StaticViewAdapter.isStaticView(merge.getItemViewType(0)));
		// A static view's holder wraps the exact view that was added, not a copy.
		assertSame(header, merge.onCreateViewHolder(parent, merge.getItemViewType(0)).itemView);
		assertEquals(7, merge.getItemViewType(3));
		merge.onBindViewHolder(merge.onCreateViewHolder(parent, 7), 3);
		// Merged position 3 minus the one header row gives child position 2.
		assertEquals(Arrays.asList(2), bound);

		items.notifyItemChanged(1);
		// The child's change at 1 is reported at 2, shifted by the header, with its count of 1
		// kept.
		assertEquals(Arrays.asList("changed 2+1"), notices);
		assertSame(header, merge.findViewById(R.id.title));
	}

	@Test
	public void childrenOfOneViewTypeKeepTheirHoldersAndMovesAndOnlyListedChildrenNotify() {
		final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		final List<String> bound = new ArrayList<>();
		MergeRecyclerAdapter merge = new MergeRecyclerAdapter();
		Rows first = new Rows("first", bound);
		Rows second = new Rows("second", bound);
		merge.add(first);
		merge.add(second);
		// As a list does, every type is asked for before any holder is made.
		int[] types = new int[4];
		for (int position = 0; position < 4; position++) {
			types[position] = merge.getItemViewType(position);
		}
		// If the merged adapter kept one creator per view type, the second child's rows would be
		// made by the first child, and the tags below would show it.
		for (int position = 0; position < 4; position++) {
			merge.onBindViewHolder(merge.onCreateViewHolder(parent, types[position]), position);
		}
		// Each entry reads as the child that made the view, "by", the child that bound it, then
		// the local position; matching names prove each holder came from its own child.
		assertEquals(Arrays.asList("first by first 0", "first by first 1", "second by second 0", "second by second 1"), bound);

		final List<String> notices = new ArrayList<>();
		merge.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeMoved(int _from, int _to, int _count) {
				notices.add("moved " + _from + ">" + _to);
			}
		});
		// The move 0 to 1 inside the second child is reported as 2 to 3, after the first child's
		// two rows.
		second.notifyItemMoved(0, 1);
		assertEquals(Arrays.asList("moved 2>3"), notices);

		// After clear() no child is counted, and a notice from a former child leaves the count at
		// 0.
		merge.clear();
		first.notifyItemChanged(0);
		assertEquals(0, merge.getItemCount());
	}

	/**
	 * Two rows of the default view type; each holder's view carries the name of the child that made it.
	 */
	private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * Put on every view this child creates and named again when binding, so the two can be
		 * compared.
		 */
		private final String m_name;
		/**
		 * One list shared by both children, so the order of all binds can be asserted at once.
		 */
		private final List<String> m_bound;

		Rows(String _name, List<String> _bound) {
			m_name = _name;
			m_bound = _bound;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			View view = new View(_parent.getContext());
			// Marks which child created the view, for the check made in onBindViewHolder.
			view.setTag(m_name);
			return new RecyclerView.ViewHolder(view) { };
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _position) {
			m_bound.add(_holder.itemView.getTag() + " by " + m_name + " " + _position);
		}

		@Override
		public int getItemCount() {
			return 2;
		}
	}
}
