package com.welvaren.sdk.base.listener;

import com.welvaren.sdk.base.ui.SlideView;

/**
 * A tap on a SlideView row (fewer than 5 moves between press and release).
 */
public interface SlideListener {
    void onClick(SlideView view);
}
