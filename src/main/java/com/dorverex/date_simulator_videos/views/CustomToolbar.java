/*
 * A toolbar with a title and left and right icon views, whose fields ButterKnife fills from the
 * toolbar's own inflated children. Binding happens when inflation finishes, is undone on detach,
 * which sets the fields to null, and is redone on a later attach. The setup and listener methods
 * therefore work only while the toolbar is bound. A toolbar created in code without inflation
 * never binds, and calling those methods on it throws NullPointerException.
 */
package com.dorverex.date_simulator_videos.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorverex.date_simulator_videos.R;

public class CustomToolbar extends Toolbar {

    /**
     * These fields are package-visible because the binding class assigns them directly.
     */
    @BindView(R.id.toolbar_right_image_view)
    ImageView rightImageView;
    @BindView(R.id.toolbar_left_image_view)
    ImageView leftImageView;
    @BindView(R.id.toolbar_text_view)
    TextView textView;
    /**
     * Set only by binding, so it also marks whether this toolbar was ever inflated and bound.
     */
    private Unbinder mUnbinder;

        public CustomToolbar(Context context) {
        super(context);

    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinding sets the three view fields to null, and onAttachedToWindow checks for that
        // when deciding whether to bind again.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again after a detach cleared the views; a toolbar built in code has no binding.
        if (mUnbinder != null && textView == null) {
            mUnbinder = ButterKnife.bind(this, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only from this point, which is why no constructor binds.
        mUnbinder = ButterKnife.bind(this, this);
    }

    public void setOnLeftIconPressedListener(OnClickListener onClickListener) {
        leftImageView.setOnClickListener(onClickListener);
    }

    public void setOnRightIconPressedListener(OnClickListener onClickListener) {
        rightImageView.setOnClickListener(onClickListener);
    }

    /**
     * leftImage must be a valid drawable id; ContextCompat.getDrawable throws for an unknown one.
     * A rightImage of 0 leaves the right icon as it is.
     */
    public void setup(String title, @DrawableRes int leftImage, @DrawableRes int rightImage) {
        setupTitle(title);
        setupLeftImage(ContextCompat.getDrawable(getContext(), leftImage));
        if (rightImage != 0)
            setupRightImage(ContextCompat.getDrawable(getContext(), rightImage));
    }

    public void setupLeftImage(Drawable drawable) {
        leftImageView.setImageDrawable(drawable);
    }

    public void setupLeftImage(Drawable drawable, int size) {
        // The cast requires the icon to sit in a RelativeLayout. The size is in pixels and is used
        // for both width and height, so the icon is square.
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) leftImageView.getLayoutParams();
        layoutParams.width=size;
        layoutParams.height=size;
        leftImageView.setLayoutParams(layoutParams);
        leftImageView.setImageDrawable(drawable);
    }

    public void setupRightImage(Drawable drawable) {
        rightImageView.setImageDrawable(drawable);
    }

    public void setupRightImage(Drawable drawable, int size) {
        // The same layout and size rules as the left-icon version apply.
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) rightImageView.getLayoutParams();
        layoutParams.width=size;
        layoutParams.height=size;
        rightImageView.setLayoutParams(layoutParams);
        rightImageView.setImageDrawable(drawable);
    }

    public void setupTitle(String title) {
        textView.setText(title);
    }



}
