// Stand-in for com.xiaofeng.flowlayoutmanager.FlowLayoutManager (the library can't be had).
package com.xiaofeng.flowlayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out left to right in rows, starting a new row when the next item doesn't fit
 * the width; the rows scroll vertically. Every item is laid out, so it suits short lists.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /** How far the rows are scrolled up. */
    private int scrollOffset;
    /** The height of all rows together. */
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int rowTop = 0;
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            // An item wider than the row still gets a row of its own.
            if (x + width > right && x > left) {
                x = left;
                rowTop += rowHeight;
                rowHeight = 0;
            }
            int top = getPaddingTop() + rowTop - scrollOffset;
            layoutDecoratedWithMargins(child, x, top, x + width, top + height);
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
        contentHeight = rowTop + rowHeight;
        // Fewer rows than before may leave the offset past the end.
        int maxOffset = maxScrollOffset();
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int newOffset = Math.max(0, Math.min(scrollOffset + dy, maxScrollOffset()));
        int consumed = newOffset - scrollOffset;
        offsetChildrenVertical(-consumed);
        scrollOffset = newOffset;
        return consumed;
    }

    private int maxScrollOffset() {
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }
}
