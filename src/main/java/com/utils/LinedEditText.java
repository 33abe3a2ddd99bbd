/*
 * Draws ruled lines behind the text before the normal EditText drawing, in a light grey-blue
 * stroke.
 */
package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The note editor: an EditText that rules a line under each line of its text, like lined paper.
 */
public class LinedEditText extends EditText {

	private final Paint paint = new Paint();

	public LinedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF90A4AE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int lineHeight = getLineHeight();
		// Rules the larger of the text's line count and the number of lines that fit the view's
		// height. A short note still fills the view with rules, and a long one gets one rule per
		// line.
		int lines = Math.max(getLineCount(), getHeight() / lineHeight);
		// The first line's baseline; each rule sits one pixel below a baseline and steps down by
		// the line height.
		int baseline = getLineBounds(0, null);
		for (int i = 0; i < lines; i++) {
			int y = baseline + i * lineHeight + 1;
			canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
		}
		// Runs after the rules, so the text is painted over them.
		super.onDraw(canvas);
	}
}
