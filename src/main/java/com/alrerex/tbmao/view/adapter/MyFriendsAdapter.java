/*
 * Lists a user's friends in a RecyclerView. Each record's head image, nickname, signature and
 * follower count is bound into an item_friends row, along with a follow button whose text and
 * style come from two flags. Taps on the head image and on the follow button both go to the single
 * listener set through setmOnItemClickLinstener. That listener receives the tapped view and the
 * bound position, so it can tell the two targets apart.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.FriendListBean;
import com.alrerex.tbmao.util.GlideUtils;
import com.alrerex.tbmao.view.widgets.customview.CircleImageView;

import java.util.List;

/**
 * 描述 我的好友返回
 */
public class MyFriendsAdapter extends RecyclerView.Adapter<MyFriendsAdapter.MyFriendsViewHolder> {

    private Context mContext;
    private List<FriendListBean.RecordsBean> mList;


    public MyFriendsAdapter(Context mContext, List<FriendListBean.RecordsBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }


    @Override
    public MyFriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyFriendsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(MyFriendsViewHolder holder, final int position) {
        final FriendListBean.RecordsBean bean = mList.get(position);
        GlideUtils.loadHead(mContext,bean.getPhoto(),holder.civ_head);
        holder.tv_name.setText(bean.getNickName());
        holder.tv_sign.setText(bean.getSignature());
        // The follower count gets a suffix, so 12 shows as "12人关注".
        holder.tv_gznum.setText(bean.getFansNum()+"人关注");
        int isFans = bean.getIsFans();  //0是单向   1是互相字如关注
        int isLike = bean.getIsLike();  //是否关注  0未关注   1关注

        // A non-zero isFans always shows the mutual-follow label, whatever isLike holds. When
        // isFans is 0, isLike 1 gives the grey "followed" style and any other value gives the
        // orange follow prompt. Each branch sets text, color and background together, so a
        // recycled row keeps nothing from its previous bind.
        if (isFans == 0) {
            if (isLike == 1) {
                holder.tv_gzbt.setText("已关注");
                holder.tv_gzbt.setTextColor(Color.parseColor("#999999"));
                holder.tv_gzbt.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
            }else {
                holder.tv_gzbt.setText(" + 关注");
                holder.tv_gzbt.setTextColor(Color.parseColor("#EC6941"));
                holder.tv_gzbt.setBackgroundResource(R.drawable.shape_4dp_r_k_ec6941);
            }
        }else {
            holder.tv_gzbt.setText("互相关注");
            holder.tv_gzbt.setTextColor(Color.parseColor("#999999"));
            holder.tv_gzbt.setBackgroundResource(R.drawable.shape_4dp_r_k_cccccc);
        }

        holder.tv_gzbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnKeChengItemClickLinstener) {
                    // This is the same callback the head image uses; the receiver can tell which
                    // was tapped from the passed view.
                    mOnKeChengItemClickLinstener.onItemClick(v,position);
                }

            }
        });

        holder.civ_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnKeChengItemClickLinstener) {
                    // Passes the head view and the position captured at bind time.
                    mOnKeChengItemClickLinstener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mList == null ? 0 : mList.size();
    }




    static class MyFriendsViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView civ_head;
        private final TextView tv_name;
        private final TextView tv_sign;
        private final TextView tv_gznum;
        private final TextView tv_gzbt;

        public MyFriendsViewHolder(View itemView) {
            super(itemView);
            civ_head = itemView.findViewById(R.id.civ_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            tv_gznum = itemView.findViewById(R.id.tv_gznum);
            tv_gzbt = itemView.findViewById(R.id.tv_gzbt);
        }
    }


    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    private OnItemClickLinstener mOnKeChengItemClickLinstener;

    public interface OnItemClickLinstener {
        void onItemClick(View view,int index);
    }

    /**
     * Only swaps the list reference; no change notification is sent from here.
     */
    public void setmList(List<FriendListBean.RecordsBean> list) {
        this.mList = list;
    }
}
