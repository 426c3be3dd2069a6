/*
 * Stand-in for the old AdMob SDK, which no registry serves: a plain banner-sized view that
 * serves no ads.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private final AdSize mSize;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
        mSize = size;
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(getDefaultSize(Math.round(mSize.getWidth() * density), widthMeasureSpec),
                Math.round(mSize.getHeight() * density));
    }

    /**
     * Requests nothing here, where the SDK's view fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
