/*
 * Custom view that draws a pill-shaped badge with centered text in its top-right corner. Each
 * setter updates a paint or the size and calls invalidate so onDraw repaints. The pill is
 * badgeSize pixels tall and as wide as the text plus badgeSize, aligned to the view's right edge.
 * Nothing is drawn while the text is empty.
 */
package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 图标右上角的小角标 (圆角底色加文字, 如 "+5%").
 */
public class BadgeView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Defaults to 0, so until setBadgeSize is called the pill has no height and square corners.
     */
    private int badgeSize;
    private String badgeText = "";

    public BadgeView(Context context) {
        super(context);
        bgPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 角标高度 (px) */
    public void setBadgeSize(int px) {
        badgeSize = px;
        invalidate();
    }

    public void setBadgeColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setBadgeTextSize(int px) {
        textPaint.setTextSize(px);
        invalidate();
    }

    public void setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setBadgeText(String text) {
        // Turning null into "" lets onDraw call length() without a null check and skip drawing.
        badgeText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeText.length() == 0) {
            return;
        }
        // For example, text measuring 30px with badgeSize 20 gives a 50 by 20 rect that ends at
        // the right edge.
        float width = textPaint.measureText(badgeText) + badgeSize;
        rect.set(getWidth() - width, 0, getWidth(), badgeSize);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, badgeSize / 2f, badgeSize / 2f, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down and centers the glyphs on the rect's center.
        canvas.drawText(badgeText, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
