/*
 * Shows search-history strings as text labels and passes label taps to an OnItemClickListener
 * together with the tapped view and its position. Under a Flexbox layout each label is given a
 * grow factor, so the labels on a line stretch to share the leftover width. The list starts empty
 * and is replaced by setmList, and the caller must notify the adapter after a swap.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.alrerex.tbmao.R;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchLableAdapter extends RecyclerView.Adapter<HistorySearchLableAdapter.HistorySearchLableViewHolder> {

    private Context mContext;
    private List<String> mList = new ArrayList<>();


    private OnItemClickListener onItemClickListener;

    public HistorySearchLableAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public HistorySearchLableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistorySearchLableViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history_search_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistorySearchLableViewHolder holder, int position) {
        // Only Flexbox layout params carry a grow factor. With any other params this step is
        // skipped and the label keeps its natural width. A grow of 1 on every label splits the
        // spare width of a line equally among them.
        if (holder.tv_cont.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams layoutParams = (FlexboxLayoutManager.LayoutParams) holder.tv_cont.getLayoutParams();
            //设置占比
            layoutParams.setFlexGrow(1);
        }

        holder.tv_cont.setText(mList.get(position));

        // The listener is on the text view, not the whole item, and receives that view plus the
        // position captured at bind time.
        holder.tv_cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the current list, which starts empty rather than null.
        return mList.size();
    }


    /**
     * Swaps the reference only; call a notify method afterwards to redraw the labels.
     */
    public void setmList(List<String> mList) {
        this.mList = mList;
    }


    public class HistorySearchLableViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_cont;

        public HistorySearchLableViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_cont = itemView.findViewById(R.id.tv_cont);
        }
    }


    /**
     * Without a listener, label taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
