/*
 * Static helpers that start a Glide load of a URL, with placeholder and error drawables, either
 * into an ImageReceiver through an ImageReceiveTarget or straight into an ImageView. Each helper
 * comes in Activity, Context and Fragment forms that differ only in what is passed to Glide.with,
 * which decides the lifecycle the request is tied to. All use DiskCacheStrategy.ALL and a
 * cross-fade. The boolean result tells only whether a request was issued; success or failure of
 * the load reaches the target later.
 */
package com.welritor.android.io.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Description：APP内图片加载
 * <p>
 */
public class ImageManager {
    /**
     * 接收器绑定
     * @param activity
     * @param receiver 绑定对象 用来处理网络图片的载入情况
     * @param url 地址
     * @param defaultDrawable 默认图片
     * @param errorDrawable 错误图片
     * @param imageW 宽度
     * @param imageH 高度
     * @return 绑定结果
     */
    public static boolean loadForReceiver(Activity activity,
                                          final ImageReceiver receiver,
                                          String url,
                                          Drawable defaultDrawable,
                                          Drawable errorDrawable,
                                          int imageW, int imageH) {
        // Without a receiver or its view there is nothing to load into, so false is returned and
        // no request is made.
        if (receiver == null) {
            return false;
        }
        if (receiver.getReceiveView() == null) {
            return false;
        }
        // A width or height at or below zero makes the target measure the view instead of using a
        // fixed size.
        ImageReceiveTarget target = new ImageReceiveTarget(receiver, imageW, imageH);
        // DiskCacheStrategy.ALL keeps both the downloaded data and the resized result on disk, so
        // a later load of the same URL at the same size can skip both the network and the resize.
        Glide.with(activity)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultDrawable)
                .error(errorDrawable)
                .crossFade()
                .into(target);
        // True is returned as soon as the request is queued, before any image arrives.
        return true;
    }

    /**
     * 接收器绑定
     * @param context
     * @param receiver 绑定对象 用来处理网络图片的载入情况
     * @param url 地址
     * @param defaultDrawable 默认图片
     * @param errorDrawable 错误图片
     * @param imageW 宽度
     * @param imageH 高度
     * @return 绑定结果
     */
    public static boolean loadForReceiver(Context context,
                                          final ImageReceiver receiver,
                                          String url,
                                          Drawable defaultDrawable,
                                          Drawable errorDrawable,
                                          int imageW, int imageH) {
        // Same checks and request as the Activity form, but Glide scopes the request to the given
        // Context.
        if (receiver == null) {
            return false;
        }
        if (receiver.getReceiveView() == null) {
            return false;
        }
        ImageReceiveTarget target = new ImageReceiveTarget(receiver, imageW, imageH);
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultDrawable)
                .error(errorDrawable)
                .crossFade()
                .into(target);
        return true;
    }

    /**
     * 接收器绑定
     * @param fragment
     * @param receiver 绑定对象 用来处理网络图片的载入情况
     * @param url 地址
     * @param defaultDrawable 默认图片
     * @param errorDrawable 错误图片
     * @param imageW 宽度
     * @param imageH 高度
     * @return 绑定结果
     */
    public static boolean loadForReceiver(Fragment fragment,
                                          final ImageReceiver receiver,
                                          String url,
                                          Drawable defaultDrawable,
                                          Drawable errorDrawable,
                                          int imageW, int imageH) {
        // Same checks and request as the other receiver forms, with the request tied to the
        // fragment's lifecycle.
        if (receiver == null) {
            return false;
        }
        if (receiver.getReceiveView() == null) {
            return false;
        }
        ImageReceiveTarget target = new ImageReceiveTarget(receiver, imageW, imageH);
        Glide.with(fragment)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultDrawable)
                .error(errorDrawable)
                .crossFade()
                .into(target);
        return true;
    }
    /**
     * ImageView绑定
     * @param activity
     * @param imageView 显示图片的视图
     * @param url 地址
     * @param defaultDrawable 默认图片
     * @param errorDrawable 错误图片
     * @return 绑定结果
     */
    public static boolean loadForView(Activity activity,
                                      final ImageView imageView,
                                      String url,
                                      Drawable defaultDrawable,
                                      Drawable errorDrawable) {

        // setResource puts each loaded drawable straight into the view, while the base target
        // shows the placeholder and error drawables.
        ImageViewTarget target = new ImageViewTarget<Drawable>(imageView) {
            @Override
            protected void setResource(Drawable resource) {
                imageView.setImageDrawable(resource);
            }
        };
        Glide.with(activity)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultDrawable)
                .error(errorDrawable)
                .crossFade()
                .into(target);
        // Unlike loadForReceiver there is no precondition check, so the result is always true.
        return true;
    }

    /**
     * ImageView绑定
     * @param context
     * @param imageView 显示图片的视图
     * @param url 地址
     * @param defaultDrawable 默认图片
     * @param errorDrawable 错误图片
     * @return 绑定结果
     */
    public static boolean loadForView(Context context,
                                      final ImageView imageView,
                                      String url,
                                      Drawable defaultDrawable,
                                      Drawable errorDrawable) {

        // Same target as the Activity form.
        ImageViewTarget target = new ImageViewTarget<Drawable>(imageView) {
            @Override
            protected void setResource(Drawable resource) {
                imageView.setImageDrawable(resource);
            }
        };
        // Scoped to the given Context rather than to an activity or fragment lifecycle.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultDrawable)
                .error(errorDrawable)
                .crossFade()
                .into(target);
        return true;
    }

    /**
     * ImageView绑定
     * @param fragment
     * @param imageView 显示图片的视图
     * @param url 地址
     * @param defaultDrawable 默认图片
     * @param errorDrawable 错误图片
     * @return 绑定结果
     */
    public static boolean loadForView(Fragment fragment,
                                      final ImageView imageView,
                                      String url,
                                      Drawable defaultDrawable,
                                      Drawable errorDrawable) {

        // Same target as the other ImageView forms.
        ImageViewTarget target = new ImageViewTarget<Drawable>(imageView) {
            @Override
            protected void setResource(Drawable resource) {
                imageView.setImageDrawable(resource);
            }
        };
        // Scoped to the fragment, so Glide pauses and clears the request along with the fragment's
        // lifecycle.
        Glide.with(fragment)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultDrawable)
                .error(errorDrawable)
                .crossFade()
                .into(target);
        return true;
    }

}
