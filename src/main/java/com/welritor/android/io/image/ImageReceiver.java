/*
 * Implemented by views that show a network image: getReceiveView gives the target ImageView, and
 * each setter supplies one stage's drawable.
 */
package com.welritor.android.io.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Description：网络图片的接收者, 显示载入中, 默认, 错误和载入完成的图片
 * <p>
 */
public interface ImageReceiver {

    ImageView getReceiveView();

    void setNetworkImage(Drawable drawable);

    void setNetworkImageLoading(boolean loading);

    void setDefaultImage(Drawable drawable);

    void setNetworkErrorImage(Drawable drawable);
}
