package com.melmevel.wallpapers.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 여러개의 Adapter 를 하나의 목록으로 합쳐 보여주는 아답터 </br>
 * '#add()', '#clear()'를 통하여 여러개의 Adapter 를 보관하고 자료추가를 실현한다. </br>
 * 특히 Header, Footer 에 사용되는 StaticViewAdapter 는 '#add(inflater, R.layout.xxx)' 혹은 '#add(View)'로써 정의한다</br>
 */
public class MergeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * 어댑터 속성변수 Array / Map
	 */
	private final ArrayList<RecyclerView.Adapter> m_adaptersList		 = new ArrayList<RecyclerView.Adapter>();
	/**
	 * Filled lazily by getItemViewType; onCreateViewHolder looks a type up here, so a type must
	 * have been reported before a holder of it is created. A child's type that another child (or
	 * another type of the same child) already holds is given the next free type instead.
	 */
	private final SparseArrayCompat<RecyclerView.Adapter> m_adaptersMapByViewType = new SparseArrayCompat<RecyclerView.Adapter>();
	/**
	 * 전체 목록의 view type 에 대응하는 하위 어댑터의 view type
	 */
	private final SparseIntArray m_localViewTypes = new SparseIntArray();
	/**
	 * 하위 어댑터마다 등록한 data observer, '#clear()'에서 해제한다
	 */
	private final ArrayList<ForwardingDataObserver> m_observersList = new ArrayList<ForwardingDataObserver>();

	/*======================================== override functions begin ========================================*/

	@Override
	public int getItemCount() {
		// Sum over every child; an empty list gives 0.
		int total = 0;

		for (RecyclerView.Adapter adapter: m_adaptersList) {
			total += adapter.getItemCount();
		}

		return total;
	}

	@Override
	public int getItemViewType(int position) {
		// Walks children in list order, subtracting each child's count so position becomes local.
		// With children of 1, 20 and 1 items, global 5 becomes local 4 in the second child.
		for (RecyclerView.Adapter adapter: m_adaptersList) {
			int count = adapter.getItemCount();

			if (position < count) {
				int localViewType = adapter.getItemViewType(position);
				int viewType = localViewType;
				// A type held by another child, or for another type of this child, moves on to the
				// next free one.
				while (m_adaptersMapByViewType.get(viewType, adapter) != adapter
						|| m_localViewTypes.get(viewType, localViewType) != localViewType)
					viewType++;
				// Records which child owns this type so onCreateViewHolder can delegate to it.
				m_adaptersMapByViewType.put(viewType, adapter);
				m_localViewTypes.put(viewType, localViewType);
				return viewType;
			}

			position -= count;
		}

		// Reached only when position is past all children.
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Relies on getItemViewType having mapped viewType first; an unmapped type returns null
		// here and the call throws.
		return m_adaptersMapByViewType.get(viewType).onCreateViewHolder(parent, m_localViewTypes.get(viewType));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Same position translation as getItemViewType, so both must keep the same child order.
		for (RecyclerView.Adapter adapter: m_adaptersList) {
			int count = adapter.getItemCount();

			if (position < count) {
				adapter.onBindViewHolder(holder, position);
				return;
			}

			position -= count;
		}
	}

	/*======================================== override functions end ========================================*/

	/**
	 * 어댑터 속성변수 Array / Map의 모든 자료를 초기화하고 변경을 통지한다.
	 * @사용실례
	 * 	adapter.clear();
	 */
	public void clear() {
		// Removed adapters no longer notify, so their changes cannot reach findFirstPosition.
		for (ForwardingDataObserver observer: m_observersList) {
			observer.m_adapter.unregisterAdapterDataObserver(observer);
		}
		m_observersList.clear();
		m_adaptersList.clear();
		m_adaptersMapByViewType.clear();
		m_localViewTypes.clear();
		// Clears the type maps too, so stale types cannot route to removed adapters.
		this.notifyDataSetChanged();
	}

	/**
	 * 레이아웃아이디로부터 View를 새롭게 얻어내여 StaticViewAdapter 로 추가한다.
	 * @사용실례
	 * 	adapter.add(inflater, R.layout.xxx);
	 * @param _inflater		Layout Inflater 객체
	 * @param _layoutId		추가할 layout 의 리소스 ID값
	 */
	public void add(LayoutInflater _inflater, @LayoutRes int _layoutId) {
		// Inflating with a null parent means the root's layout params from XML are not applied.
		add(_inflater.inflate(_layoutId, null));
	}

	/**
	 * View객체를 StaticViewAdapter 로 감싸서 추가한다.
	 * @사용실례
	 * 	adapter.add(view);
	 * @param _view			추가할 view 객체
	 */
	public void add(View _view) {
		add(new StaticViewAdapter(_view));
	}

	/**
	 * Adapter 를 목록에 추가하고 그 변경통지를 전달받도록 observer 를 등록한다.
	 * @param _adapter		추가할 어댑터객체
	 */
	public void add(RecyclerView.Adapter _adapter) {
		m_adaptersList.add(_adapter);
		// Each child gets its own observer, so its notify calls are shifted into merged positions.
		ForwardingDataObserver observer = new ForwardingDataObserver(_adapter);
		m_observersList.add(observer);
		_adapter.registerAdapterDataObserver(observer);
		int cnt = _adapter.getItemCount();
		// The new child sits at the end, so its range starts at the new total minus its own count.
		// With 21 items before and 1 added, total 22 gives insert at 21, count 1.
		notifyItemRangeInserted(getItemCount() - cnt, cnt);
	}

	/**
	 * StaticViewAdapter 인 adapter 들에서만 view 를 찾는다.
	 * @param _idres	찾을 view 의 리소스 아이디값
	 * @return         	리소스 아이디값에 따르는 뷰객체, 대응뷰객체가 존재하지 않는 경우에는 null 을 돌려준다
	 */
	public final View findViewById(@IdRes int _idres) {
		// Negative ids return null without searching.
		if (_idres < 0)
			return null;

		// Returns the first match in list order; later static views with the same id are not
		// reached.
		for (RecyclerView.Adapter adapter: m_adaptersList) {
			if (adapter instanceof StaticViewAdapter) {
				View view = ((StaticViewAdapter)adapter).findViewById(_idres);
				if (view != null)
					return view;
			}
		}

		return null;
	}

	/**
	 * 주어진 어댑터의 첫 항목이 전체 목록에서 차지하는 위치를 돌려준다.
	 * @param _targetAdaptor	목록에 등록된 어댑터 객체
	 * @return           		첫 항목의 전체 위치값, 목록에 없는 어댑터이면 IllegalStateException 을 던진다
	 */
	private int findFirstPosition(RecyclerView.Adapter _targetAdaptor) {
		// Sums the counts of children before the target; it reads their current counts, so a child
		// changed but not yet notified shifts the result.
		int pos = 0;

		for (RecyclerView.Adapter adapter: m_adaptersList) {
			if (adapter == _targetAdaptor)
				return pos;
			pos += adapter.getItemCount();
		}

		throw new IllegalStateException("m_adaptersList DOES NOT contain targetAdapter");
	}

	/*========================= local reference class definition begin ======================*/

	/**
	 * 하위 어댑터의 '#notify...' 통지를 전체 목록의 위치로 변환하여 전달하는 data observer 클라스
	 */
	public class ForwardingDataObserver extends RecyclerView.AdapterDataObserver {

		/**
		 * 관찰대상 어댑터
		 */
		private final RecyclerView.Adapter m_adapter;

		/**
		 * 생성자
		 * @param _adaptor		관찰대상 어댑터객체
		 */
		public ForwardingDataObserver(RecyclerView.Adapter _adaptor) {
			m_adapter = _adaptor;
		}

		/**
		 * 전체 목록의 변경을 통지한다.
		 */
		@Override
		public void onChanged() {
			// Any full change in one child is passed on as a full change of the whole list.
			MergeRecyclerAdapter.this.notifyDataSetChanged();
		}

		/** 하위 어댑터의 시작위치만큼 이동하여 '#notifyItemRangeChanged()'메쏘드를 실행 */
		@Override public void onItemRangeChanged(int positionStart, int itemCount) {
			// Offset is recomputed on each call, since earlier children may have grown or shrunk.
			int pos = findFirstPosition(m_adapter);
			MergeRecyclerAdapter.this.notifyItemRangeChanged(pos + positionStart, itemCount);
		}

		/** 하위 어댑터의 시작위치만큼 이동하여 '#notifyItemRangeInserted()'메쏘드를 실행 */
		@Override public void onItemRangeInserted(int positionStart, int itemCount) {
			int pos = findFirstPosition(m_adapter);
			MergeRecyclerAdapter.this.notifyItemRangeInserted(pos + positionStart, itemCount);
		}

		/** 하위 어댑터의 시작위치만큼 이동하여 '#notifyItemRangeRemoved()'메쏘드를 실행 */
		@Override public void onItemRangeRemoved(int positionStart, int itemCount) {
			int pos = findFirstPosition(m_adapter);
			MergeRecyclerAdapter.this.notifyItemRangeRemoved(pos + positionStart, itemCount);
		}

		/** 하위 어댑터의 시작위치만큼 이동하여 '#notifyItemMoved()'메쏘드를 실행 */
		@Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			// RecyclerView moves one item at a time, so itemCount is always 1.
			int pos = findFirstPosition(m_adapter);
			MergeRecyclerAdapter.this.notifyItemMoved(pos + fromPosition, pos + toPosition);
		}
	}

	/*========================= local reference class definition end =======================*/

}
