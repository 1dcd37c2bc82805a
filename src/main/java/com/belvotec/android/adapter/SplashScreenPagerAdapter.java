/*
 * Pages full-screen splash images given as drawable resource ids, one per page, loading each with
 * Glide. Until setData is called, getCount reports zero, so no pages are built. Only the last page
 * shows btn_start, and its click is forwarded to the registered OnStartClickListener.
 */
package com.belvotec.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.belvotec.android.R;

import java.util.List;

public class SplashScreenPagerAdapter extends PagerAdapter {

    /**
     * Despite the name, this holds resource ids that Glide loads as drawables.
     */
    private List<Integer> mImageUrls;
    private OnStartClickListener mListener;

    /**
     * Replaces the whole list and notifies the pager so it recounts and rebuilds its pages.
     */
    public void setData(List<Integer> imageUrls) {
        mImageUrls = imageUrls;
        notifyDataSetChanged();
    }

    public void setListener(OnStartClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mImageUrls == null ? 0 : mImageUrls.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_splash_screen, null, false);
        ImageView image = contentView.findViewById(R.id.iv_splash_screen);
        Glide.with(container.getContext()).load(mImageUrls.get(position)).into(image);
        // With three images, only position 2 shows the start button. With a single image, its only
        // page gets the button.
        if (position == mImageUrls.size() - 1) {
            contentView.findViewById(R.id.btn_start).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after the page was
                    // built still receives the click.
                    if (mListener != null) {
                        mListener.onStartClick();
                    }
                }
            });
        }
        // The page view itself is returned as the key object, which is why isViewFromObject
        // compares by identity.
        container.addView(contentView);
        return contentView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            ViewGroup view = (ViewGroup) object;
            if (view.findViewById(R.id.iv_splash_screen) != null) {
                ImageView imageView = view.findViewById(R.id.iv_splash_screen);
                if (imageView == null) {
                    return;
                }
                // Clearing the Glide request before removing the view stops a pending load from
                // landing on a detached page and releases its image.
                Glide.with(container.getContext()).clear(imageView);
                container.removeView(view);
            }
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface OnStartClickListener {
        void onStartClick();
    }
}
