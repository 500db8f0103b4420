/*
 * Shows a three-page swipeable image guide unless a saved boolean says the guide was already
 * finished, in which case it hands straight over to MainActivity. The pager gets one zoomable
 * PhotoView per drawable id from MyImageAdapter, with the images loaded through Glide. A
 * page-change listener keeps three indicator views and a start button in step with the current
 * page. The start button is the only path shown that saves the flag, so every launch before it is
 * tapped shows the guide again.
 */
package com.alrerex.tbmao.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.alrerex.tbmao.R;
import com.alrerex.tbmao.base.BaseMvpActivity;
import com.alrerex.tbmao.base.BasePresenter;
import com.alrerex.tbmao.util.ShareProferenceUtil;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.widgets.PhotoViewActivity;
import com.alrerex.tbmao.view.widgets.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class StartUpActivity extends BaseMvpActivity {
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The launcher: once the guide's start button has saved "isFirst", go straight to the tabs.
        if (ShareProferenceUtil.getBooleanData(mContext, "isFirst", "isFirst")) {
            readyGoThenKill(MainActivity.class);
            // Returning here means the pager, indicators and listeners below are never looked up
            // or wired on the skip path.
            return;
        }
        // The pager, the three indicator views and the start button must all exist in
        // activity_start_up, or the calls below fail on null.
        PhotoViewPager vp_su = findViewById(R.id.vp_su);

        View v_1 = findViewById(R.id.v_1);
        View v_2 = findViewById(R.id.v_2);
        View v_3 = findViewById(R.id.v_3);
        ImageView run = findViewById(R.id.run);

        // The flag is saved before MainActivity starts, so the next launch takes the early exit
        // above; finish() keeps the guide out of the back stack.
        run.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将isFirst设置为true 代表引导页已经完毕
                ShareProferenceUtil.saveBooleanData(mContext,"isFirst","isFirst",true);
                startActivity(new Intent(StartUpActivity.this, MainActivity.class));
                finish();
            }
        });

        // List order is page order: yindao1 is page 0 and yindao3 is page 2, which the listener
        // below treats as the last page.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.yindao1);
        list.add(R.mipmap.yindao2);
        list.add(R.mipmap.yindao3);
        vp_su.setAdapter(new MyImageAdapter(list, StartUpActivity.this));

        // The listener is added after this call, so the first page's indicator and button state
        // comes from the layout, not from onPageSelected.
        vp_su.setCurrentItem(0, false);

        /**
         * 滚动监听
         */
        vp_su.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Exactly one indicator gets the shape_8dp_r_4a679e background while the other two
                // get shape_5dp_r_e0e0e0, and the start button stays hidden on the first two
                // pages.
                if (position == 0) {
                    v_1.setBackgroundResource(R.drawable.shape_8dp_r_4a679e);
                    v_2.setBackgroundResource(R.drawable.shape_5dp_r_e0e0e0);
                    v_3.setBackgroundResource(R.drawable.shape_5dp_r_e0e0e0);

                    v_1.setVisibility(View.VISIBLE);
                    v_2.setVisibility(View.VISIBLE);
                    v_3.setVisibility(View.VISIBLE);
                    run.setVisibility(View.GONE);
                } else if (position == 1) {
                    v_1.setBackgroundResource(R.drawable.shape_5dp_r_e0e0e0);
                    v_2.setBackgroundResource(R.drawable.shape_8dp_r_4a679e);
                    v_3.setBackgroundResource(R.drawable.shape_5dp_r_e0e0e0);

                    v_1.setVisibility(View.VISIBLE);
                    v_2.setVisibility(View.VISIBLE);
                    v_3.setVisibility(View.VISIBLE);
                    run.setVisibility(View.GONE);
                } else {
                    // Every position from 2 up lands here: the indicators are hidden and only the
                    // start button shows; swiping back to page 0 or 1 hides the button again.
                    v_1.setBackgroundResource(R.drawable.shape_5dp_r_e0e0e0);
                    v_2.setBackgroundResource(R.drawable.shape_5dp_r_e0e0e0);
                    v_3.setBackgroundResource(R.drawable.shape_8dp_r_4a679e);

                    v_1.setVisibility(View.GONE);
                    v_2.setVisibility(View.GONE);
                    v_3.setVisibility(View.GONE);
                    run.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Pager adapter that builds one PhotoView per drawable resource id.
     */
    public class MyImageAdapter extends PagerAdapter {
        /**
         * The tag is the simple name of the identically named adapter in PhotoViewActivity, so log
         * lines read "MyImageAdapter" either way.
         */
        public final String TAG = PhotoViewActivity.MyImageAdapter.class.getSimpleName();
        private AppCompatActivity activity;
        private List<Integer> imageResIds;

        public MyImageAdapter(List<Integer> imageResIds, AppCompatActivity activity) {
            this.imageResIds = imageResIds;
            this.activity = activity;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each call builds a fresh PhotoView, adds it to the container and returns that same
            // view as the page key that isViewFromObject and destroyItem match by identity.
            PhotoView imageView = new PhotoView(activity);
            Glide.with(activity)
                    .load(imageResIds.get(position))
                    .into(imageView);

            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: ");
                    // A tap on any image finishes the host activity without saving the guide flag,
                    // so the guide appears again on the next launch.
                    activity.finish();
                }
            });
            return imageView;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages instead of throwing.
            return imageResIds != null ? imageResIds.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes any notifyDataSetChanged destroy and rebuild every page rather
            // than reuse existing views.
            return POSITION_NONE;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_start_up;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected BasePresenter registePresenter() {
        // No presenter is used; the guide needs no data loading.
        return null;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
