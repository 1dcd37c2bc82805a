/*
 * A lazy-loading fragment that calls initData only once its view exists and it is visible.
 * Visibility arrives through setUserVisibleHint, as in a pager, or through onHiddenChanged, for
 * show and hide. lazyLoad is the single gate, reached both from onCreateView and from onVisible,
 * so whichever happens last triggers the load. initData runs on the first pass per created view or
 * after setForceLoad(true). fragmentResume runs on every pass through the gate and on later
 * resumes.
 */
package cn.com.belvotec.module_base.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * description  BaseLazyFragment
 */
@Suppress("unused")
abstract class BaseLazyFragment : BaseFragment() {

    var isPrepared: Boolean = false
        private set

    var isFirstLoad: Boolean = true
        private set

    var isFragmentVisible: Boolean = false
        private set

    private var isFirstResume: Boolean = true

    private var forceLoad: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // initVariables is skipped when arguments are null or empty.
            if (it.size() > 0) {
                initVariables(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reset for each new view, so a recreated view loads its data again.
        isFirstLoad = true
        val view = initViews(inflater, container, savedInstanceState)
        isPrepared = true
        // Only loads if visibility was already reported. Visibility starts false, so a fragment
        // that is never shown or hinted visible never loads.
        lazyLoad()
        return view
    }

    @Deprecated("")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onVisible()
        } else {
            onInvisible()
        }
    }

    open fun onVisible() {
        isFragmentVisible = true
        lazyLoad()
    }

    open fun onInvisible() {
        isFragmentVisible = false
    }

    open fun lazyLoad() {
        //setUserVisibleHint()有可能在fragment的生命周期外被调用
        if (!isPrepared || !isFragmentVisible) {
            return
        }
        //防止懒加载被执行两次
        if (forceLoad || isFirstLoad) {
            forceLoad = false
            isFirstLoad = false
            initData()
        }

        fragmentResume()
    }

    /**
     * The first resume is skipped because lazyLoad already called fragmentResume. The first-resume
     * flag stays set until a resume happens with the view prepared.
     */
    override fun onResume() {
        super.onResume()
        //这里主要是为了界面重新显示时刷新数据
        if (!isFirstResume) {
            fragmentResume()
        }
        if (isPrepared) {
            isFirstResume = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Blocks lazyLoad until the view is recreated.
        isPrepared = false
    }

    fun setForceLoad(forceLoad: Boolean) {
        this.forceLoad = forceLoad
    }

    open fun fragmentResume() {}

    open fun initVariables(bundle: Bundle) {}

    /**
     * 初始化View
     */
    protected abstract fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    protected abstract fun initData()
}
