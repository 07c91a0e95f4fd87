// Stand-in for ViewPagerIndicator's PageIndicator (com.viewpagerindicator), served only as an apklib.
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);
}
