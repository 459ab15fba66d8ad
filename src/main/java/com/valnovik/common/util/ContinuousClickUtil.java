/*
 * Counts rapid taps on one view and reports them to a listener. Each tap within 800 ms of the
 * previous one adds to a running count, and reaching maxTimes fires a separate callback and
 * restarts the count. The constructors and chained setters only store settings; nothing is
 * attached until click() installs the view's OnClickListener, replacing any it had.
 */
package com.valnovik.common.util;

import android.view.View;

/****
 * 快速点击事件
 */
public class ContinuousClickUtil {
    /**
     * 点击次数
     */
    private int num = 0;
    /**
     * 点击时间
     */
    private long time_old = 0;
    private long time_new = 0;

    /**
     * Threshold for clickMaxTimes; it is read on each tap, so changing it after click() still
     * takes effect.
     */
    private int maxTimes=3;
    private View view;

    public interface ContinuousClickListener {
        /**
         * 点击次数
         * @param num
         */
        void clickTimes(int num);

        /**
         * 达到点击最大值
         * @param num
         */
        void clickMaxTimes(int num);


    }
    public ContinuousClickListener continuousClickListener;

    public ContinuousClickUtil(View view) {
        this.view=view;
    }


    public ContinuousClickUtil(View view,int maxTimes) {
        this.view=view;
        this.maxTimes=maxTimes;
    }

    public ContinuousClickUtil setMaxTimes(int maxTimes){
        this.maxTimes=maxTimes;
        return this;
    }

    public ContinuousClickUtil setContinuousClickListener(ContinuousClickListener continuousClickListener){
        this.continuousClickListener=continuousClickListener;
        return this;
    }

    public void click(ContinuousClickListener continuousClickListener){
        this.continuousClickListener=continuousClickListener;
        click();
    }

    public void click(){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time_new = System.currentTimeMillis();
                // time_old starts at 0, so the first tap always resets num to 1. Example with
                // maxTimes 3: taps at t, t+500 and t+1000 ms give counts 1, 2 and 3, then fire
                // clickMaxTimes(3) and set num back to 1, so a tap at t+1300 reports 2.
                if (time_new - time_old < 800) {
                    num++;
                } else {
                    num = 1;
                }
                time_old = time_new;
                if (null != continuousClickListener) {
                    continuousClickListener.clickTimes(num);
                }
                if (num >= maxTimes) {
                    if (null!=continuousClickListener) {
                        continuousClickListener.clickMaxTimes(num);
                    }
                    num = 1;
                }
            }
        });
    }
}
