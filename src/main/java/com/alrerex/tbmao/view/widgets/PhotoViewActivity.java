/*
 * onCreate reads the URL list and the start index from the intent and hands the list to
 * MyImageAdapter. The adapter builds one PhotoView per page on demand and removes it when the
 * pager drops the page. Every image loads through Glide bound to the activity, and every page's
 * tap listener finishes that same activity.
 */
package com.alrerex.tbmao.view.widgets;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.alrerex.tbmao.R;
import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-size image viewer: pages through the URLs of the "imgList" extra, starting at
 * "imgPosition", each image pinch-zoomable; a tap on an image closes the viewer.
 */
public class PhotoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // A missing imgList extra gives null, which getCount turns into zero pages.
        List<String> imgList = getIntent().getStringArrayListExtra("imgList");
        int imgPosition = getIntent().getIntExtra("imgPosition", 0);
        PhotoViewPager vp_photo = findViewById(R.id.vp_photo);
        vp_photo.setAdapter(new MyImageAdapter(imgList, this));
        // false skips the scroll animation, so the viewer opens directly on the chosen image.
        // ViewPager clamps an index past the last page to the last page.
        vp_photo.setCurrentItem(imgPosition, false);
    }

    /**
     * One PhotoView per image URL.
     */
    public static class MyImageAdapter extends PagerAdapter {
        private final AppCompatActivity activity;
        private final List<String> imageUrls;

        public MyImageAdapter(List<String> imageUrls, AppCompatActivity activity) {
            this.imageUrls = imageUrls;
            this.activity = activity;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh view is made on each call, and destroyItem removes it again, so only the
            // pages the ViewPager keeps alive exist at one time.
            PhotoView photoView = new PhotoView(activity);
            Glide.with(activity)
                    .load(imageUrls.get(position))
                    .into(photoView);
            container.addView(photoView);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    activity.finish();
                }
            });
            return photoView;
        }

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so comparing identity is
            // enough.
            return view == object;
        }
    }
}
