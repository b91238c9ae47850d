/*
 * Shows the intent's image list in a ViewPager built in code, with optional action buttons added
 * to the bottom layout. initValues reads the extras, installs the adapter, jumps to the start
 * position and only then attaches the page listener. As a result, onImageIndexChanged fires for
 * later swipes but not for the initial page. Pages are plain ImageViews, created and removed as
 * the pager asks.
 */
package com.albetia.hhbaseutils.ui;

import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;
import com.albetia.hhbaseutils.model.HHFabActionModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：ViewPager中每页一张图(优先大图，没有时用默认图)。
 * Intent：flag_image_list(HHSmallBigImageImp的ArrayList)、flag_image_position、flag_default_image_id(占位图)
 */
public abstract class HHImageBrowerActivity extends HHBaseActivity {
    private ViewPager viewPager;
    /**
     * Starts empty, so the pager shows nothing when the extra is missing or is not a List.
     */
    private List<? extends HHSmallBigImageImp> imageList = new ArrayList<HHSmallBigImageImp>();
    /**
     * Placeholder drawable taken from flag_default_image_id; 0 when the extra is absent.
     */
    private int defaultImageId;

    /**
     * @return 底部的操作按钮，可为null
     */
    protected abstract List<HHFabActionModel> getFabActions();

    /**
     * 当前显示的图片变化时调用
     */
    public void onImageIndexChanged(int position) {
    }

    protected List<? extends HHSmallBigImageImp> getImageList() {
        return imageList;
    }

    protected ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View initView() {
        viewPager = new ViewPager(getPageContext());
        viewPager.setId(R.id.hh_vp_image);
        // Opaque black background behind the images.
        viewPager.setBackgroundColor(0xFF000000);
        return viewPager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initValues() {
        Object list = getIntent().getSerializableExtra("flag_image_list");
        if (list instanceof List) {
            // The cast is unchecked; elements are only treated as HHSmallBigImageImp when a page
            // is built.
            imageList = (List<? extends HHSmallBigImageImp>) list;
        }
        defaultImageId = getIntent().getIntExtra("flag_default_image_id", 0);
        viewPager.setAdapter(new ImagePagerAdapter());
        // The position defaults to 0 when the extra is absent.
        viewPager.setCurrentItem(getIntent().getIntExtra("flag_image_position", 0));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onImageIndexChanged(position);
            }
        });
        List<HHFabActionModel> actions = getFabActions();
        if (actions != null) {
            for (HHFabActionModel action : actions) {
                TextView button = new TextView(getPageContext());
                button.setGravity(Gravity.CENTER);
                button.setText(action.getText());
                button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                // Each button carries the model's listener as is, so a null listener leaves the
                // button with no click handler.
                button.setOnClickListener(action.getListener());
                // Each button fills the layout width, with its height wrapping its content.
                getBottomLayout().addView(button, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing identity
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            HHSmallBigImageImp image = imageList.get(position);
            // Example: big "" with default "a.jpg" loads "a.jpg"; a big "b.jpg" is used whatever
            // the default is.
            String url = TextUtils.isEmpty(image.getBigImage()) ? image.getDefaultImage() : image.getBigImage();
            if (TextUtils.isEmpty(url)) {
                // When both URLs are empty, the placeholder resource is shown directly, without
                // Glide.
                imageView.setImageResource(defaultImageId);
            } else {
                // The load is bound to this activity, and the placeholder shows until the URL
                // loads.
                Glide.with(HHImageBrowerActivity.this).load(url).placeholder(defaultImageId).into(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added.
            container.removeView((View) object);
        }
    }
}
