/*
 * Extension functions on BaseActivity that give each content view one StatusPager, kept in
 * mStatusPagerMap and keyed by that view, and switch the view between success, empty and error
 * states. Each function looks up successView first. It reuses the stored pager, or builds one with
 * the base loading, empty and error layouts and the base_retry_click button id, then stores it.
 * The empty and error variants then fill the image and message on the shown state's ViewHelper,
 * and the error variants bind the retry button to onRetry.
 */
package cn.com.belvotec.module_base.app

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import cn.com.belvotec.module_base.R
import cn.com.belvotec.module_base.view.StatusPager

/**
 * 页面状态功能强化
 *
 */
fun BaseActivity.getStatusPager(
    successView: View,
    @LayoutRes loadingRes: Int = R.layout.base_page_loading,
    @LayoutRes emptyRes: Int = R.layout.base_page_empty,
    @LayoutRes errorRes: Int = R.layout.base_page_error,
    onRetry: (StatusPager, View) -> Unit = { _, _ -> }
): StatusPager {
    var statusPager: StatusPager
    // The map is keyed by the view instance, so only the first call for a view decides its
    // layouts. A later call that passes a different loadingRes, emptyRes or errorRes for the same
    // view gets the stored pager unchanged.
    if (mStatusPagerMap.containsKey(successView)){
        statusPager = mStatusPagerMap[successView]!!
        // On reuse only the retry listener is replaced, so the newest onRetry passed here is the
        // one the pager holds.
        statusPager.setRetryClickListener { pager, view ->  onRetry(pager, view) }
    }else{
        statusPager = StatusPager.builder(successView)
            .loadingViewLayout(loadingRes)
            .emptyViewLayout(emptyRes)
            .errorViewLayout(errorRes)
            .addRetryButtonId(R.id.base_retry_click)
            .setRetryClickListener { pager, view ->  onRetry(pager, view) }
            .build()
        // Storing the pager lets the show functions below find this same instance instead of
        // wrapping the view a second time.
        mStatusPagerMap[successView] = statusPager
    }
    return statusPager
}

/**
 * 显示成功视图
 */
fun BaseActivity.showSuccess(
    successView: View
) {
    var statusPager: StatusPager
    if (mStatusPagerMap.containsKey(successView)){
        statusPager = mStatusPagerMap[successView]!!
        // This swaps the pager's retry listener for a no-op, so an onRetry set earlier through
        // getStatusPager stops being called after this runs.
        statusPager.setRetryClickListener { pager, view ->  Unit }
    }else{
        statusPager = StatusPager.builder(successView)
            .loadingViewLayout(R.layout.base_page_loading)
            .emptyViewLayout(R.layout.base_page_empty)
            .errorViewLayout(R.layout.base_page_error)
            .addRetryButtonId(R.id.base_retry_click)
            .setRetryClickListener { pager, view ->  Unit }
            .build()
        mStatusPagerMap[successView] = statusPager
    }
    statusPager.showSuccess()
}

/**
 * 显示空视图
 */
fun BaseActivity.showEmpty(
    successView: View,
    emptyText: CharSequence = getString(R.string.base_empty_text),
    @DrawableRes emptyImageRes: Int = R.drawable.ic_base_page_empty
): StatusPager.ViewHelper {
    var statusPager: StatusPager
    if (mStatusPagerMap.containsKey(successView)){
        statusPager = mStatusPagerMap[successView]!!
        statusPager.setRetryClickListener { pager, view ->  Unit }
    }else{
        statusPager = StatusPager.builder(successView)
            .loadingViewLayout(R.layout.base_page_loading)
            .emptyViewLayout(R.layout.base_page_empty)
            .errorViewLayout(R.layout.base_page_error)
            .addRetryButtonId(R.id.base_retry_click)
            .setRetryClickListener { pager, view ->  Unit }
            .build()
        mStatusPagerMap[successView] = statusPager
    }

    // The image and message are written to base_page_image and base_page_message inside the empty
    // layout. When no arguments are given, the string base_empty_text and the drawable
    // ic_base_page_empty fill them.
    return statusPager.showEmpty().apply {
        setImageResource(R.id.base_page_image, emptyImageRes)
        setText(R.id.base_page_message, emptyText)
    }
}

/**
 * 显示失败视图
 */
fun BaseActivity.showError(
    successView: View,
    errorText: CharSequence = getString(R.string.base_error_text),
    @DrawableRes errorImageRes: Int = R.drawable.ic_base_page_network_error,
    onRetry: (StatusPager, View) -> Unit
): StatusPager.ViewHelper {
    var statusPager: StatusPager
    if (mStatusPagerMap.containsKey(successView)){
        statusPager = mStatusPagerMap[successView]!!
        statusPager.setRetryClickListener { pager, view ->  Unit }
    }else{
        statusPager = StatusPager.builder(successView)
            .loadingViewLayout(R.layout.base_page_loading)
            .emptyViewLayout(R.layout.base_page_empty)
            .errorViewLayout(R.layout.base_page_error)
            .addRetryButtonId(R.id.base_retry_click)
            .setRetryClickListener { pager, view ->  Unit }
            .build()
        mStatusPagerMap[successView] = statusPager
    }

    return statusPager.showError().apply {
        setImageResource(R.id.base_page_image, errorImageRes)
        setText(R.id.base_page_message, errorText)
        // The pager-level retry listener was just set to a no-op, so the user's retry runs through
        // this click handler on the shown error view. It receives the cached pager and the clicked
        // view.
        setOnClickListener(R.id.base_retry_click) {
            onRetry(statusPager, it)
        }
    }
}

/**
 * 显示失败视图
 */
fun BaseActivity.showError(
    successView: View,
    @StringRes errorTextRes: Int = R.string.base_error_text,
    @DrawableRes errorImageRes: Int = R.drawable.ic_base_page_network_error,
    onRetry: (StatusPager, View) -> Unit
): StatusPager.ViewHelper {
    var statusPager: StatusPager
    // The string resource is resolved first, and the rest of the work then matches the
    // CharSequence overload. That includes its no-op pager listener and its click handler bound to
    // base_retry_click.
    val errorText: CharSequence = getString(errorTextRes)
    if (mStatusPagerMap.containsKey(successView)) {
        statusPager = mStatusPagerMap[successView]!!
        statusPager.setRetryClickListener { pager, view -> Unit }
    } else {
        statusPager = StatusPager.builder(successView)
            .loadingViewLayout(R.layout.base_page_loading)
            .emptyViewLayout(R.layout.base_page_empty)
            .errorViewLayout(R.layout.base_page_error)
            .addRetryButtonId(R.id.base_retry_click)
            .setRetryClickListener { pager, view -> Unit }
            .build()
        mStatusPagerMap[successView] = statusPager
    }

    return statusPager.showError().apply {
        setImageResource(R.id.base_page_image, errorImageRes)
        setText(R.id.base_page_message, errorText)
        setOnClickListener(R.id.base_retry_click) {
            onRetry(statusPager, it)
        }
    }
}
