/*
 * Shows a list of strings as tappable text labels and passes each tap to an OnItemClickListener
 * with the label view and its position. When the labels use Flexbox layout params, each one gets a
 * grow factor of 1, so the labels on a line share its spare width. The list starts empty and is
 * replaced by setmList, and the caller must notify the adapter afterwards.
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

public class LndustryLableAdapter extends RecyclerView.Adapter<LndustryLableAdapter.LndustryViewHolder> {

    private Context mContext;
    private List<String> mList = new ArrayList<>();


    private OnItemClickListener onItemClickListener;

    public LndustryLableAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public LndustryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LndustryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_industry_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LndustryViewHolder holder, int position) {
        // The variable has the RecyclerView params type. The assignment below compiles only
        // because the Flexbox params extend that type, so it is cast back to reach setFlexGrow.
        RecyclerView.LayoutParams layoutParams = null;
        // Params of any other type skip the grow step, and the label keeps its natural width.
        if (holder.tv_cont.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
            layoutParams = (FlexboxLayoutManager.LayoutParams) holder.tv_cont.getLayoutParams();
            //设置占比
            ((FlexboxLayoutManager.LayoutParams) layoutParams).setFlexGrow(1);
        }

        holder.tv_cont.setText(mList.get(position));

        // Only the text view listens. The listener gets that view and the position captured at
        // bind time, and nothing happens when no listener is set.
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
     * Swaps the reference without redrawing.
     */
    public void setmList(List<String> mList) {
        this.mList = mList;
    }


    public class LndustryViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_cont;

        public LndustryViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_cont = itemView.findViewById(R.id.tv_cont);
        }
    }


    /**
     * Rebinding is not needed for a new listener to take effect, since each click reads this field
     * when it fires.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
