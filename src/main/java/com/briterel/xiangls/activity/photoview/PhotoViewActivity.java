/*
 * Full-screen image browser. onCreate reads the url list and the start index from the intent and
 * sets up a pager with one Glide-loaded ImageView per url. Page changes update currentPosition and
 * the title, and tapping an image closes the screen. initTitle also draws the title; BaseActivity
 * calls it from onStart after onCreate, so urls and currentPosition are already set by then.
 */
package com.briterel.xiangls.activity.photoview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：左右滑动查看 "urls" 中的图片，从 "currentPosition" 开始，标题显示当前第几张
 */
public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.vp_photo)
    ViewPager vpPhoto;

    private List<String> urls;
    private int currentPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        showIndex();
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be an ArrayList of strings or the cast throws; a missing extra becomes an
        // empty list, so getCount returns 0.
        urls = (ArrayList<String>) getIntent().getSerializableExtra("urls");
        if (urls == null) {
            urls = new ArrayList<>();
        }
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        vpPhoto.setAdapter(new PhotoPagerAdapter());
        // The listener is added after this jump, so the initial title uses the intent value rather
        // than an onPageSelected call.
        vpPhoto.setCurrentItem(currentPosition);
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                showIndex();
            }
        });
    }

    /**
     * 例如共 3 张、当前第 2 张时标题为 "2/3"
     */
    private void showIndex() {
        // Guards the call from initTitle in case the title bar is absent.
        if (mTvTitle != null && urls != null) {
            mTvTitle.setText((currentPosition + 1) + "/" + urls.size());
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoViewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A failed load shows ic_stub instead.
            Glide.with(PhotoViewActivity.this)
                    .load(urls.get(position))
                    .fitCenter()
                    .error(R.mipmap.ic_stub)
                    .into(imageView);
            // 点击图片关闭浏览
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, keeping the container in step with the
            // pager.
            container.removeView((View) object);
        }
    }
}
