/*
 * Shows a list of image URLs as a full-screen, swipeable, zoomable gallery inside a dialog, with a
 * page counter and a back button. The caller passes the URLs, and optionally a start index,
 * through setData before the dialog builds its view. onCreateView then wires a ViewPager to the
 * nested adapter, which creates one PhotoView per page and loads it with Glide. Page changes write
 * the selected index back into mCurrentIndex and redraw the counter, and onStart stretches the
 * dialog window to fill the screen.
 */
package com.belvotec.android.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.belvotec.android.R;
import com.belvotec.android.widget.BigImageViewPager;

import java.util.List;

public class BigImageDialogFragment extends DialogFragment {

    BigImageViewPager vpImage;
    ImageView ivBack;
    TextView tvPage;

    /**
     * Read only in onCreateView, so it must be set before the view is created; when null the pager
     * gets no adapter and the counter keeps its layout text.
     */
    private List<String> mImageUrlList;
    /**
     * Zero-based index of the page shown; it stays 0 unless setData is given an index, and it
     * follows swipes afterwards.
     */
    private int mCurrentIndex = 0;


    /**
     * Leaves the current index alone, so the gallery opens on the first page unless an index was
     * set earlier.
     */
    public void setData(List<String> urlList){
        this.mImageUrlList = urlList;
    }

    public void setData(int currentIndex, List<String> urlList){
        this.mCurrentIndex = currentIndex;
        this.mImageUrlList = urlList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BigImageDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is added, which is why it comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_big_image, container);
        tvPage = view.findViewById(R.id.tv_page);
        vpImage = view.findViewById(R.id.vp_image);
        ivBack = view.findViewById(R.id.iv_back);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        if (mImageUrlList != null) {
            vpImage.setAdapter(new BigImageViewAdapter(getContext(), mImageUrlList));
            // Keeps up to four pages on each side of the current one alive, so nearby images are
            // not reloaded while swiping.
            vpImage.setOffscreenPageLimit(4);
            vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mCurrentIndex = position;
                    refreshPageIndex();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The counter is drawn before the jump because selecting page 0 on a fresh pager does
            // not fire onPageSelected; for any other index the jump fires it and the counter is
            // redrawn.
            refreshPageIndex();
            vpImage.setCurrentItem(mCurrentIndex);
        }

        return view;
    }


    /**
     * Shows the one-based position over the total, e.g. index 2 of 5 URLs gives "3/5"; it is only
     * called when the list is non-null.
     */
    private void refreshPageIndex(){
        tvPage.setText(mCurrentIndex+1+"/"+mImageUrlList.size());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Without this the dialog window would wrap its content instead of covering the
                // screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Each page is a freshly built PhotoView, and that view itself is the key object handed back
     * to the ViewPager.
     */
    static class BigImageViewAdapter extends PagerAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private List<String> mImageUrlList;


        public BigImageViewAdapter(Context context, List<String> imageUrlList) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mImageUrlList = imageUrlList;
        }

        @Override
        public int getCount() {
            return mImageUrlList.size();
        }

        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            String url = mImageUrlList.get(position);
            // centerInside scales the image down to fit the page without cropping; the same
            // drawable is shown while loading and when loading fails.
            Glide.with(container.getContext())
                    .load(url)
                    .centerInside()
                    .placeholder(R.drawable.ic_default_house_thumbnail)
                    .error(R.drawable.ic_default_house_thumbnail)
                    .into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes a page view once it falls outside the offscreen limit.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the view it added.
            return view == object;
        }
    }

}
