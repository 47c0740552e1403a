/*
 * Builds one tray row: a rounded icon on the left, a bold title in the middle and a button on the
 * right. initialise creates and places the child views once, scaling sizes by the device scale
 * factor. The setters then fill in the image, texts, colours and the button's click handler each
 * time the row is bound to an ad.
 */
package com.tapdaq.adapters.tapdaq.moreapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tapdaq.adapters.tapdaq.layout.RectButton;
import com.tapdaq.sdk.helpers.TMDevice;
import com.tapdaq.sdk.helpers.Utils;

public class MoreAppsItemView extends RelativeLayout {
    private ImageView mImageView;
    private LinearLayout mTextLayout;
    private TextView mTitleView;
    private TextView mDescView;
    private RectButton mButton;

    public MoreAppsItemView(Context ctx) {
        super(ctx);
        initialise(ctx);
    }

    private void initialise(Context ctx) {
        mImageView = new ImageView(ctx);
        mTextLayout = new LinearLayout(ctx);
        mTitleView = new TextView(ctx);
        mDescView = new TextView(ctx);
        mButton = new RectButton(ctx);

        // Ids are set before any rule is built. The title's LEFT_OF rule points at the button's id
        // even though the button is added after the title.
        mImageView.setId(Utils.generateViewId());
        mTitleView.setId(Utils.generateViewId());
        mDescView.setId(Utils.generateViewId());
        mButton.setId(Utils.generateViewId());

        // MoreApps Image View
        RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams((int) (75 * TMDevice.getDeviceScaleAsFloat(ctx)), (int) (75 * TMDevice.getDeviceScaleAsFloat(ctx)));
        // The icon is 75 scaled units square; at scale 2.0 that is 150 px, with 4 units or 8 px of
        // padding.
        imageLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        // This one padding value is reused for the title and button padding and for the button
        // margins.
        int padding = (int) (4 * TMDevice.getDeviceScaleAsFloat(ctx));
        mImageView.setPadding(padding, padding, padding, padding);
        addView(mImageView, imageLayout);

        // MoreApps Title View
        RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title sits between the icon and the button, so long names wrap in that gap and stop
        // at two lines.
        titleLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addRule(RelativeLayout.RIGHT_OF, mImageView.getId());
        titleLayout.addRule(RelativeLayout.LEFT_OF, mButton.getId());
        mTitleView.setPadding(padding, padding, padding, padding);
        mTitleView.setTextSize(18);
        mTitleView.setTypeface(null, Typeface.BOLD);
        mTitleView.setMaxLines(2);
        addView(mTitleView, titleLayout);

        // MoreApps Button
        RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        // Pinned to the right edge so the title's LEFT_OF rule leaves room for it.
        buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonLayout.setMargins(padding, padding, padding, padding);
        mButton.setPadding(padding, padding, padding, padding);
        mButton.setTextColor(Color.WHITE);
        // Clearing the transformation method shows the button text exactly as set rather than
        // transformed.
        mButton.setTransformationMethod(null);
        addView(mButton, buttonLayout);
    }

    public void setImage(Bitmap bmp) {
        RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), bmp);
        // The corner radius is 20 scaled units, e.g. 30 px at scale 1.5.
        dr.setCornerRadius(20 * TMDevice.getDeviceScaleAsFloat(mImageView.getContext()));
        mImageView.setImageDrawable(dr);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setButtonText(String text) {
        mButton.setText(text);
    }

    public void setButtonTextColor(int color) {
        mButton.setTextColor(color);
    }

    public void setButtonColor(int color) {
        mButton.setColor(color);
    }

    /**
     * Only the button responds to clicks, not the whole row.
     */
    public void setClickListener(View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }
}
