/*
 * Renders a two-sided chat list where bot rows (CHAT_ASOU) show text, a once-played GIF logo and
 * an optional row of house-type tags, and user rows (CHAT_USER) show only text. Tapping a tag goes
 * to the external tag callback if one is set. Otherwise the adapter records the choice in
 * mChatHouseTypes, empties that row's tags and appends a user message echoing the tag name. About
 * one second later it removes index 0 of the list and appends a bot reply chosen by the tag's
 * house type. getHouseType and the two notification callbacks expose this flow to the host screen.
 */
package com.belvotec.android.ui.house.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.view.flowlayout.FlowLayout
import cn.com.belvotec.module_base.view.flowlayout.TagAdapter
import cn.com.belvotec.module_base.view.flowlayout.TagFlowLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.house.entity.ChatEntity
import com.belvotec.android.ui.house.entity.ChatHouseTypes
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import pl.droidsonroids.gif.AnimationListener
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import java.util.concurrent.TimeUnit

class HouseChatAdapter(datas: List<ChatEntity>) : BaseMultiItemQuickAdapter<ChatEntity, BaseViewHolder>(datas) {

    /**
     * Last tag picked through the default tap path; it selects the delayed reply and is what
     * getHouseType returns.
     */
    private var mChatHouseTypes: ChatHouseTypes? = null

    /**
     * Each view type must be mapped to its layout here, because convert only handles these two
     * types.
     */
    init {
        addItemType(ChatEntity.CHAT_ASOU, R.layout.item_chat_asou_layout)
        addItemType(ChatEntity.CHAT_USER, R.layout.item_chat_user_layout)
    }

    override fun convert(helper: BaseViewHolder, item: ChatEntity) {
        when (helper.itemViewType) {
            ChatEntity.CHAT_ASOU -> {
                convertChatAsou(helper, item)
            }

            ChatEntity.CHAT_USER -> {
                convertChatUser(helper, item)
            }
        }
    }

    private fun convertChatAsou(helper: BaseViewHolder, item: ChatEntity) {
        val tvChat = helper.getView<TextView>(R.id.tv_chat)
        tvChat.text = item.message
        val ivLogo = helper.getView<GifImageView>(R.id.iv_asou_logo)
        playGif2(R.drawable.asou_anim_chat_lively, ivLogo)

        val flowLayout = helper.getView<TagFlowLayout>(R.id.house_flowlayout)

        // Empty or null tags hide the flow layout and drop its children, so a recycled holder
        // shows no stale tags from an earlier row.
        if (item.chatTypes == null || item.chatTypes!!.isEmpty()) {
            flowLayout.visibility = View.GONE
            flowLayout.removeAllViews()
        } else {
            flowLayout.visibility = View.VISIBLE

            // A fresh tag adapter is built on every bind from the row's own tag list.
            val houseTypeTagAdapter = HouseTypeTagAdapter(flowLayout.context, item.chatTypes!!)
            flowLayout.setOnTagClickListener { view, position, parent ->

                if (mOnTagClick != null) {
                    // When an external callback is set, all of the default behaviour below is
                    // skipped, including the reply and the callbacks.
                    mOnTagClick!!.invoke(view, position, parent)

                } else {
                    val chatHouseTypes = item.chatTypes!![position]
                    mChatHouseTypes = chatHouseTypes
                    // Because the row now holds an empty list, the next bind hides its tags, so
                    // the same question cannot be answered twice.
                    item.chatTypes = mutableListOf()   // 清除同类
                    val chatEntity = ChatEntity(ChatEntity.CHAT_USER, chatHouseTypes.houseTypeName, null)
                    data.add(chatEntity)
                    notifyDataSetChanged()

                    mOnHouseChatNotify?.invoke()

                    val context = view.context
                    if (context is BaseActivity) {

                        // 再返回一条回答
                        val disposable = CompositeDisposable()
                        // Start 0 and count 1 emit the single value 0 after the 1000 ms initial
                        // delay and then complete, so the 800 ms period never applies.
                        val disposableFlow = Flowable.intervalRange(0, 1, 1000, 800, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {}
                            .doOnNext {
                                // Index 0 of the list is removed before the reply is added.
                                data.removeAt(0)

                                val stringArray = flowLayout.context.resources.getStringArray(R.array.buy_chat_chats_next)
                                var response: ChatEntity? = null
                                if (mChatHouseTypes != null) {
                                    // The reply is read from the buy_chat_chats_next array:
                                    // newHouses→0, secondHouses→1, shops→2, offices→3. Any other
                                    // type produces no reply, so the completion callback does not
                                    // run.
                                    when (mChatHouseTypes!!.houseType) {
                                        "offices" -> {
                                            response = ChatEntity(ChatEntity.CHAT_ASOU, stringArray[3], null)
                                        }
                                        "secondHouses" -> {
                                            response = ChatEntity(ChatEntity.CHAT_ASOU, stringArray[1], null)
                                        }
                                        "newHouses" -> {
                                            response = ChatEntity(ChatEntity.CHAT_ASOU, stringArray[0], null)
                                        }
                                        "shops" -> {
                                            response = ChatEntity(ChatEntity.CHAT_ASOU, stringArray[2], null)
                                        }
                                    }
                                }
                                if (response != null) {
                                    data.add(response)
                                    notifyDataSetChanged()
                                    mOnHouseChatComplete?.invoke()
                                }

                            }
                            .doOnComplete {
                                // Once the single emission has completed, the subscription is
                                // released.
                                disposable.clear()
                            }
                            .subscribe()

                        val activity = context as FragmentActivity
                        // Clearing on ON_DESTROY stops a pending reply from touching the adapter
                        // after the activity is gone.
                        activity.lifecycle.addObserver(object : LifecycleObserver {
                            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                            fun onDestory() {
                                disposable.clear()
                            }
                        })
                        // The subscription is added after subscribe() returns. The one-second
                        // delay means this happens before the emission or the completion.
                        disposable.add(disposableFlow)
                    }
                }
                return@setOnTagClickListener
            }
            flowLayout.adapter = houseTypeTagAdapter
        }
    }

    /**
     * Returns an empty string until a tag has been picked through the default path.
     */
    fun getHouseType(): String {
        return if (mChatHouseTypes == null) {
            ""
        } else {
            mChatHouseTypes!!.houseType
        }
    }

    // 选择完类型回调
    private var mOnHouseChatComplete: (() -> Unit)? = null

    /**
     * Runs after the delayed bot reply has been appended and the list refreshed.
     */
    fun setOnHouseChatComplete(onHouseChatComplete: (() -> Unit)) {
        this.mOnHouseChatComplete = onHouseChatComplete
    }

    // 选择完类型回调
    private var mOnHouseChatNotify: (() -> Unit)? = null

    /**
     * Runs right after the user's echo message is added, before the delayed reply.
     */
    fun setOnHouseChatNotify(onHouseChatNotify: (() -> Unit)) {
        this.mOnHouseChatNotify = onHouseChatNotify
    }

    // 点击类型Tag回调
    private var mOnTagClick: ((View, Int, FlowLayout) -> Unit)? = null

    /**
     * Setting this replaces the adapter's own handling of tag taps.
     */
    fun setOnTagClickCallback(onTagClick: ((View, Int, FlowLayout) -> Unit)) {
        mOnTagClick = onTagClick
    }

    private fun convertChatUser(helper: BaseViewHolder, item: ChatEntity) {
        val tvChat = helper.getView<TextView>(R.id.tv_chat)
        tvChat.text = item.message
    }

    /**
     * Supplies one inflated text view per house type, labelled with houseTypeName.
     */
    class HouseTypeTagAdapter(context: Context, datas: List<ChatHouseTypes>) : TagAdapter<ChatHouseTypes>(datas) {
        val inflater: LayoutInflater = LayoutInflater.from(context)

        private var mOnItemClickListener: ((ChatHouseTypes) -> Unit)? = null

        override fun getView(parent: FlowLayout, position: Int, chatHouseType: ChatHouseTypes): View {
            val itemView = inflater.inflate(R.layout.item_chat_house_type, null)
            val houseType = itemView.findViewById<TextView>(R.id.house_type)
            houseType.text = chatHouseType.houseTypeName

            return itemView
        }
    }

    /**
     * The cast assumes the resource decodes to a GifDrawable. With loopCount 1 the animation plays
     * once, and start() replays it on every bind.
     */
    private fun playGif2(drawableRes: Int, gifImageView: GifImageView) {
        gifImageView.setImageResource(drawableRes)
        val gifDrawable = gifImageView.drawable as GifDrawable
        gifDrawable.loopCount = 1
        gifDrawable.addAnimationListener(object : AnimationListener {
            override fun onAnimationCompleted(loopNumber: Int) {

            }
        })
        gifDrawable.start()
    }
}
