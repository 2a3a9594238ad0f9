/*
 * Pull-to-refresh wrapper around a ListView whose non-selectable header text row serves as the
 * refresh indicator. The list only counts as pullable when it is scrolled fully to the top.
 */
package com.netease.nim.uikit.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down; its first row is the line that says it is refreshing,
 * so the items' positions start at 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    /**
     * Assigned in createRefreshableView, which runs inside the parent constructor; the field has
     * no initialiser, so that assignment survives.
     */
    private TextView header;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        list.addHeaderView(header, null, false);
        return list;
    }

    @Override
    protected boolean isReadyForPull() {
        // Ready only when the first row, the header, is visible and its top is not scrolled above
        // the list edge; an empty list counts as ready.
        return refreshableView.getFirstVisiblePosition() == 0
                && (refreshableView.getChildCount() == 0 || refreshableView.getChildAt(0).getTop() >= 0);
    }

    @Override
    protected void showRefreshing(boolean refreshing) {
        header.setText(refreshing ? "正在刷新..." : "");
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }
}
