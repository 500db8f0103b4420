/*
 * Shows a list of strings as text labels. When the RecyclerView uses FlexboxLayoutManager, each
 * label stretches to share the free width of its line. Taps on a label pass the view and position
 * to a shared OnItemClickListener. The list starts empty and is replaced through setmList, which
 * does not notify the adapter.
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

public class ExpertiseLableAdapter extends RecyclerView.Adapter<ExpertiseLableAdapter.ExpertiseLableViewHolder> {

    private OnItemClickListener onItemClickListener;

    private Context mContext;
    /**
     * It starts as an empty list so getItemCount works before setmList is called. getItemCount has
     * no null check, so setting a null list would break it.
     */
    private List<String> mList = new ArrayList<>();

    public void setmList(List<String> mList) {
        this.mList = mList;
    }

    public ExpertiseLableAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ExpertiseLableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExpertiseLableViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_expertise_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExpertiseLableViewHolder holder, final int position) {
        // The instanceof check keeps binding working under other layout managers. With flex grow
        // set to 1, every label on a flex line expands into the leftover space.
        if (holder.tv_cont.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams layoutParams = (FlexboxLayoutManager.LayoutParams) (holder.tv_cont.getLayoutParams());
            layoutParams.setFlexGrow(1.0f);
        }
        holder.tv_cont.setText(mList.get(position));
        // The click is bound to the text view, not itemView, so only taps on the label itself
        // reach the listener.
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
        return mList.size();
    }

    /**
     * It is a non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class ExpertiseLableViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_cont;

        public ExpertiseLableViewHolder(@NonNull View view) {
            super(view);
            tv_cont = (TextView) view.findViewById(R.id.tv_cont);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
