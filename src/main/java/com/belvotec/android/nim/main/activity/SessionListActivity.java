/*
 * Hosts the recent-contacts session list: onCreate hands a join point for itself to ScreenAspect,
 * then inflates the layout, wires the title bar and attaches a SessionListFragment. The static
 * initializer must build the join point template before onCreate runs, and any throwable from
 * these steps is rethrown unchanged through sneakyThrow.
 */
package com.belvotec.android.nim.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.leo.magic.screen.ScreenAspect;

import com.belvotec.android.R;
import com.belvotec.android.base.AppBaseActivity;
import com.belvotec.android.nim.main.fragment.SessionListFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 消息列表界面，最近联系人列表
 */

public class SessionListActivity extends AppBaseActivity {

    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Builds the one static join point describing onCreate's execution, which every instance's
     * onCreate call then reuses.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SessionListActivity.java", SessionListActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.belvotec.android.nim.main.activity.SessionListActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 16);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Let the screen adaptation aspect run before the activity is set up
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            ScreenAspect.aspectOf().around(point);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_session_list);
            initView();
            initFragment();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void initView() {
        TextView tvTitleTab = findViewById(R.id.tv_title_tab);
        tvTitleTab.setText("\u6d88\u606f\u5217\u8868");
        View btnBackLayout = findViewById(R.id.back_layout);
        btnBackLayout.setOnClickListener((v)-> finish());
    }

    private void initFragment() {
        // A fragment already present in the container, such as one restored by the fragment
        // manager after recreation, is kept so that a second copy is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.session_continue) != null) {
            return;
        }
        SessionListFragment fragment = new SessionListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.session_continue, fragment).show(fragment).commit();
    }

    /**
     * The unchecked generic cast lets checked throwables pass without a throws clause; the method
     * never returns, and its RuntimeException type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
