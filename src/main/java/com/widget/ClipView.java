/*
 * Draws a scanning-frame overlay that darkens everything outside a centred rectangle with
 * translucent black and outlines the rectangle in white. The rectangle's size comes from two
 * dimension resources read in the constructor into static fields. Every instance, and any other
 * class reading those fields, therefore sees the values loaded by the last ClipView built.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zensatec.copborn.R;

public class ClipView extends View {
	private Paint mPaint = new Paint();
	/**
	 * Static, so it is overwritten by each constructor call and shared across instances.
	 */
	public static int clipViewHeight;
	public static int clipViewWidth;

	public ClipView(Context context) {
		this(context, null);
	}

	public ClipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		clipViewHeight = context.getResources().getDimensionPixelSize(R.dimen.zxing_camera_height);
		clipViewWidth = context.getResources().getDimensionPixelSize(R.dimen.zxing_camera_width);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int viewWidth = getWidth(); // 控件宽度
		int viewHeight = getHeight(); // 控件高度

		// Alpha 0xaa is 170 of 255. Four bands tile the area around the hole. For example, a
		// 1080x1920 view with a 600x600 hole gives a top band from y 0 to 660, a bottom band from
		// 1260 to 1920, a left band from x 0 to 240 and a right band from 840 to 1080, the side
		// bands spanning y 660 to 1260. Integer division drops half pixels.
		mPaint.setColor(0xaa000000);
		// 上
		canvas.drawRect(0, 0, viewWidth, (viewHeight - clipViewHeight) / 2, mPaint);
		// 下
		canvas.drawRect(0, (clipViewHeight + viewHeight) / 2, viewWidth, viewHeight, mPaint);
		// 左
		canvas.drawRect(0, (viewHeight - clipViewHeight) / 2, (viewWidth - clipViewWidth) / 2,
				(clipViewHeight + viewHeight) / 2, mPaint);
		// 右
		canvas.drawRect((clipViewWidth + viewWidth) / 2, (viewHeight - clipViewHeight) / 2, viewWidth,
				(clipViewHeight + viewHeight) / 2, mPaint);

		// The white lines use the same edge coordinates as the dark bands, so the 2 px border sits
		// on the boundary between the dark bands and the clear hole.
		mPaint.setColor(0xffffffff);
		mPaint.setStrokeWidth(2);
		// 上
		canvas.drawLine((viewWidth - clipViewWidth) / 2, (viewHeight - clipViewHeight) / 2,
				(clipViewWidth + viewWidth) / 2, (viewHeight - clipViewHeight) / 2, mPaint);
		// 下
		canvas.drawLine((viewWidth - clipViewWidth) / 2, (clipViewHeight + viewHeight) / 2,
				(clipViewWidth + viewWidth) / 2, (clipViewHeight + viewHeight) / 2, mPaint);
		// 左
		canvas.drawLine((viewWidth - clipViewWidth) / 2, (viewHeight - clipViewHeight) / 2,
				(viewWidth - clipViewWidth) / 2, (clipViewHeight + viewHeight) / 2, mPaint);
		// 右
		canvas.drawLine((clipViewWidth + viewWidth) / 2, (viewHeight - clipViewHeight) / 2,
				(clipViewWidth + viewWidth) / 2, (clipViewHeight + viewHeight) / 2, mPaint);
	}
}
