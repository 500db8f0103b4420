package com.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.events.OnItemClickListeners;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 支持侧滑删除
 * @param <T>
 */
public abstract class BaseSwipeBackAdapter<T> extends SwipeMenuAdapter<ViewHolder> {
    public Context mContext;
    public List<T> mDatas;

    public OnItemClickListeners<T> mOnItemClickListeners;

    /**
     * The list is held, not copied; add, delete and swap change the caller's list as well.
     */
    public BaseSwipeBackAdapter(Context context, List<T> datas, OnItemClickListeners<T> listener) {
        mContext = context;
        mDatas = datas;
        mOnItemClickListeners = listener;
    }

    protected abstract int getItemLayout(int viewType);


    protected abstract void bindData(ViewHolder holder,int position,T item);



    /**
     * 加载条目布局作为侧滑菜单的内容View
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // viewType is ignored and 0 is always passed, so one adapter supports only one item
        // layout.
        return LayoutInflater.from(parent.getContext()).inflate(getItemLayout(0), parent, false);
    }
    /**
     * 用内容View创建ViewHolder
     */
    @Override
    public ViewHolder onCompatCreateViewHolder(View contentView, int viewType) {
        return ViewHolder.create(contentView);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new listener is set on each bind; the holder's current adapter position is read at
        // click time, so add or delete without a rebind still reaches the right item.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListeners != null && pos >= 0) {
                    mOnItemClickListeners.onItemClick(holder,mDatas.get(pos),pos);
                }
            }
        });
        bindData(holder, position, mDatas.get(position));

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * position must be 0..size or List.add throws; the notify keeps the RecyclerView in step with
     * the list.
     */
    public void add(int position, T item) {
        mDatas.add(position, item);
        notifyItemInserted(position);
    }

    public void delete(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }
    /**
     * 交换数据
     */
    public void swap(int fromPosition,int toPosition) {
        // Both positions must be valid indexes; the two rows trade places, so both are redrawn.
        Collections.swap(mDatas,fromPosition,toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);

    }
}
