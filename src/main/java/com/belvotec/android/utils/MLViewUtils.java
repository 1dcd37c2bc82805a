/*
 * Fills TextViews and ImageViews and builds an inflated empty-state view. The setText overloads
 * fall back to a default when the string is null or empty. The circle image helpers apply
 * CircleCrop or CircleFrameTransformation to the main Glide request and, through loadTransform, to
 * the placeholder and error drawables as well, so all three appear in the same shape.
 * setImgBannerHolder sends null or empty sources to a default thumbnail and all others to
 * setImgWithPlaceHolder. getEmptyView maps a type code to an image and a message, and
 * showHighLightText colours the middle part of a three-part string.
 */
package com.belvotec.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belvotec.android.R;
import com.belvotec.android.widget.CircleFrameTransformation;

public class MLViewUtils {
    /**
     * A null or empty str is replaced by defaultStr.
     */
    public static void setText(TextView textView, String str, String defaultStr) {
        boolean isEmpty = TextUtils.isEmpty(str);
        str = isEmpty ? defaultStr : str;
        textView.setText(str);
    }

    /**
     * The text colour changes only on the default path; a non-empty str keeps whatever colour the
     * view already has, including a default colour left there by an earlier call.
     */
    public static void setText(TextView textView, String str, String defaultStr, int defaultTextColor) {
        boolean isEmpty = TextUtils.isEmpty(str);
        if (isEmpty) {
            textView.setText(defaultStr);
            textView.setTextColor(defaultTextColor);
        } else {
            textView.setText(str);
        }
    }

    /**
     * A null or empty str clears the view's text.
     */
    public static void setText(TextView textView, String str) {
        setText(textView, str, "");
    }

    /**
     * The placeholder is loaded as a thumbnail request rather than through placeholder(), so it
     * goes through the same circle crop as the main image; the error request is built the same
     * way. Both sub-requests use the ImageView's own context.
     */
    public static void setCircleImgWithPlaceHolder(Context context, ImageView imageView, Object uri,
                                                   int placeHolderResId, int failedResId) {
        RequestOptions options = new RequestOptions();
        options.transform(new CircleCrop());
        Glide.with(context)
                .load(uri)
                .thumbnail(loadTransform(imageView.getContext(), placeHolderResId, options))
                .error(loadTransform(imageView.getContext(), failedResId, options))
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载画圆圈图片
     */
    public static void setCircleColorImg(Context context, ImageView iv_full_cover, String coverUrl, int color, int width) {
        RequestOptions options = new RequestOptions();
        options.transform(new CircleFrameTransformation(color, width));

        Glide.with(context)
                .load(coverUrl)
                .apply(options)
                .into(iv_full_cover);
    }

    public static void setCircleColorImgWithPlaceHolder(Context context, ImageView imageView, Object uri,
                                                        int borderColor, int borderWith, int placeHolderResId, int failedResId) {
        RequestOptions options = new RequestOptions();
        options.transform(new CircleFrameTransformation(borderColor, borderWith));
        Glide.with(context)
                .load(uri)
                .thumbnail(loadTransform(imageView.getContext(), placeHolderResId, options))
                .error(loadTransform(imageView.getContext(), failedResId, options))
                .apply(options)
                .into(imageView);
    }

    public static void setImgBannerHolder(Context context, ImageView imageView, Object uri) {
        Integer defaultThumb = R.drawable.ic_default_house_thumbnail;
        // A null source shows the default house thumbnail with no placeholder.
        if (null == uri) {
            Glide.with(context)
                    .load(defaultThumb)
                    .into(imageView);
            return;
        }

        // An empty String also shows the default thumbnail; non-String sources such as a Uri or
        // resource id go on to the full request.
        if (uri instanceof String && TextUtils.isEmpty(uri.toString())) {
            Glide.with(context)
                    .load(defaultThumb)
                    .into(imageView);
            return;
        }
        setImgWithPlaceHolder(context, imageView, uri,
                R.drawable.ic_house_loading, R.drawable.ic_banner_img_failed);
    }

    public static void setImgWithPlaceHolder(Context context, ImageView imageView, Object uri,
                                             int placeHolderResId, int failedResId) {
        // Unlike the circle helpers, the placeholder and error drawables here are shown without
        // any transform.
        Glide.with(context).load(uri).placeholder(placeHolderResId).error(failedResId).into(imageView);
    }

    /**
     * Builds a request for a drawable resource with the given options, for use as a thumbnail or
     * error request.
     */
    public static RequestBuilder<Drawable> loadTransform(Context context, int placeholderId,
                                                         RequestOptions requestOptions) {
        return Glide.with(context).load(placeholderId).apply(requestOptions);
    }

    /**
     * @param type 空视图类型
     * @return 空视图
     */
    public static View getEmptyView(Context context, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null, false);
        int errorImg = R.drawable.ic_no_info;
        int notifyMsg = R.string.empty_no_info;
        switch (type) {
            //404错误
            case 0:
                errorImg = R.drawable.ic_404;
                notifyMsg = R.string.empty_404;
                break;

            //网络错误
            case 1:
                errorImg = R.drawable.ic_network_error;
                notifyMsg = R.string.empty_network_error;
                break;

            //暂无收藏
            case 2:
                errorImg = R.drawable.ic_no_collect;
                notifyMsg = R.string.empty_no_collect;
                break;

            //无数据
            case 3:
                break;

            //暂无记录
            case 4:
                errorImg = R.drawable.ic_no_record;
                notifyMsg = R.string.empty_no_record;
                break;
            default:
                break;
        }
        ImageView iv_error = view.findViewById(R.id.iv_empty);
        iv_error.setImageResource(errorImg);

        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        String msg = context.getResources().getString(notifyMsg);
        tvEmpty.setText(msg);

        return view;
    }

    /**
     * Null or empty parts are skipped, and color is a colour resource id. For example, "Price " +
     * "100" + " HKD" gives a 13-character string coloured from index 6 to index 13 - 4 = 9, which
     * covers exactly "100".
     */
    public static void showHighLightText(Context context, TextView tv_review_info, String first,
                                         String highLight, String last, int color) {
        StringBuilder stringBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(first)) {
            stringBuilder.append(first);
        }

        if (!TextUtils.isEmpty(highLight)) {
            stringBuilder.append(highLight);
        }

        if (!TextUtils.isEmpty(last)) {
            stringBuilder.append(last);
        }

        SpannableString spannableString = new SpannableString(stringBuilder.toString());
        int startIndex = first == null ? 0 : first.length();
        int endIndex = spannableString.length() - (last == null ? 0 : last.length());

        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)),
                startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_review_info.setText(spannableString);

    }
}
