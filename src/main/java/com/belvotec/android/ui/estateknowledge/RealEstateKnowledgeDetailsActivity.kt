/*
 * Shows one real-estate knowledge article, fetched by the id passed in the intent, and lists other
 * recommended articles below it. initCreate reads the id, builds the presenter, sets up the list
 * and listeners, then asks the presenter for details. The presenter answers through
 * getDetailsSuccess, which fills the views and replaces the stored id and detailData. Liking sends
 * a toggle through the presenter, and spotPraiseSuccess flips the local state and count without
 * reloading. A login event on the bus reloads the current article.
 */
package com.belvotec.android.ui.estateknowledge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.aop.annotation.NeedLogin
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.pk.widget.MyWebView
import com.belvotec.android.ui.estateknowledge.adapter.RealEstateKnowledgeDetailsAdapter
import com.belvotec.android.ui.estateknowledge.bean.RealEstateKnowledgeDetailsBean
import com.belvotec.android.ui.estateknowledge.presenter.RealEstateKnowledgeDetailsPresenter
import com.belvotec.android.utils.MLViewUtils
import com.belvotec.android.widget.ColorDivItemDecoration

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 地产知识详情
 */
class RealEstateKnowledgeDetailsActivity : AppBaseActivity(), View.OnClickListener {


    companion object {
        /**
         * 知识ID
         */
        const val EXTRA_ID = "extra_id"

        /**
         * 开启自己
         */
        fun startMySelf(context: Context, id: String) {
            val intent = Intent(context, RealEstateKnowledgeDetailsActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            context.startActivity(intent)
        }

        /**
         * Unlike startMySelf, this adds FLAG_ACTIVITY_NEW_TASK, which Android needs when the
         * context passed in is not an Activity.
         */
        fun startNewTask(context: Context, id: String) {
            val intent = Intent(context, RealEstateKnowledgeDetailsActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)

        }
    }

    lateinit var presenter: RealEstateKnowledgeDetailsPresenter
    /**
     * Starts as the intent extra and is replaced by data.detail.id after each load, so liking
     * always targets the article on screen.
     */
    private var id: String? = null
    /**
     * 是否点赞
     */
    private var isSpotPraise = false
    private var adapter: RealEstateKnowledgeDetailsAdapter? = null

    /**
     * 点赞数
     */
    private var zanNumber = 0
    /**
     * Stays null until the first load succeeds, so sharing does nothing before then.
     */
    private var detailData: RealEstateKnowledgeDetailsBean.DataBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_estate_knowledge_details)
        initCreate()
    }


    private fun initCreate() {
        if (intent != null) {
            id = intent.getStringExtra(EXTRA_ID)
        }

        presenter = RealEstateKnowledgeDetailsPresenter(this)
        // Must run before listener(), because listener() reaches the adapter through adapter?; if
        // the adapter were still null, the item click handler would be skipped without any error.
        initRecycler()
        listener()
        initData()
    }

    private fun initData() {
        // With no id in the intent, nothing is requested and the screen stays empty.
        id?.let { presenter.knowledgeDetail(it) }
    }


    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(this)
        findViewById<ImageView>(R.id.act_real_estate_knowledge_details_zan).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_real_estate_knowledge_details_share).setOnClickListener(this)
        // Tapping a recommendation loads that article into this same screen instead of opening a
        // new one, and scrolls back to the top. The cast assumes the adapter holds KnowledgeBean
        // items.
        adapter?.setOnItemClickListener { adapter, _, position ->
            @Suppress("UNCHECKED_CAST")
            presenter.knowledgeDetail((adapter.data as List<RealEstateKnowledgeDetailsBean.KnowledgeBean>)[position]
                    .id)
            findViewById<NestedScrollView>(R.id.act_real_estate_knowledge_details_scroll).scrollTo(0, 0)
        }
    }

    private fun initRecycler() {
        //切换线性列表
        findViewById<RecyclerView>(R.id.act_real_estate_knowledge_details_recycler).layoutManager = LinearLayoutManager(
                this)
        findViewById<RecyclerView>(R.id.act_real_estate_knowledge_details_recycler).addItemDecoration(ColorDivItemDecoration
                .Builder().divHeight(1).firstDivHeight(0)
                .build())
        adapter = RealEstateKnowledgeDetailsAdapter()

        //适配器
        findViewById<RecyclerView>(R.id.act_real_estate_knowledge_details_recycler).adapter = adapter
    }

    /**
     * 地产知识详情 获取成功
     */
    fun getDetailsSuccess(data: RealEstateKnowledgeDetailsBean.DataBean) {
        detailData = data
        isSpotPraise = data.flag
        // Takes the id from the response, so a recommendation opened in place becomes the current
        // article.
        id = data.detail.id
        //点赞
        findViewById<ImageView>(R.id.act_real_estate_knowledge_details_zan).setImageResource(
                if (isSpotPraise) R.drawable.ic_knowledge_like_select_btn else R.drawable.ic_knowledge_like_normal_btn)

        //标题
        MLViewUtils.setText(findViewById(R.id.act_real_estate_knowledge_details_title), data.detail.title)
        //时间
        MLViewUtils.setText(findViewById(R.id.act_real_estate_knowledge_details_time), data.detail.createTime)
        //人员名字
        MLViewUtils.setText(findViewById(R.id.act_real_estate_knowledge_details_name), data.detail.signature)
        //摘要
        findViewById<TextView>(R.id.act_real_estate_knowledge_details_abstract).visibility = if (data.detail.mark ==
                null || data.detail.mark.isEmpty()) View.GONE else View.VISIBLE
        //设置摘要前缀的文字颜色
        data.detail.mark?.let {
            if (it.isNotEmpty()) {
                // The prefix "摘要：" is three characters, so the span from 0 to 3 colours only the
                // prefix and leaves the abstract itself in the default colour.
                val styled = SpannableString("摘要：" + data.detail.mark)
                styled.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_333333)), 0, 3, Spanned
                        .SPAN_INCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.act_real_estate_knowledge_details_abstract).text = styled
            }
        }

        //内容加载：只有内容不为空的时候才给加载Webview
        if (!TextUtils.isEmpty(data.detail.content)) {
            //自适应屏幕，让图片不超出手机屏幕范围
            val head = "<!DOCTYPE html><html><head lang=en><meta charset=UTF-8><title></title><style " +
                    "type=text/css>div,img{width:100%;}p{margin:-1px;padding:-1px}</style></head><body><div>"
            val foot = "</div></body></html>"
            // Wraps the body in a small HTML page whose CSS makes divs and images 100% wide, so
            // pictures fit the screen width.
            val htmlData = head + data.detail.content + foot
            findViewById<MyWebView>(R.id.act_real_estate_knowledge_details_web).loadDataWithBaseURL("about:blank",
                    htmlData, "text/html", "utf-8", null)
        }

        //点赞
        MLViewUtils.setText(findViewById(R.id.act_real_estate_knowledge_details_good_number), "赞（${data.detail
                .praisePoints}）")
        // Stored as an Int so spotPraiseSuccess can add or subtract one.
        zanNumber = data.detail.praisePoints.toInt()

        //其他知识推荐
        adapter?.setData(data.elseKnowledge.toMutableList())
    }

    /**
     * 点赞成功
     */
    fun spotPraiseSuccess() {
        // Runs only after the presenter reports success. For example, with 5 likes and no like
        // yet, one call shows the selected icon and "赞（6）", and a second call goes back to 5.
        isSpotPraise = !isSpotPraise
        findViewById<ImageView>(R.id.act_real_estate_knowledge_details_zan).setImageResource(
                if (isSpotPraise) R.drawable.ic_knowledge_like_select_btn else R.drawable.ic_knowledge_like_normal_btn)
        if (isSpotPraise) {
            zanNumber++
        } else {
            zanNumber--
        }
        MLViewUtils.setText(findViewById(R.id.act_real_estate_knowledge_details_good_number), "赞（${zanNumber}）")
    }


    @NeedLogin
    private fun spotPraise() {
        // Sends 1 to like when not yet liked and 0 to remove a like; the local state changes only
        // in spotPraiseSuccess.
        id?.let { presenter.spotPraise(it, if (!isSpotPraise) 1 else 0) }
    }

    @DoubleClick
    override fun onClick(v: View?) {
        // Compares the clicked view against each view looked up by id. Both the top share icon and
        // the bottom share row lead to the same share branch.
        when (v) {
            findViewById<ImageView>(R.id.iv_back) -> finish()
            findViewById<ImageView>(R.id.act_real_estate_knowledge_details_zan) -> {
                //点赞
                spotPraise()
            }
            findViewById<LinearLayout>(R.id.act_real_estate_knowledge_details_share), findViewById<ImageView>(R
                    .id.iv_share) -> {
                //分享
                detailData?.let {
                    presenter.shareDetail(it)
                }

            }
        }
    }

    /**
     * Runs on the main thread after login and asks for the current id again, so the like flag is
     * fetched anew.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginPost(data: LoginEvent) {
        initData()
    }

    //是否需要注册事件总线
    override fun isNeedEventBus(): Boolean = true
}
