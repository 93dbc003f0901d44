/*
 * Glide target that passes each stage of a load to an ImageReceiver: start and clear show the
 * placeholder, failure shows the error drawable and success shows the loaded image. The receiver's
 * loading flag is set on start and reset on the other three. A fixed width and height, when both
 * are positive, replace the measured view size that Glide decodes to.
 */
package com.welritor.android.io.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * Description：回调用
 * <p>
 */

public class ImageReceiveTarget extends ImageViewTarget<GlideDrawable> {
    private ImageReceiver currImageReceiver;
    private int imageWidth;
    private int imageHeight;
    public ImageReceiveTarget(ImageReceiver target, int w, int h) {
        // The base target is built on the receiver's view, or on null when there is no receiver;
        // each of the four load callbacks below checks the receiver for null.
        super(target == null ? null : target.getReceiveView());
        currImageReceiver = target;
        imageWidth = w;
        imageHeight = h;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Both sizes must be positive to be used; for example, 300 by 0 falls back to measuring
        // the view.
        if (imageWidth > 0 && imageHeight > 0) {
            cb.onSizeReady(imageWidth, imageHeight);
        } else {
            super.getSize(cb);
        }
    }

    @Override
    protected void setResource(GlideDrawable resource) {
        if (currImageReceiver != null) {
            currImageReceiver.setNetworkImageLoading(false);
            currImageReceiver.setNetworkImage(resource);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (currImageReceiver != null) {
            currImageReceiver.setNetworkImageLoading(false);
            currImageReceiver.setDefaultImage(placeholder);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (currImageReceiver != null){
            currImageReceiver.setNetworkImageLoading(false);
            currImageReceiver.setNetworkErrorImage(errorDrawable);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (currImageReceiver != null) {
            currImageReceiver.setNetworkImageLoading(true);
            currImageReceiver.setDefaultImage(placeholder);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
