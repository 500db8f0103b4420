// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview): a RecyclerView with pull-to-refresh and
// load-more. It wraps the app's adapter with a refresh header at adapter position 0 and a load-more
// footer at the end; the inner adapter's change notifications pass to the wrapper unshifted, as the
// library does (the app adds the header's 1 itself).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * Draws the refresh header and the load-more footer as plain centred text bars whose height grows
 * from 0 px. The library instead uses its own header, with a turning arrow and a spinner, and a
 * footer with a progress indicator.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final float DRAG_RATE = 3;
    private static final int BAR_HEIGHT_DP = 50;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing = false;
    private boolean isLoadingData = false;
    private LoadingListener mLoadingListener;
    private WrapAdapter mWrapAdapter;
    private final TextView mRefreshHeader;
    private final TextView mFootView;
    private int mHeaderHeight = 0;
    private float mLastY = -1;
    private final AdapterDataObserver mDataObserver = new DataObserver();

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new TextView(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        mRefreshHeader.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mFootView = new TextView(context);
        mFootView.setGravity(Gravity.CENTER);
        mFootView.setText("正在加载...");
        mFootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            isLoadingData = false;
            setBarHeight(mFootView, 0);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** Shows the refresh header and calls onRefresh, as a finished pull does. */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null && !isRefreshing) {
            startRefresh();
        }
    }

    /**
     * The header drops to 0 px at once. The library's header first shows a finished state and then
     * animates closed.
     */
    public void refreshComplete() {
        isRefreshing = false;
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        setBarHeight(mFootView, 0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || isRefreshing
                || !loadingMoreEnabled) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisibleItemPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = into[0];
            for (int value : into) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, value);
            }
        } else {
            return;
        }
        // The footer is 0 px high until loading starts, so the last data row (just before it) being
        // shown is the end of the list.
        if (layoutManager.getChildCount() > 0
                && lastVisibleItemPosition >= layoutManager.getItemCount() - 2
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            isLoadingData = true;
            setBarHeight(mFootView, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled && !isRefreshing) {
                    setHeaderHeight(Math.max(0, (int) (mHeaderHeight + deltaY / DRAG_RATE)));
                    // Only the prompt text follows the pull; there is no arrow to turn, as there
                    // is in the library's header.
                    mRefreshHeader.setText(mHeaderHeight >= barHeightPx() ? "释放立即刷新" : "下拉刷新");
                    if (mHeaderHeight > 0) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (pullRefreshEnabled && !isRefreshing && mHeaderHeight > 0) {
                    if (isOnTop() && mHeaderHeight >= barHeightPx() && mLoadingListener != null) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        isRefreshing = true;
        mRefreshHeader.setText("正在刷新...");
        setHeaderHeight(barHeightPx());
        mLoadingListener.onRefresh();
    }

    /** The header's frame is in the list, so the list shows its first row. */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() instanceof View && ((View) mRefreshHeader.getParent()).getParent() == this;
    }

    private int barHeightPx() {
        return (int) (BAR_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    private void setHeaderHeight(int height) {
        mHeaderHeight = height;
        setBarHeight(mRefreshHeader, height);
    }

    private static void setBarHeight(View bar, int height) {
        ViewGroup.LayoutParams lp = bar.getLayoutParams();
        lp.height = height;
        bar.setLayoutParams(lp);
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Holds the header or the footer. The bar view is one per list, so each holder has its own
     * frame and the bar moves into the frame of the holder being shown.
     */
    private static class BarHolder extends ViewHolder {
        private final View bar;

        BarHolder(FrameLayout container, View bar) {
            super(container);
            this.bar = bar;
        }

        void takeBar() {
            if (bar.getParent() == itemView) {
                return;
            }
            if (bar.getParent() instanceof ViewGroup) {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
            ((FrameLayout) itemView).addView(bar);
        }
    }

    /** The adapter the RecyclerView really holds: refresh header, the app's rows, load-more footer. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private boolean isRefreshHeader(int position) {
            return position == 0;
        }

        private boolean isFooter(int position) {
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER) {
                FrameLayout container = new FrameLayout(parent.getContext());
                container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                BarHolder holder = new BarHolder(container, viewType == TYPE_REFRESH_HEADER ? mRefreshHeader : mFootView);
                holder.takeBar();
                return holder;
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof BarHolder) {
                ((BarHolder) holder).takeBar();
            } else {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof BarHolder) {
                ((BarHolder) holder).takeBar();
            } else {
                adapter.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + (loadingMoreEnabled ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (isRefreshHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (isRefreshHeader(position) || isFooter(position)) {
                return NO_ID;
            }
            return adapter.getItemId(position - 1);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup inner = gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isRefreshHeader(position) || isFooter(position)
                                ? gridManager.getSpanCount() : inner.getSpanSize(position - 1);
                    }
                });
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder instanceof BarHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
                return;
            }
            adapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof BarHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof BarHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }
}
