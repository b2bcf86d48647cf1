/*
 * Draws a bottom-navigation item: a square icon centred above one line of text, blended from its
 * plain look to a solid tint by a factor set through setIconAlpha. The constructor reads the icon,
 * text, text size and tint from XML attributes and measures the text once. onMeasure sizes and
 * places the icon square from the measured view size and that text height. onDraw paints the icon
 * and the text twice each, first plain with opacity 255 minus a, then tinted with opacity a. mText
 * and mTextBound are set only in the constructor.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zensatec.copborn.R;

/**
 * 底部导航的图标加文字。setIconAlpha(0..1) 控制着色程度：0 为原图标和灰色文字，1 为整个着成 color
 */
public class ChangeColorIconWithTextView2 extends View {

	private static final int TEXT_COLOR_NORMAL = 0xFF555555;

	private Drawable mIcon;
	private String mText = "";
	private int mColor = 0xFF2587FF;
	private float mAlpha = 0f;

	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Rect mIconRect = new Rect();
	private Rect mTextBound = new Rect();

	public ChangeColorIconWithTextView2(Context context) {
		this(context, null);
	}

	public ChangeColorIconWithTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Default size of 10sp in pixels, kept when the XML gives no textSize.
		int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
				getResources().getDisplayMetrics());
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChangeColorIconWithTextView2);
		mIcon = a.getDrawable(R.styleable.ChangeColorIconWithTextView2_icon);
		if (a.getString(R.styleable.ChangeColorIconWithTextView2_text) != null) {
			mText = a.getString(R.styleable.ChangeColorIconWithTextView2_text);
		}
		textSize = a.getDimensionPixelSize(R.styleable.ChangeColorIconWithTextView2_textSize, textSize);
		mColor = a.getColor(R.styleable.ChangeColorIconWithTextView2_color, mColor);
		a.recycle();

		if (mIcon != null) {
			// 着色只改本控件的图标
			mIcon = mIcon.mutate();
		}
		mTextPaint.setTextSize(textSize);
		// Measured once here; both onMeasure and onDraw read the text height and width from
		// mTextBound.
		mTextPaint.getTextBounds(mText, 0, mText.length(), mTextBound);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 图标为正方形，边长取宽与（高减文字高）中较小者，图标和文字整体居中
		int iconWidth = Math.max(0, Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
				getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - mTextBound.height()));
		int left = getMeasuredWidth() / 2 - iconWidth / 2;
		// Centres the icon in the height that is left above the text. Example: height 100, text
		// height 20, icon 60 gives top = 40 - 30 = 10, so the icon spans 10 to 70.
		int top = (getMeasuredHeight() - mTextBound.height()) / 2 - iconWidth / 2;
		mIconRect.set(left, top, left + iconWidth, top + iconWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// ceil makes any factor above zero give an opacity of at least 1. Example: 0.5 gives 128
		// for the tinted layer and 127 for the plain one.
		int alpha = (int) Math.ceil(255 * mAlpha);
		if (mIcon != null) {
			mIcon.setBounds(mIconRect);
			// The previous frame left the SRC_IN filter on the drawable, so it has to be cleared
			// before the plain layer is drawn.
			mIcon.clearColorFilter();
			mIcon.setAlpha(255 - alpha);
			mIcon.draw(canvas);
			// SRC_IN keeps the icon's shape from its alpha and fills that shape with mColor.
			mIcon.setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
			mIcon.setAlpha(alpha);
			mIcon.draw(canvas);
		}
		float x = getMeasuredWidth() / 2 - mTextBound.width() / 2;
		// Baseline of the text: the icon's bottom edge plus the text height, so the text sits
		// directly under the icon.
		float y = mIconRect.bottom + mTextBound.height();
		mTextPaint.setColor(TEXT_COLOR_NORMAL);
		mTextPaint.setAlpha(255 - alpha);
		canvas.drawText(mText, x, y, mTextPaint);
		mTextPaint.setColor(mColor);
		mTextPaint.setAlpha(alpha);
		canvas.drawText(mText, x, y, mTextPaint);
	}

	/**
	 * 着色程度，0 到 1
	 */
	public void setIconAlpha(float alpha) {
		mAlpha = alpha;
		invalidate();
	}
}
