/*
 * Renders the answer options of one quiz question as lettered rows, and decides from the
 * question's answer state and the display mode whether rows are selectable or show right/wrong
 * marks. Selection comes from two places: chooseIndex, set by the caller, for questions whose type
 * is not 2, and each option's own check flag for type 2. In mode "1" an answered question
 * (non-empty userOptionNo) is shown graded and its rows get no new click listener. In any other
 * mode rows stay selectable and the saved answer does not change their look. The caller handles
 * taps, updates chooseIndex or the flags, and notifies the adapter to repaint.
 */
package com.alrerex.tbmao.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.QuestionListBean;

import java.util.List;

public class TiMuRecycleAdapter extends RecyclerView.Adapter<TiMuRecycleAdapter.TiMuViewHolder> {


    private Context mContext;
    /**
     * Options of the question held in mBean, in display order; position 0 gets the letter A.
     */
    private List<QuestionListBean.OptionListBean> mList;
    private OnItemClickLinstener mOnKeChengItemClickLinstener;
    /**
     * The question whose type, user answer and right answer drive how every option row is drawn.
     */
    private QuestionListBean mBean;
    /**
     * Index of the highlighted option for non-type-2 questions. -1 matches no position, so no row
     * is highlighted until setChooseIndex is called.
     */
    private int chooseIndex = -1;
    /**
     * Display mode. Only "1" enables the graded view; any other value keeps every row selectable.
     */
    private String type = "1";

    public TiMuRecycleAdapter(Context context, List<QuestionListBean.OptionListBean> list, QuestionListBean bean) {
        mContext = context;
        mList = list;
        mBean = bean;
    }

    @NonNull
    @Override
    public TiMuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TiMuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_timu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TiMuViewHolder holder, int position) {
        QuestionListBean.OptionListBean optionListBean = mList.get(position);
        // Letters come from character codes: 65 + 0 is 'A' and 65 + 2 is 'C'. Past 26 options this
        // continues into the characters after 'Z'.
        holder.tv_index.setText((char) (65 + position) + "");
        holder.tv_cont.setText(optionListBean.getText());
        // Must not be null, because isEmpty is called on it below. An empty string means the
        // question has no saved answer.
        String userOptionNo = mBean.getUserOptionNo();
        // type must not be null; after setType(null) this equals call throws.
        if (type.equals("1")) {
            if (userOptionNo.isEmpty()) {

                // Single-highlight case: only the row whose position equals chooseIndex gets the
                // filled badge and the highlight text colour, and every other row gets the
                // outlined grey style.
                if (mBean.getType() != 2) {
                    if (chooseIndex == position) {
                        holder.tv_index.setTextColor(Color.WHITE);
                        holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_4a679e);
                        holder.tv_cont.setTextColor(Color.parseColor("#4A679E"));
                    } else {
                        holder.tv_index.setTextColor(Color.parseColor("#666666"));
                        holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_k_cccccc);
                        holder.tv_cont.setTextColor(Color.parseColor("#666666"));
                    }
                } else {
                    // Type 2 reads each option's own flag, so any number of rows can be
                    // highlighted at once.
                    if (optionListBean.isCheck()) {
                        holder.tv_index.setTextColor(Color.WHITE);
                        holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_4a679e);
                        holder.tv_cont.setTextColor(Color.parseColor("#4A679E"));
                    } else {
                        holder.tv_index.setTextColor(Color.parseColor("#666666"));
                        holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_k_cccccc);
                        holder.tv_cont.setTextColor(Color.parseColor("#666666"));
                    }
                }
                // In mode "1" only unanswered questions get a tap listener. It reports the
                // position and leaves the state change to the caller.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnKeChengItemClickLinstener != null) {
                            mOnKeChengItemClickLinstener.onTiMuItemClick(position);
                        }
                    }
                });
            } else {
                // Graded view for non-type-2 questions, comparing optionNo values with exact
                // equals. Example: with rightOptionNo "B" and userOptionNo "C", option B shows the
                // tick in green, C shows the cross in red, and the rest keep their plain letter
                // badge.
                if (mBean.getType() != 2) {
                    if (mBean.getRightOptionNo().equals(optionListBean.getOptionNo())) {
                        // The letter badge is hidden so the tick icon takes its place.
                        holder.tv_index.setVisibility(View.GONE);
                        holder.iv_dui.setVisibility(View.VISIBLE);
                        holder.iv_cuo.setVisibility(View.GONE);
                        holder.tv_cont.setTextColor(Color.parseColor("#00964A"));
                    } else {
                        if (userOptionNo.equals(optionListBean.getOptionNo())) {
                            holder.tv_index.setVisibility(View.GONE);
                            holder.iv_dui.setVisibility(View.GONE);
                            holder.iv_cuo.setVisibility(View.VISIBLE);
                            holder.tv_cont.setTextColor(Color.parseColor("#D93D25"));
                        } else {
                            // Neither right nor chosen: the letter returns and both icons are
                            // hidden, since a recycled row may still show one.
                            holder.tv_index.setVisibility(View.VISIBLE);
                            holder.iv_dui.setVisibility(View.GONE);
                            holder.iv_cuo.setVisibility(View.GONE);
                            holder.tv_index.setTextColor(Color.parseColor("#666666"));
                            holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_k_cccccc);
                            holder.tv_cont.setTextColor(Color.parseColor("#666666"));
                        }
                    }
                } else {
                    //多选题
                    if (optionListBean.isCheck()) {
                        // indexOf is a substring test, so rightOptionNo can list several options.
                        // With rightOptionNo "AC", optionNo "A" gives 0 (tick) and "B" gives -1
                        // (cross).
                        if (mBean.getRightOptionNo().indexOf(optionListBean.getOptionNo()) != -1) {
                            //正确
                            holder.tv_index.setVisibility(View.GONE);
                            holder.iv_dui.setVisibility(View.VISIBLE);
                            holder.iv_cuo.setVisibility(View.GONE);
                            holder.tv_cont.setTextColor(Color.parseColor("#00964A"));
                        } else {
                            holder.tv_index.setVisibility(View.GONE);
                            holder.iv_dui.setVisibility(View.GONE);
                            holder.iv_cuo.setVisibility(View.VISIBLE);
                            holder.tv_cont.setTextColor(Color.parseColor("#D93D25"));
                        }
                    } else {
                        // Both branches decide by membership in rightOptionNo alone, so checked
                        // and unchecked options are marked the same way. Every option ends with
                        // either a tick or a cross.
                        if (mBean.getRightOptionNo().indexOf(optionListBean.getOptionNo()) != -1) {
                            // 正确答案
                            holder.tv_index.setVisibility(View.GONE);
                            holder.iv_dui.setVisibility(View.VISIBLE);
                            holder.iv_cuo.setVisibility(View.GONE);
                            holder.tv_cont.setTextColor(Color.parseColor("#00964A"));
                        } else {
                            holder.tv_index.setVisibility(View.GONE);
                            holder.iv_dui.setVisibility(View.GONE);
                            holder.iv_cuo.setVisibility(View.VISIBLE);
                            holder.tv_cont.setTextColor(Color.parseColor("#D93D25"));
                        }
                    }
                }
            }
        } else {
            // Outside mode "1" the answered and unanswered branches style and wire rows the same
            // way, so a saved answer neither grades nor locks the options.
            if (userOptionNo.isEmpty()) {
                if (mBean.getType() != 2) {
                    if (chooseIndex == position) {
                        holder.tv_index.setTextColor(Color.WHITE);
                        holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_4a679e);
                        holder.tv_cont.setTextColor(Color.parseColor("#4A679E"));
                    } else {
                        holder.tv_index.setTextColor(Color.parseColor("#666666"));
                        holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_k_cccccc);
                        holder.tv_cont.setTextColor(Color.parseColor("#666666"));
                    }
                } else {
                    if (optionListBean.isCheck()) {
                        holder.tv_index.setTextColor(Color.WHITE);
                        holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_4a679e);
                        holder.tv_cont.setTextColor(Color.parseColor("#4A679E"));
                    } else {
                        holder.tv_index.setTextColor(Color.parseColor("#666666"));
                        holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_k_cccccc);
                        holder.tv_cont.setTextColor(Color.parseColor("#666666"));
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnKeChengItemClickLinstener != null) {
                            mOnKeChengItemClickLinstener.onTiMuItemClick(position);
                        }
                    }
                });
            } else {
                // Answered question outside mode "1": rows still highlight by chooseIndex or the
                // check flags and stay tappable.
                if (mBean.getType() != 2) {
                    if (chooseIndex == position) {
                        holder.tv_index.setTextColor(Color.WHITE);
                        holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_4a679e);
                        holder.tv_cont.setTextColor(Color.parseColor("#4A679E"));
                    } else {
                        holder.tv_index.setTextColor(Color.parseColor("#666666"));
                        holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_k_cccccc);
                        holder.tv_cont.setTextColor(Color.parseColor("#666666"));
                    }

                } else {
                    if (optionListBean.isCheck()) {
                        holder.tv_index.setTextColor(Color.WHITE);
                        holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_4a679e);
                        holder.tv_cont.setTextColor(Color.parseColor("#4A679E"));
                    } else {
                        holder.tv_index.setTextColor(Color.parseColor("#666666"));
                        holder.tv_index.setBackgroundResource(R.drawable.shape_50dp_r_k_cccccc);
                        holder.tv_cont.setTextColor(Color.parseColor("#666666"));
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnKeChengItemClickLinstener != null) {
                            mOnKeChengItemClickLinstener.onTiMuItemClick(position);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Holds the letter badge, the option text and the tick and cross icons. Only the graded view
     * in mode "1" toggles the icons.
     */
    static class TiMuViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_index;
        private final TextView tv_cont;
        private final ImageView iv_dui;
        private final ImageView iv_cuo;

        public TiMuViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_cont = itemView.findViewById(R.id.tv_cont);
            iv_dui = itemView.findViewById(R.id.iv_dui);
            iv_cuo = itemView.findViewById(R.id.iv_cuo);
        }
    }

    /**
     * The listener is read at tap time, so it can be set before or after the list is shown.
     */
    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnKeChengItemClickLinstener = onItemClickLinstener;
    }

    public interface OnItemClickLinstener {
        void onTiMuItemClick(int index);
    }

    public void setmList(List<QuestionListBean.OptionListBean> mList) {
        this.mList = mList;
    }

    /**
     * Only stores the index. Notify the adapter for the old and new positions, or for all rows, so
     * the highlight moves.
     */
    public void setChooseIndex(int chooseIndex) {
        this.chooseIndex = chooseIndex;
    }

    /**
     * Returns -1 until an option index has been set.
     */
    public int getChooseIndex() {
        return this.chooseIndex;
    }

    /**
     * Read on every bind, so a change takes effect on the next rebind.
     */
    public void setType(String type) {
        this.type = type;
    }


}
