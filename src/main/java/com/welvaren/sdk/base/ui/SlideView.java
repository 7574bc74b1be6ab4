/*
 * Builds a swipeable list row: a white content area 48dp high followed on the right by a
 * fixed-width action area that shows either "delete" or, in bind mode, "bind". The view does not
 * handle touches itself. The owner passes events to handleTouch, which scrolls the row left to
 * reveal the action area, and on release a Scroller snaps it fully open or closed. computeScroll
 * steps that animation frame by frame. A touch with few MOVE events is reported to the
 * SlideListener as a click.
 */
package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.listener.SlideListener;

public class SlideView extends LinearLayout {
    private Context context;
    private SlideListener listener;

    private LinearLayout contentLayout;
    private RelativeLayout actionArea;
    private TextView actionLabel;
    private Scroller scroller;

    /**
     * Used only through DrawableLoader.dp, both as the action area's width and as the maximum
     * scroll offset.
     */
    private int actionWidth = 80;  //dp

    /**
     * Position from the previous event, stored at the end of every handleTouch call, so each MOVE
     * delta is measured from the event before it.
     */
    private int lastX = 0;
    private int lastY = 0;

    private boolean canClick = true;
    private boolean isBindMode;

    /**
     * Reset on each DOWN and counted up on each MOVE to tell taps from drags.
     */
    private int moveCount;

    /**
     * Bind mode: rowWidth is the full row width in pixels, and swiping is disabled.
     */
    public SlideView(SlideListener listener, Context context, int rowWidth) {
        super(context);
        this.listener = listener;
        init(rowWidth,true);
    }

    public SlideView(SlideListener listener, Context context) {
        super(context);
        this.listener = listener;
        init(0,false);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(0,false);
    }

    private void init(int width, boolean isBindMode) {
        this.isBindMode = isBindMode;
        context = getContext();
        scroller = new Scroller(context);

        setOrientation(LinearLayout.HORIZONTAL);

        contentLayout = new LinearLayout(context);
        contentLayout.setBackgroundColor(Color.WHITE);
        // In bind mode the content width is rowWidth minus the action width, so both parts
        // together fill the row. For example, 1080 px minus a 240 px action area leaves 840 px.
        // Otherwise the content fills the parent and pushes the action area off-screen, where only
        // scrolling reveals it.
        FrameLayout.LayoutParams contentParam = new FrameLayout.LayoutParams(isBindMode ? width - DrawableLoader.dp(actionWidth) : FrameLayout.LayoutParams.FILL_PARENT, DrawableLoader.dp(48.0F));
        addView(contentLayout, contentParam);




        actionArea = new RelativeLayout(context);
        FrameLayout.LayoutParams actionAreaParams = new FrameLayout.LayoutParams(DrawableLoader.dp(actionWidth), FrameLayout.LayoutParams.FILL_PARENT);

        actionArea.setGravity(Gravity.CENTER);

        actionLabel = new TextView(context);
        actionLabel.setGravity(Gravity.CENTER);
        actionLabel.setTextColor(Color.WHITE);

        Drawable icon;
        // Icon bounds are set explicitly because setCompoundDrawables draws a drawable using its
        // own bounds.
        if (isBindMode){
            actionArea.setBackgroundDrawable(DrawableLoader.load("account_temper_bg.png"));
            actionLabel.setText(LocalizedStrings.get("绑定"));
            icon = DrawableLoader.load("account_temp_bind.png");
            icon.setBounds( 0, 0, DrawableLoader.dp(40.0F), DrawableLoader.dp(15.0F));

        }else {
            actionArea.setBackgroundColor(0xFF333333);
            actionLabel.setText(LocalizedStrings.get("删除"));
            icon = DrawableLoader.load("account_4399_del.png");
            icon.setBounds( 0, 0, DrawableLoader.dp(40.0F), DrawableLoader.dp(35.0F));

        }
        actionLabel.setCompoundDrawables(icon, null, null, null);

        actionArea.addView(actionLabel);
        addView(actionArea, actionAreaParams);
    }

    public ViewGroup getActionArea(){
        return actionArea;
    }

    public void addContentView(View view){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,DrawableLoader.dp(48.0F));
        contentLayout.addView(view,params);
    }

    /**
     * Animates back only when the row is scrolled open.
     */
    public void closeMenu(){
        int x = getScrollX();
        if (x != 0){
            smoothScrollTo(0,0);
        }
    }

    public void handleTouch(MotionEvent event){
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollx = this.getScrollX();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                moveCount = 0;
                // A new DOWN stops a running snap, so the finger takes over from the current
                // offset.
                if (!scroller.isFinished()){
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveCount++;

                canClick = false;

                // In bind mode the row never scrolls, and MOVE events only count toward the tap
                // test.
                if (!isBindMode){
                    int dx = x - lastX;
                    int dy = y - lastY;
                    int newscrollx = scrollx - dx;
                    // Scrolls only for mostly horizontal motion (|dx| ≥ 2|dy|). dx=-10, dy=4
                    // scrolls; dx=-10, dy=6 does not. Moving left gives a negative dx and raises
                    // scrollX, and the result is clamped between 0 and the action width.
                    if (Math.abs(dx) >= 2* Math.abs(dy) && dx != 0) {
                        if (newscrollx<0) {
                            newscrollx = 0;
                        }else if (newscrollx > DrawableLoader.dp(actionWidth)) {
                            newscrollx = DrawableLoader.dp(actionWidth);
                        }
                        scrollTo(newscrollx, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Snaps open only past 75% of the action width. With 240 px, scrollX 181 opens and
                // 180 closes. In bind mode scrollX stays 0, so the row always snaps shut.
                smoothScrollTo(scrollx - DrawableLoader.dp(actionWidth) * 0.75 > 0 ? DrawableLoader.dp(actionWidth) : 0, 0);
                // Fewer than 5 MOVE events count as a tap. A view built from the AttributeSet
                // constructor has no listener, so its taps go nowhere.
                if (moveCount < 5 && listener != null){
                    listener.onClick(this);
                }
                break;
            default:

                break;
        }
        // Also updated on DOWN, so the first MOVE delta starts from the touch-down point.
        lastX = x;
        lastY = y;
    }

    private void smoothScrollTo(int destX,int destY){
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // The duration is 3 ms per pixel: a full 240 px snap takes 720 ms, and a zero delta takes
        // no time.
        scroller.startScroll(scrollX,0,delta,0, Math.abs(delta) *3);
        // Requests a redraw so that computeScroll begins stepping the scroller.
        contentLayout.invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame advances the scroller and applies its position. postInvalidate schedules the
        // next frame until computeScrollOffset reports the animation finished.
        if (scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(),scroller.getCurrY());
            postInvalidate();
        }
    }
}
