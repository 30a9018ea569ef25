/*
 * Base class for click handlers that debounce. A subclass puts its work in onMultiClick, and
 * onClick decides whether to call it.
 */
package com.elredor.seniorfriends.util;

import android.view.View;

/**
 * Drops a click that comes within one second of the last one that passed. The first click always
 * passes.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * -1 marks that no click has happened yet. The state belongs to one listener instance, so one
     * instance shared by several views debounces all of them together.
     */
    private long lastClickTime = -1;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // Example with times in ms after the first click: the clicks at 0, 600 and 1200. 600 is
        // dropped because 600 < 1000, and 1200 passes because it is measured from 0, the last
        // click that passed.
        if (lastClickTime == -1 || curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
