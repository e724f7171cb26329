/*
 * When run, sets the pager's scroll state to 0 and only then calls populate on it.
 */
package cn.d188.valnetix.widget;

class PagerScrollRunnable implements Runnable {
    final UnOffScreenViewPager pager;

    PagerScrollRunnable(UnOffScreenViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public void run() {
        // 0: 空闲状态
        pager.setScrollState(0);
        pager.populate();
    }
}
