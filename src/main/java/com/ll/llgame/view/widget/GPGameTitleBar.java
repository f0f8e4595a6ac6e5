package com.ll.llgame.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ll.llgame.R;

/**
 * The screens' title bar: a back image on the left ({@code R.id.left_img}), the title in the
 * middle, and on the right a text button and up to two image buttons, hidden until set.
 */
public class GPGameTitleBar extends RelativeLayout {

    private ImageView mLeftImg;
    private TextView mMidTitle;
    private TextView mRightText;
    private ImageView mRightImg;
    private ImageView mRightImgTwo;

    public GPGameTitleBar(Context context) {
        this(context, null);
    }

    public GPGameTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the layout's views children of the bar, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_game_title_bar, this, true);
        mLeftImg = findViewById(R.id.left_img);
        mMidTitle = findViewById(R.id.mid_title);
        mRightText = findViewById(R.id.right_text);
        mRightImg = findViewById(R.id.right_img);
        mRightImgTwo = findViewById(R.id.right_img_two);
        // Runs last because it styles views that must already be found.
        initStyle();
    }

    /**
     * Applies the standard look: white bar, dark title and right text.
     */
    public void initStyle() {
        // Public, so a screen that recoloured the bar can call it again to restore the standard
        // colours.
        setBackgroundColor(getResources().getColor(R.color.ui_core_white));
        int textColor = getResources().getColor(R.color.ui_core_text_dark);
        mMidTitle.setTextColor(textColor);
        mRightText.setTextColor(textColor);
    }

    public void setTitle(CharSequence title) {
        mMidTitle.setText(title);
    }

    public void setTitle(int resId) {
        mMidTitle.setText(resId);
    }

    public TextView getMidTitle() {
        return mMidTitle;
    }

    /**
     * Also shows the image again after hideLeftImage.
     */
    public void setLeftImage(int resId, OnClickListener listener) {
        mLeftImg.setImageResource(resId);
        mLeftImg.setVisibility(VISIBLE);
        mLeftImg.setOnClickListener(listener);
    }

    /**
     * Sets the click of the left image; the click arrives with the image itself as the view.
     */
    public void setLeftImgOnClickListener(OnClickListener listener) {
        mLeftImg.setOnClickListener(listener);
    }

    /**
     * GONE, not INVISIBLE, so the image gives up its space in the bar.
     */
    public void hideLeftImage() {
        mLeftImg.setVisibility(GONE);
    }

    public void setRightImage(int resId, OnClickListener listener) {
        mRightImg.setImageResource(resId);
        mRightImg.setVisibility(VISIBLE);
        mRightImg.setOnClickListener(listener);
    }

    /**
     * Sets the second right image, to the left of the first.
     */
    public void setRightImageTwo(int resId, OnClickListener listener) {
        mRightImgTwo.setImageResource(resId);
        mRightImgTwo.setVisibility(VISIBLE);
        mRightImgTwo.setOnClickListener(listener);
    }

    /**
     * Takes VISIBLE, INVISIBLE or GONE; the image and listener stay as they were set.
     */
    public void setRightImageTwoVisibility(int visibility) {
        mRightImgTwo.setVisibility(visibility);
    }

    /**
     * Leaves the click listener as it was; pair it with setRightTextOnClickListener.
     */
    public void setRightText(int resId) {
        mRightText.setText(resId);
        mRightText.setVisibility(VISIBLE);
    }

    public void setRightText(String text, OnClickListener listener) {
        mRightText.setText(text);
        mRightText.setVisibility(VISIBLE);
        mRightText.setOnClickListener(listener);
    }

    public void setRightTextOnClickListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }

    /**
     * Shows whatever text was set last, which may be none.
     */
    public void showRightText() {
        mRightText.setVisibility(VISIBLE);
    }

    public void hideRightText() {
        mRightText.setVisibility(GONE);
    }
}
