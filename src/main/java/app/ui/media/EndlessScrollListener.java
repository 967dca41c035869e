package app.ui.media;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class EndlessScrollListener implements ViewPager.OnPageChangeListener {

    private final FragmentPagerAdapter adapter;
    private int maxPageRequested = 1;
    private int currentPage = 1;

    public EndlessScrollListener(FragmentPagerAdapter adapter) {
        this.adapter = adapter;

        // Checks position 0 at construction, so a list where adapter.getCount() is 5 asks for more at
        // once.
        if(isNearEnd(0)) {
            onLoadMore(maxPageRequested);
        }
    }

    /**
     * True only when position equals adapter.getCount() minus 5 and the next page number exceeds
     * maxPageRequested. That new page number is then recorded, so the same page is never requested
     * twice.
     */
    private boolean isNearEnd(int position) {
        if(position == adapter.getCount() - 5){
            int newPageRequested = currentPage + 1;

            if(maxPageRequested < newPageRequested) {
                maxPageRequested = newPageRequested;
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        if(isNearEnd(position)) {
            onLoadMore(maxPageRequested);
        }
    }

    public abstract void onLoadMore(int page);
}
