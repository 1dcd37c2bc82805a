/*
 * Covers a content view with loading, empty or error pages inflated from layout ids, and restores
 * it. The Builder gathers layouts, retry ids and the listener; every show call runs show,
 * obtainView and createStatusView, which inflates a page on first use after findPlace has chosen
 * an anchor view and whether pages sit beside it or inside it. That anchor and mode are shared by
 * all three pages and by showSuccess, which undoes the hiding. Placement reads the parent chain as
 * it stands at the first page creation that finds an anchor.
 */
package cn.com.belvotec.module_base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面状态切换：在内容视图（successView）的位置显示 加载中 / 空数据 / 加载失败 页面，或恢复内容
 * <p>
 * The status pages are inflated on first use and placed beside the content view in its parent,
 * with a copy of the content view's layout params, so they take its exact place (constraints,
 * weight, gravity, rules, behavior). While a status page shows, the content view is hidden
 * (GONE inside a LinearLayout, INVISIBLE elsewhere so nothing constrained to it moves).
 * When the parent cannot hold extra children (a ViewPager, scroll view, list, refresh layout or
 * fragment container) the pages go inside the content view when it is a Frame-, Relative-,
 * Constraint- or CoordinatorLayout, as a full-size overlay; otherwise the parent itself is used as
 * the place to cover.
 * <p>
 * Views whose ids were given with addRetryButtonId call the retry listener when clicked; this is
 * bound again on every show, so a click listener set on the returned ViewHelper lasts until the
 * next show of that page.
 */
public class StatusPager {

    /**
     * 重试点击回调
     */
    public interface OnClickListener {
        /**
         * Receives this pager and the clicked retry view, so the handler can call showLoading on
         * the same pager before reloading.
         */
        void onClick(StatusPager statusPager, View view);
    }

    /**
     * obtainView maps the three non-zero states to their pages; STATE_SUCCESS and any other value
     * map to none.
     */
    private static final int STATE_SUCCESS = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    /**
     * Never null: the Builder throws on a null view.
     */
    private final View mSuccessView;
    /**
     * A layout id of 0, the Builder's default, means that state has no page, and show then returns
     * a helper over null.
     */
    @LayoutRes
    private final int mLoadingLayout;
    @LayoutRes
    private final int mEmptyLayout;
    @LayoutRes
    private final int mErrorLayout;
    /**
     * A copy of the Builder's list, so ids added to the Builder after build do not reach this
     * pager.
     */
    private final List<Integer> mRetryIds;
    /**
     * Read when a retry view is clicked, not when bound, so replacing it also affects pages
     * already shown.
     */
    private OnClickListener mRetryClickListener;

    /**
     * Each stays null until its state is first shown, and for good when its layout is 0, so every
     * reader checks for null.
     */
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    /** 状态页面所占的位置：被覆盖的视图与放置方式 */
    private View mAnchor;
    /**
     * True when pages are children of mAnchor laid over it; false when they are siblings inserted
     * after mAnchor in its parent, which is then hidden while a page shows.
     */
    private boolean mInside;

    private int mState = STATE_SUCCESS;

    private StatusPager(Builder builder) {
        mSuccessView = builder.successView;
        mLoadingLayout = builder.loadingLayout;
        mEmptyLayout = builder.emptyLayout;
        mErrorLayout = builder.errorLayout;
        mRetryIds = new ArrayList<>(builder.retryIds);
        mRetryClickListener = builder.retryClickListener;
    }

    public static Builder builder(View successView) {
        return new Builder(successView);
    }

    public void setRetryClickListener(OnClickListener listener) {
        mRetryClickListener = listener;
    }

    public View getSuccessView() {
        return mSuccessView;
    }

    /**
     * 显示加载中页面
     */
    public ViewHelper showLoading() {
        return show(STATE_LOADING);
    }

    /**
     * 显示空数据页面
     */
    public ViewHelper showEmpty() {
        return show(STATE_EMPTY);
    }

    /**
     * 显示加载失败页面
     */
    public ViewHelper showError() {
        return show(STATE_ERROR);
    }

    /**
     * 显示内容视图，隐藏所有状态页面
     */
    public void showSuccess() {
        mState = STATE_SUCCESS;
        hide(mLoadingView);
        hide(mEmptyView);
        hide(mErrorView);
        // In inside mode the anchor is never hidden, so only sibling mode restores it; pages are
        // set GONE, not removed, and are reused at the next show.
        if (mAnchor != null && !mInside) {
            mAnchor.setVisibility(View.VISIBLE);
        }
        // Made visible in every mode, also when the anchor is an ancestor or no anchor was found.
        mSuccessView.setVisibility(View.VISIBLE);
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * With no page for the state, the other pages are still hidden, the anchor's visibility is
     * left as it was, and a helper over null is returned.
     */
    private ViewHelper show(int state) {
        mState = state;
        View target = obtainView(state);
        for (View v : new View[]{mLoadingView, mEmptyView, mErrorView}) {
            if (v != null && v != target) {
                v.setVisibility(View.GONE);
            }
        }
        if (target == null) {
            return new ViewHelper(null);
        }
        bindRetry(target);
        target.setVisibility(View.VISIBLE);
        // A detached page, with no anchor, is set visible but is not on screen, and the content is
        // left as it is.
        if (mAnchor != null && !mInside) {
            ViewParent parent = mAnchor.getParent();
            // Inside a LinearLayout an INVISIBLE anchor would still hold its slot and push the
            // page below it; GONE frees the slot for the page inserted right after it.
            mAnchor.setVisibility(parent instanceof LinearLayout ? View.GONE : View.INVISIBLE);
        }
        return new ViewHelper(target);
    }

    /**
     * Ids not found in the page are skipped; setOnClickListener replaces any listener already on
     * that view, including one set through ViewHelper.
     */
    private void bindRetry(View statusView) {
        for (Integer id : mRetryIds) {
            View retry = statusView.findViewById(id);
            if (retry != null) {
                retry.setOnClickListener(v -> {
                    if (mRetryClickListener != null) {
                        mRetryClickListener.onClick(StatusPager.this, v);
                    }
                });
            }
        }
    }

    /**
     * A null field means not built yet, so a layout of 0 is retried on every show and yields null
     * each time.
     */
    private View obtainView(int state) {
        switch (state) {
            case STATE_LOADING:
                if (mLoadingView == null) mLoadingView = createStatusView(mLoadingLayout);
                return mLoadingView;
            case STATE_EMPTY:
                if (mEmptyView == null) mEmptyView = createStatusView(mEmptyLayout);
                return mEmptyView;
            case STATE_ERROR:
                if (mErrorView == null) mErrorView = createStatusView(mErrorLayout);
                return mErrorView;
            default:
                return null;
        }
    }

    /**
     * Returns null for layout 0; otherwise inflates, attaches at the place findPlace chose, and
     * leaves the page GONE for show to reveal.
     */
    private View createStatusView(@LayoutRes int layoutRes) {
        if (layoutRes == 0) {
            return null;
        }
        // Placement must be known first, because the chosen parent is handed to the inflater.
        findPlace();
        Context context = mSuccessView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (mAnchor == null) {
            // Nowhere to show it: the page is built but stays detached.
            return inflater.inflate(layoutRes, null, false);
        }
        View statusView;
        if (mInside) {
            ViewGroup host = (ViewGroup) mAnchor;
            // The host is passed so the root's attributes resolve against it; addView below gives
            // it plain match-parent params instead.
            statusView = inflater.inflate(layoutRes, host, false);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            host.addView(statusView, lp);
            // Drawn above the content and catching its touches.
            statusView.setTranslationZ(100f);
            statusView.setClickable(true);
        } else {
            ViewGroup parent = (ViewGroup) mAnchor.getParent();
            statusView = inflater.inflate(layoutRes, parent, false);
            int index = parent.indexOfChild(mAnchor);
            // Index + 1 puts the page right after the anchor: anchor at index 2 gives the page
            // index 3 and shifts later children by one. The params are copied so page and anchor
            // never share one object.
            parent.addView(statusView, index + 1, copyLayoutParams(mAnchor.getLayoutParams()));
            statusView.setClickable(true);
        }
        statusView.setVisibility(View.GONE);
        return statusView;
    }

    /**
     * Picks where the pages go; decided once, at the first page.
     */
    private void findPlace() {
        // A found anchor is kept for good; when none is found mAnchor stays null and the search
        // runs again at the next page creation.
        if (mAnchor != null) {
            return;
        }
        // At each level the parent is tried first as a home for siblings, then the view itself as
        // an overlay host. Example: a RecyclerView in a SmartRefreshLayout in a ConstraintLayout
        // fails both tests, so the refresh layout becomes the anchor in sibling mode; a
        // FrameLayout content view in a ViewPager hosts the pages itself.
        View anchor = mSuccessView;
        while (anchor != null) {
            ViewParent parent = anchor.getParent();
            if (parent instanceof ViewGroup && canHoldSibling((ViewGroup) parent)) {
                mAnchor = anchor;
                mInside = false;
                return;
            }
            if (canHoldOverlay(anchor)) {
                mAnchor = anchor;
                mInside = true;
                return;
            }
            // A parent that is not a View ends the walk with mAnchor still null.
            anchor = parent instanceof View ? (View) parent : null;
        }
    }

    /**
     * Scroll views take one direct child, and pagers and adapter lists treat their children as
     * items, so none takes a page beside the anchor. Other containers are matched by class name;
     * contains matches any class whose name includes that text.
     */
    private static boolean canHoldSibling(ViewGroup parent) {
        if (parent instanceof ViewPager || parent instanceof ScrollView || parent instanceof NestedScrollView
                || parent instanceof HorizontalScrollView || parent instanceof RecyclerView
                || parent instanceof AbsListView) {
            return false;
        }
        String name = parent.getClass().getName();
        // Refresh layouts take exactly one content child; fragment containers take fragment views only.
        return !name.contains("SmartRefreshLayout") && !name.endsWith("FragmentContainerView")
                && !name.endsWith("SwipeRefreshLayout");
    }

    /**
     * && binds tighter than ||, so the scroll-view exclusions apply only to the FrameLayout test;
     * they are needed because all three scroll views extend FrameLayout.
     */
    private static boolean canHoldOverlay(View view) {
        return view instanceof FrameLayout && !(view instanceof ScrollView) && !(view instanceof NestedScrollView)
                && !(view instanceof HorizontalScrollView)
                || view instanceof RelativeLayout
                || view instanceof ConstraintLayout
                || view instanceof CoordinatorLayout;
    }

    /**
     * Types are tested most specific first: constraint and linear params are also
     * MarginLayoutParams, so testing that earlier would drop constraints and weight. A null source
     * gives match-parent; an unknown type keeps only width and height.
     */
    private static ViewGroup.LayoutParams copyLayoutParams(ViewGroup.LayoutParams source) {
        if (source == null) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (source instanceof ConstraintLayout.LayoutParams) {
            return new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) source);
        }
        if (source instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) source);
        }
        if (source instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) source);
        }
        if (source instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) source);
        }
        if (source instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams src = (CoordinatorLayout.LayoutParams) source;
            CoordinatorLayout.LayoutParams copy = new CoordinatorLayout.LayoutParams(src);
            // Gravity, anchor gravity and anchor id are set on the copy so the page is placed and
            // anchored like the anchor.
            copy.gravity = src.gravity;
            copy.anchorGravity = src.anchorGravity;
            copy.setAnchorId(src.getAnchorId());
            CoordinatorLayout.Behavior<?> behavior = src.getBehavior();
            if (behavior != null) {
                try {
                    // A behavior keeps per-child state, so the page gets its own of the same kind.
                    copy.setBehavior(behavior.getClass().newInstance());
                } catch (Exception ignored) {
                    // no public no-argument constructor: the page goes without one
                }
            }
            return copy;
        }
        // Other containers with margin params keep the margins.
        if (source instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) source);
        }
        return new ViewGroup.LayoutParams(source);
    }

    /**
     * 状态页面的视图操作
     * <p>
     * Every method is a no-op when the page could not be built (no layout or no view).
     */
    public static class ViewHelper {
        /**
         * A detached page still has a view here, so the setters work on it though it is not on
         * screen.
         */
        private final View mView;

        public ViewHelper(View view) {
            mView = view;
        }

        /** 状态页面的根视图，可能为 null */
        public View getView() {
            return mView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findViewById(@IdRes int id) {
            // The cast is unchecked: asking for the wrong view type fails with ClassCastException
            // where the result is assigned.
            return mView == null ? null : (T) mView.findViewById(id);
        }

        public ViewHelper setText(@IdRes int id, CharSequence text) {
            View v = findViewById(id);
            // Any TextView subclass, such as Button, takes the text; other view types are passed
            // over.
            if (v instanceof TextView) {
                ((TextView) v).setText(text);
            }
            return this;
        }

        public ViewHelper setImageResource(@IdRes int id, @DrawableRes int resId) {
            View v = findViewById(id);
            if (v instanceof ImageView) {
                ((ImageView) v).setImageResource(resId);
            }
            return this;
        }

        /**
         * visibility is one of View.VISIBLE, View.INVISIBLE or View.GONE.
         */
        public ViewHelper setVisibility(@IdRes int id, int visibility) {
            View v = findViewById(id);
            if (v != null) {
                v.setVisibility(visibility);
            }
            return this;
        }

        public ViewHelper setOnClickListener(@IdRes int id, View.OnClickListener listener) {
            View v = findViewById(id);
            if (v != null) {
                v.setOnClickListener(listener);
            }
            return this;
        }
    }

    /**
     * Layouts left unset stay 0 and give no page for that state.
     */
    public static class Builder {
        private final View successView;
        private int loadingLayout;
        private int emptyLayout;
        private int errorLayout;
        private final List<Integer> retryIds = new ArrayList<>();
        private OnClickListener retryClickListener;

        private Builder(View successView) {
            if (successView == null) {
                throw new IllegalArgumentException("successView == null");
            }
            this.successView = successView;
        }

        public Builder loadingViewLayout(@LayoutRes int layoutRes) {
            loadingLayout = layoutRes;
            return this;
        }

        public Builder emptyViewLayout(@LayoutRes int layoutRes) {
            emptyLayout = layoutRes;
            return this;
        }

        public Builder errorViewLayout(@LayoutRes int layoutRes) {
            errorLayout = layoutRes;
            return this;
        }

        /**
         * Ids are kept in call order, duplicates included.
         */
        public Builder addRetryButtonId(@IdRes int id) {
            retryIds.add(id);
            return this;
        }

        public Builder setRetryClickListener(OnClickListener listener) {
            retryClickListener = listener;
            return this;
        }

        /**
         * Each build makes a new pager over the same content view, with its own pages.
         */
        public StatusPager build() {
            return new StatusPager(this);
        }
    }
}
