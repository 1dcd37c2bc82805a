/*
 * Builds a centered, full-width dialog in one of two layouts, chosen by the type passed to the
 * constructor. In the two-button layout, the left and right buttons report to
 * ShowContentDialogListener and then close the dialog. The single button is switched on by
 * setSingleBtnText and reports to ShowContentSingleBtnListener. An optional countdown updates the
 * content text each second and, after about three seconds, calls the same single-button callback
 * and closes the dialog.
 */
package cn.com.belvotec.module_base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.belvotec.module_base.R;

public class ShowContentDialog extends Dialog implements View.OnClickListener {
    private Button right_button;
    private Button left_button;
    private Button single_button;
    //需要在显示回话时，刷新UI的控件
    private TextView title_tv;
    private TextView show_title_tv;
    private ShowContentDialogListener callbackListener;
    private ShowContentSingleBtnListener singleBtnListener;
    //显示类型
    private String type;
    //显示两个按钮的布局文件
    private LinearLayout towBtnLl;

    /**
     * Accepted values for the type argument. A type matching neither value gets no content view,
     * so the lookups in initButton find no views.
     */
    public static final String TWO_CONTENT = "two_content";
    public static final String SINGLE_CONTENT = "single_content";


    public ShowContentDialog(Context context, String type) {
        super(context, R.style.showContentDialog);
        this.type = type;
        initView();
    }

    /**
     * This constructor and the next skip initView, so the buttons and text views stay null.
     * Setters called on such an instance would fail.
     */
    public ShowContentDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ShowContentDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setCallbakcListener(ShowContentDialogListener listener) {
        callbackListener = listener;
    }

    public void setSingleBtnListener(ShowContentSingleBtnListener listener) {
        singleBtnListener = listener;
    }

    /**
     * A null or empty string leaves the current text, which is the default set in initButton.
     */
    public void setRightButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            right_button.setText(text);
        }
    }

    public void setLeftButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            left_button.setText(text);
        }
    }

    /**
     * 单个按钮的文字
     */
    public void setSingleBtnText(String text) {
        // Looks the button up again on each call and hides the two-button row. The active layout
        // therefore needs both R.id.single_button and R.id.two_btn_ll.
        single_button = (Button) findViewById(R.id.single_button);
        towBtnLl.setVisibility(View.GONE);
        single_button.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            single_button.setText(text);
        }
        single_button.setOnClickListener(this);
    }


    private CountDownTimer timer;

    /**
     * 关闭页面显示3s倒计时，
     */
    public void startCountDown() {
        // Ticks every 1000 ms over 3000 ms. The shown seconds are rounded up by integer division
        // plus one, so 2999 ms shows 3 and 1999 ms shows 2.
        timer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
               show_title_tv.setText("直播已结束，" + (millisUntilFinished / 1000 + 1) + "s后自动退出");
            }

            @Override
            public void onFinish() {
                // The countdown ends through the same callback as a tap on the single button, so
                // the listener cannot tell the two cases apart.
                if (singleBtnListener != null) {
                    singleBtnListener.singleBtnClickCallback();
                }
                dismiss();
            }
        }.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
        }
    }


    public void setContentText(String text) {
        if (!TextUtils.isEmpty(text)) {
            show_title_tv.setText(text);
        }
    }

    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            title_tv.setText(text);
        }
    }


    private void initView() {
        initLayoutParams();
        initButton();
    }

    private void initButton() {
        right_button = (Button) findViewById(R.id.right_button);
        right_button.setText("确定");
        left_button = (Button) findViewById(R.id.left_button);
        left_button.setText("取消");
        towBtnLl = (LinearLayout) findViewById(R.id.two_btn_ll);
        // Only the two-button layout has a title view. In SINGLE_CONTENT mode title_tv stays null,
        // so setTitleText needs TWO_CONTENT.
        if (type.equals(TWO_CONTENT)) {
            title_tv = (TextView) findViewById(R.id.title_tv);
            title_tv.setText("提示");
        }
        show_title_tv = (TextView) findViewById(R.id.show_title_tv);
        show_title_tv.setText("是否关闭对话框");
        right_button.setOnClickListener(this);
        left_button.setOnClickListener(this);
    }


    /**
     * Sets the content view before initButton runs its findViewById calls. The lookups need the
     * layout in place, or they return null.
     */
    private void initLayoutParams() {
        if (type.equals(TWO_CONTENT)) {
            setContentView(R.layout.dialog_show_comment_two);
        }
        if (type.equals(SINGLE_CONTENT)) {
            setContentView(R.layout.dialog_show_comment_single);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_button) {
            if (callbackListener != null) {
                callbackListener.rightBtnDialogClickCallback();
            }
            dismiss();
        } else if (id == R.id.left_button) {
            if (callbackListener != null) {
                callbackListener.leftBtnContentDialog();
            }
            dismiss();
        } else if (id == R.id.single_button) {
            // The timer is stopped first so that onFinish cannot call the callback a second time.
            // Unlike the other two buttons, this branch leaves closing the dialog to the listener.
            stopCountDown();
            if (singleBtnListener != null) {
                singleBtnListener.singleBtnClickCallback();
            }
        }
    }

    public interface ShowContentDialogListener {
        /**
         * 右边的按钮点击回调
         */
        void rightBtnDialogClickCallback();

        /**
         * 左边按钮点击事件
         */
        void leftBtnContentDialog();
    }

    public interface ShowContentSingleBtnListener {
        /**
         * 单个按钮点击事件回调
         */
        void singleBtnClickCallback();

    }

    /**
     * 关闭时，显示层3s关闭
     */
    public static final int CLOSE_SECOND = 3;

}
