/*
 * Eases a WheelView by a fixed pixel offset, moving a tenth of the remaining distance per timer
 * run and posting message 1000 to the wheel's handler after each move. It cancels the timer and
 * posts 3000 once one pixel or less remains, or when a non-looping wheel would reach its first or
 * last item.
 */
package com.talbevo.tpms.views.pickerview.lib;

import java.util.TimerTask;

final class SmoothScrollTimerTask extends TimerTask {
    private int realTotalOffset;
    private int realOffset;
    private int offset;
    private final WheelView loopView;

    SmoothScrollTimerTask(WheelView loopView, int offset) {
        this.loopView = loopView;
        this.offset = offset;
        // MAX_VALUE means the remaining distance is not loaded yet; the first run copies offset
        // into it.
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    @Override
    public final void run() {
        if(realTotalOffset == Integer.MAX_VALUE){
            realTotalOffset = offset;
        }
        realOffset = (int) (realTotalOffset * 0.1F);
        // A step truncated to 0 becomes one pixel in the offset's direction. Example: 50 remaining
        // steps 5, then 4 of 45, and below 10 remaining each run moves 1.
        if(realOffset == 0){
            if(realTotalOffset < 0){
                realOffset = -1;
            } else{
                realOffset = 1;
            }
        }
        if(Math.abs(realTotalOffset) <= 1){
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;
            if(!loopView.isLoop){
                float itemHeight = loopView.itemHeight;
                float top = -loopView.initPosition * itemHeight;
                float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
                if(loopView.totalScrollY <= top || loopView.totalScrollY >= bottom){
                    // The step is undone so the wheel stays inside its first and last item before
                    // stopping.
                    loopView.totalScrollY = loopView.totalScrollY - realOffset;
                    loopView.cancelFuture();
                    loopView.handler.sendEmptyMessage(3000);
                    return;
                }
            }
            loopView.handler.sendEmptyMessage(1000);
            realTotalOffset = realTotalOffset - realOffset;
        }
    }
}
