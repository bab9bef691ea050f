package com.melmevel.wallpapers.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 하나의 고정된 View 만을 항목으로 가지는 Adapter (header/footer 용)</br>
 * 각 객체는 서로 다른 고유한 view type 값을 가진다.</br>
 */
public class StaticViewAdapter extends RecyclerView.Adapter<StaticViewAdapter.ViewHolder> {
	/**
	 * Static View TYPE 값으로 사용될 시작값. 이 값부터 하나씩 줄여가며 할당한다.
	 */
	private static int BEGIN_VIEW_TYPE = -2147482648;

	/**
	 * 다음에 할당할 view type 값 (static)
	 */
	private static int s_globalViewType = BEGIN_VIEW_TYPE;

	/**
	 * 표시할 view
	 */
	private View m_view;

	/**
	 * 이 어댑터의 view type 값
	 */
	private int m_viewType;

	/*======================================== override functions begin ========================================*/

	/**
	 * 생성자
	 * @param _v		표시할 view 객체
	 */
	public StaticViewAdapter(View _v) {
		m_view = _v;
		// Static counter, so every instance in the process gets a distinct type, and types are
		// never reused.
		m_viewType = s_globalViewType--;
	}

	@Override
	public int getItemViewType(int position) {
		return m_viewType;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Always wraps the same View, so the one item must never be shown in two holders at once.
		return new ViewHolder(m_view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) { }

	@Override
	public int getItemCount() {
		return 1;
	}

	/*======================================== override functions end ========================================*/

	/**
	 * 주어진 view type 값이 StaticViewAdapter 에서 할당된 값인가 점검한다.
	 * @param _type		점검할 view type 값
	 * @return          StaticViewAdapter 의 view type 범위에 속하면 true
	 */
	public static boolean isStaticView(int _type) {
		// True for BEGIN_VIEW_TYPE and every value handed out below it.
		return (_type <= BEGIN_VIEW_TYPE);
	}

	/**
	 * 표시할 view 안에서 주어진 아이디의 view 를 찾는다.
	 * @param _idres	찾을 view 의 리소스 아이디값
	 * @return          리소스 아이디값에 따르는 뷰객체, 대응뷰객체가 존재하지 않는 경우에는 null 을 돌려준다
	 */
	View findViewById(@IdRes int _idres) {
		return m_view.findViewById(_idres);
	}

	/*======================================== local reference class definition begin ========================================*/

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View _itemView) {
			super(_itemView);
		}
	}

	/*======================================== local reference class definition end ========================================*/
}
