/*
 * Shows a welcome dialog for a login data bean: an image, the bean's type as title, its body text,
 * and today's date split into a year-month line and a day number. The bean is passed through
 * setData before the view is built. onCreateView fills the views from it, and onStart sizes the
 * window to 80% of the screen and lets an outside tap cancel it.
 */
package com.belvotec.android.view.fragment;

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

import cn.com.belvotec.module_base.image.ImageUtilKtKt;

import com.belvotec.android.R;
import com.belvotec.android.ui.user.bean.LoginWelcomeDataBean;
import com.belvotec.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExcitationDialogFragment extends DialogFragment {
    ImageView ivExciation;
    View divExciation;
    TextView tvDateDay;
    TextView tvDate;
    TextView tvTitle;
    TextView tvContent;
    ImageView ivClose;

    /**
     * Read once in onCreateView; if it is null, the image and texts keep whatever the layout
     * defines.
     */
    private LoginWelcomeDataBean mDataBean;

    public void setData(LoginWelcomeDataBean dataBean){
        this.mDataBean = dataBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ExcitationDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_excitation, container);
        ivExciation = view.findViewById(R.id.iv_exciation);
        divExciation = view.findViewById(R.id.div_exciation);
        tvDateDay = view.findViewById(R.id.tv_date_day);
        tvDate = view.findViewById(R.id.tv_date);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        ivClose = view.findViewById(R.id.iv_close);

        if(mDataBean!=null){
            //set url
            ImageUtilKtKt.loadImage(ivExciation,
                    mDataBean.getData().getImgUrl(),
                    R.drawable.pic,
                    R.drawable.pic,
                    R.drawable.pic
            );

            tvTitle.setText(mDataBean.getData().getType());
            tvContent.setText(mDataBean.getData().getContent());

            // The date comes from the device clock when the view is created, not from the bean;
            // the month line and the day number are formatted from the same Date, so the two parts
            // agree.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                Date date = new Date(System.currentTimeMillis());
                tvDate.setText(sdf.format(date));

                sdf = new SimpleDateFormat("dd");
                tvDateDay.setText(sdf.format(date));
            }catch (Exception e){
                // A formatting failure is only logged, and the date views keep their layout text.
                Logger.d(e);
            }

        }


        // Looks the close button up again instead of using ivClose; both refer to the same view
        // id.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // These are fractions of the screen size; e.g. a 1080 by 1920 pixel display gives a window
        // of 864 by 1536 after the int cast truncates.
        double wrate = 0.8; //80%
        double hrate = 0.8; //80%
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * wrate);
        int height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * hrate);
        getDialog().getWindow().setLayout(width, height);
        // Tapping outside the window dismisses the dialog, as the close button does.
        getDialog().setCanceledOnTouchOutside(true);
    }
}
