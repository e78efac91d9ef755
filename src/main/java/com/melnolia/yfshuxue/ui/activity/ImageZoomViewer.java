/*
 * Shows images in a swipeable pager. start packs one image address into a one-element list under
 * "extra_parcel", and onCreate reads that list back and hands it to ImagePagerAdapter, which
 * builds the pages from its entries.
 */
package com.melnolia.yfshuxue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnolia.yfshuxue.R;

import java.util.ArrayList;

import zoomable.ImagePagerAdapter;

/**
 * 简单图片预览.
 */
public class ImageZoomViewer extends BaseActivity {
    @BindView(R.id.pager)
    ViewPager mPager;

    /**
     * Filled only from the launching intent in onCreate.
     */
    private ArrayList<String> imageUrls;


    public static void start(Context context, String img) {
        Intent starter = new Intent(context, ImageZoomViewer.class);
        ArrayList<String> imgArr = new ArrayList<>();
        imgArr.add(img);
        starter.putStringArrayListExtra("extra_parcel", imgArr);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        ButterKnife.bind(this);
        // The key must match the one written in start, so launch through start for the list to be
        // found.
        imageUrls = getIntent().getStringArrayListExtra("extra_parcel");
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageUrls);
        mPager.setAdapter(adapter);
    }
}
