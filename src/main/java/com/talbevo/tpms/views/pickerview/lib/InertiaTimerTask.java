/*
 * Runs the fling of a WheelView as a repeating timer step: each run moves the wheel's totalScrollY
 * by the current velocity, slows it, and posts message 1000 to the wheel's handler. Once the speed
 * falls to 20 or below it cancels the timer and posts message 2000 instead. For a non-looping
 * wheel it also holds the scroll between the first and last item.
 */
package com.talbevo.tpms.views.pickerview.lib;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    /** Inertia velocity */
    private float scrollVelocity;
    private final WheelView loopView;
    private final float velocityY;

    InertiaTimerTask(WheelView loopView, float velocityY) {
        this.loopView = loopView;
        this.velocityY = velocityY;
        // Integer.MAX_VALUE marks the velocity as not yet set; the first run clamps velocityY to
        // plus or minus 2000 and stores it.
        scrollVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if(scrollVelocity == Integer.MAX_VALUE) {
            if(Math.abs(velocityY) > 2000F) {
                if(velocityY > 0.0F){
                    scrollVelocity = 2000F;
                } else{
                    scrollVelocity = -2000F;
                }
            } else{
                scrollVelocity = velocityY;
            }
        }
        if(Math.abs(scrollVelocity) >= 0.0F && Math.abs(scrollVelocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Velocity divided by 100 gives pixels per run: 2000 moves 20 px, and anything under 100
        // moves 0 px after truncation.
        int dy = (int) ((scrollVelocity * 10F) / 1000F);
        loopView.totalScrollY -= dy;
        if(!loopView.isLoop){
            float itemHeight = loopView.itemHeight;
            float top = -loopView.initPosition * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            double scrollY = loopView.totalScrollY;
            double margin = itemHeight * 0.3;
            // Within 0.3 of an item from an end, that limit is moved to the position before this
            // step, so the check below clamps there.
            if(scrollY - margin < top){
                top = loopView.totalScrollY + dy;
            } else if(loopView.totalScrollY + margin > bottom){
                bottom = loopView.totalScrollY + dy;
            }
            if(loopView.totalScrollY <= top){
                // After clamping at an end, the velocity 40 decays to 20 in this same run, so the
                // next run stops the fling.
                scrollVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if(loopView.totalScrollY >= bottom){
                loopView.totalScrollY = (int) bottom;
                scrollVelocity = -40F;
            }
        }
        // Speed drops by 20 per run toward zero: 2000 moves for 99 runs and stops on the 100th.
        if(scrollVelocity < 0.0F){
            scrollVelocity += 20F;
        } else{
            scrollVelocity -= 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
