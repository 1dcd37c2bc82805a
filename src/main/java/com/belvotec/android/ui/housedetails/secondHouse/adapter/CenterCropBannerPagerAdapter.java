/*
 * Feeds a ViewPager of banner images from a list that may mix drawable resource ids (Integer) and
 * image URLs (String). Each page inflates a layout and keeps its ImageView, then shows the
 * resource directly or loads the URL through Glide with a default placeholder. Taps pass the
 * tapped position and the String entries to the one registered listener. destroyItem clears the
 * Glide request before removing the view.
 */
package com.belvotec.android.ui.housedetails.secondHouse.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvotec.android.R;

import java.util.ArrayList;
import java.util.List;

public class CenterCropBannerPagerAdapter<T> extends PagerAdapter {
    private List<T> mImageUrls;
    private OnImageClickListener mListener;

    /**
     * A null list makes getCount return 0.
     */
    public void setData(List<T> imageUrls) {
        mImageUrls = imageUrls;
        notifyDataSetChanged();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mImageUrls == null ? 0 : mImageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_center_crop_house_banner, null, false);
        ImageView iv = view.findViewById(R.id.iv);
        // Any element that is not an Integer is cast to String, so other element types throw
        // ClassCastException.
        T urls=mImageUrls.get(position);
        if (urls instanceof Integer) {
            iv.setImageResource((Integer) urls);
        }else {
            RequestOptions op = new RequestOptions().error(R.drawable.ic_detail_pic_default).placeholder(R.drawable.ic_detail_pic_default);
            Glide.with(iv.getContext()).load((String)urls).apply(op).into(iv);
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    List<String> mImag = new ArrayList<>();
                    // Only String entries are gathered. With [resId, urlA, urlB], a tap on page 1
                    // passes position 1 and [urlA, urlB].
                    for (int i = 0; i < mImageUrls.size(); i++) {
                        if(mImageUrls.get(i) instanceof String) {
                            mImag.add(String.valueOf(mImageUrls.get(i)));
                        }
                    }
                   // A banner made only of resource ids gives an empty list, so the listener is
                   // not called.
                   if(mImag.size() > 0) {
                       mListener.onImageClick(position, mImag);
                   }
                }
            }
        });
        // The ImageView is what gets added and returned as the page key. That is why
        // isViewFromObject compares by identity and destroyItem expects an ImageView.
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof ImageView) {
            ImageView iv = (ImageView) object;
            if (iv == null) {
                return;
            }
            // 意思就是当这个图片没有用到在PagerAdapter中时就会移除
            Glide.with(container.getContext()).clear(iv);
            container.removeView(iv);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(int position, List<String> images);
    }
}
