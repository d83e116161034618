package cn.com.renvara.ysdj.ui.view.swipeRecyclerView;

import android.view.View;

/**
 * Told when a row of a SwipeRecyclerView is tapped, with the row's view and adapter position.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
