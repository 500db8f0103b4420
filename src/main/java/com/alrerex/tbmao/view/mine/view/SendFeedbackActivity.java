/*
 * Collects a feedback report: a required problem description, an optional contact field and
 * images. Images are picked from the camera or album through HeadChangeDialog and uploaded one by
 * one over HTTP. Each returned URL is appended to mList, which also feeds the FeedImageAdapter
 * grid. On submit, the URLs after the placeholder are joined with commas and sent with the current
 * user's details through HelpPresenter.suggest, and suggestSuccess then closes the screen. A
 * page-view record is also posted once when the views are built.
 */
package com.alrerex.tbmao.view.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.utils.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.bean.getinfobean.AboutBean;
import com.alrerex.tbmao.bean.getinfobean.HelpListBean;
import com.alrerex.tbmao.bean.getinfobean.MyFeedBackListBean;
import com.alrerex.tbmao.contract.HelpContract;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.net.RxManager;
import com.alrerex.tbmao.net.RxSubscriber;
import com.alrerex.tbmao.presenter.HelpPresenter;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.adapter.FeedImageAdapter;
import com.alrerex.tbmao.view.widgets.GlideEngine;
import com.alrerex.tbmao.view.widgets.dialog.HeadChangeDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SendFeedbackActivity extends BaseMvpActivity implements FeedImageAdapter.OnItemClickLinstener, HelpContract.View ,View.OnClickListener{
    /**
     * Index 0 always holds the "add" placeholder that the grid shows as the pick button, and
     * uploaded image URLs follow in upload order. The adapter and the submit handler both read
     * this same list.
     */
    private List<String>mList=new ArrayList<>();

    private FeedImageAdapter feedImageAdapter;
    private EditText et_wxh;
    private EditText et_wtms;
    private HeadChangeDialog headChangeDialog;
    private RecyclerView rv_imgs;
    /**
     * Created in registePresenter and kept here, since that method returns null; the submit click
     * calls suggest on this field.
     */
    private HelpPresenter helpPresenter;
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_send_feedback;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BasePresenter registePresenter() {
        helpPresenter=new HelpPresenter(mContext,this);
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv("意见反馈");
        et_wxh=findViewById(R.id.et_wxh);
        et_wtms=findViewById(R.id.et_wtms);
        TextView tv_gxq= findViewById(R.id.tv_gxq);
        tv_gxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The description is trimmed, so input of only spaces counts as empty and blocks
                // the submit.
                String content = et_wtms.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    ToastUtils.toast(mContext,"请填写问题描述");
                    return;
                }
                // the first entry is the "add" placeholder and is skipped
                StringBuilder stringBuilder=new StringBuilder();
                // Worked example: for mList ["add","u1","u2"], i=1 appends "u1," and i=2, the last
                // index, appends "u2", so imgs is "u1,u2". With only the placeholder the loop
                // appends nothing and imgs is empty.
                for (int i=0;i<mList.size();i++){
                    if (i==0){
                        continue;
                    }else{
                        if (i==mList.size()-1){
                            stringBuilder.append(mList.get(i));
                        }else{
                            stringBuilder.append(mList.get(i)+",");
                        }
                    }
                }
                String imgs = stringBuilder.toString();
                String wxh = et_wxh.getText().toString().trim();
                // Only the description is checked, so the contact field may be empty. User details
                // are read from UserController at click time.
                helpPresenter.suggest(UserController.getCurrentUserInfo().getUid(),UserController.getCurrentUserInfo().getNickName(),UserController.getCurrentUserInfo().getMobile(),content,imgs,wxh,1,1);
            }
        });
        // Added before the adapter is given the list so the placeholder sits at position 0, which
        // onItemClick treats as the add button.
        mList.add("add");
        rv_imgs = findViewById(R.id.rv_imgs);
        feedImageAdapter = new FeedImageAdapter(mContext);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,3);
        rv_imgs.setLayoutManager(gridLayoutManager);
        rv_imgs.setAdapter(feedImageAdapter);
        feedImageAdapter.setmList(mList);
        feedImageAdapter.setmOnItemClickLinstener(this);
        // Page-view record for this screen. The token is added only when present, and both
        // callbacks ignore the result, so the outcome does not affect the form.
        Map<String, Object> params = new HashMap<>();
        params.put("fromType", 1);
        params.put("pageName", "提交反馈");
        params.put("onePage", "我的");
        params.put("uid", UserController.getCurrentUserInfo().getUid());
        if (UserController.getCurrentUserInfo().getToken() != null) {
            params.put("token", UserController.getCurrentUserInfo().getToken());
        }
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().create().addTBuriedPoint(params),
                new RxSubscriber<Boolean>(mContext) {
                    @Override
                    protected void _onNext(Boolean aBoolean) {

                    }

                    @Override
                    protected void _onError(String error) {

                    }
                }));
        // The activity is handed to the dialog as its last argument; onClick below handles the
        // tv_paizhao and tv_xiangce ids.
        headChangeDialog = new HeadChangeDialog(mContext, SendFeedbackActivity.this, this);

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onItemClick(int position) {
        // Only position 0, the placeholder, reacts, and taps on uploaded images do nothing. A size
        // of 4 or more means the placeholder plus three URLs; the toast then appears alongside the
        // dialog, which still opens.
        if (position==0){
            headChangeDialog.show();
            if (mList.size()>=4){
                ToastUtils.toast(mContext,"最多上传3张图片");
            }
        }
    }
    public void upLoadImgs(List<String> paths, String suf) {
     // The grid is made visible on the first upload attempt, before any request has finished.
     rv_imgs.setVisibility(View.VISIBLE);
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            // Shown for each file and dismissed in each of the two callbacks.
            loadingDialog.show();
            // The file is sent as multipart field "file" with suf as its file name, and all three
            // timeouts are set to Integer.MAX_VALUE.
            OkHttpUtils.post().url("https://upload.example/fileup/upload2").addFile("file", suf, file).build().connTimeOut(Integer.MAX_VALUE)
                    .readTimeOut(Integer.MAX_VALUE).writeTimeOut(Integer.MAX_VALUE).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    loadingDialog.dismiss();
                    ToastUtils.toast(mContext, "上传失败");
                    LogUtils.e("上传失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    loadingDialog.dismiss();
                    // The toast comes before parsing. If the reply has no "res" string, the
                    // JSONException is printed and mList is left unchanged.
                    ToastUtils.toast(mContext, "上传成功");
                    try {
                        LogUtils.e(response);
                        JSONObject jsonObject = new JSONObject(response);
                        String imgUrl = jsonObject.getString("res");
                        // Appended after the placeholder; setmList followed by
                        // notifyDataSetChanged redraws the grid with the new image.
                        mList.add(imgUrl);
                      feedImageAdapter.setmList(mList);
                      feedImageAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_paizhao:
                // Both branches close the picker dialog first, then upload only the first returned
                // photo's path, with ".png" as the file name.
                headChangeDialog.dismiss();
                EasyPhotos.createCamera(SendFeedbackActivity.this)
                        .setFileProviderAuthority("com.alrerex.tbmao.provider")
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                List<String> list = new ArrayList<>();
                                list.add(photos.get(0).path);
                                upLoadImgs(list, ".png");
                            }
                        });
                break;
            case R.id.tv_xiangce:
                headChangeDialog.dismiss();
                EasyPhotos.createAlbum(SendFeedbackActivity.this, false, GlideEngine.getInstance())
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                List<String> list = new ArrayList<>();

                                list.add(photos.get(0).path);
                                upLoadImgs(list, ".png");
                            }
                        });
                break;
        }
    }

    @Override
    public void suggestSuccess() {
        // Reached through HelpContract.View after suggest succeeds; the screen closes and the form
        // is discarded.
        Toast.makeText(mContext,"反馈成功",Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The remaining HelpContract.View callbacks have no use on this screen and are left empty.
     */
    @Override
    public void suggestListSuccess(List<MyFeedBackListBean> sucessBean) {

    }

    @Override
    public void helpListSuccess(HelpListBean sucessBean) {

    }

    @Override
    public void aboutSuccess(AboutBean sucessBean) {

    }
}
