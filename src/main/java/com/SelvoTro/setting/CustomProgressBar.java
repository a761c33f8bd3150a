/*
 * Draws a disk-usage ring by hand. The caller sets the view size, the ring's bounds, the text
 * position and the used and total amounts. onDraw then paints a grey full circle, a thicker blue
 * arc for the used share and the rounded-down percentage in the middle.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Locale;

/**
 * A ring that shows how much of a disk is used, with the share in per cent in its middle.
 */
public class CustomProgressBar extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRectF = new RectF();
	private int mRingStroke = 8;
	private int mUsedStroke = 3;
	private float mSweepAngle;
	private int mPercent;
	private int mViewWidth;
	private int mViewHeight;
	private int mTextX;
	private int mTextY;
	private int mTextSize = 16;

	public CustomProgressBar(Context context) {
		super(context);
	}

	public void setPointStroke(int ringStroke, int usedStroke) {
		mRingStroke = ringStroke;
		mUsedStroke = usedStroke;
	}

	public void setPointSweepAngle(long used, long total) {
		// Integer division rounds down, so 1 of 3 used gives 33. A total of zero or less shows 0
		// rather than dividing by zero.
		mPercent = total > 0 ? (int) (used * 100 / total) : 0;
		// The sweep stays a float: 3 of 4 used gives 270 degrees, and 1 of 3 gives 120.
		mSweepAngle = total > 0 ? 360f * used / total : 0;
	}

	public void setViewSize(int width, int height) {
		mViewWidth = width;
		mViewHeight = height;
	}

	public void setRectFSize(int left, int top, int right, int bottom, int textX, int textY, int textSize) {
		mRectF.set(left, top, right, bottom);
		mTextX = textX;
		mTextY = textY;
		mTextSize = textSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize fits the size from setViewSize into the parent's limits; until setViewSize
		// is called both values are 0.
		setMeasuredDimension(resolveSize(mViewWidth, widthMeasureSpec), resolveSize(mViewHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mRingStroke);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawArc(mRectF, 0, 360, false, mPaint);
		// The used arc is wider than the grey ring by the used stroke, so it covers the ring's
		// edges where it runs.
		mPaint.setStrokeWidth(mRingStroke + mUsedStroke);
		mPaint.setColor(Color.rgb(0x15, 0x65, 0xC0));
		// Starting at -90 degrees puts the used arc's start at the top, from where it runs
		// clockwise.
		canvas.drawArc(mRectF, -90, mSweepAngle, false, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(mTextSize);
		canvas.drawText(String.format(Locale.ENGLISH, "%d%%", mPercent), mTextX, mTextY, mPaint);
	}
}
