/*
 * Shows a three-page swipeable introduction in full screen, then hands off to the login screen or
 * the main screen depending on whether a token is stored. On creation it also seeds the home index
 * cache with built-in default data when nothing usable is cached. A page-change listener tracks
 * the current page and repaints the dot indicators. On the last page it hides them and posts a
 * delayed message to the handler. The start button on the last page, or a second back press within
 * three seconds, calls goToAcitivty, which opens the next screen and finishes this one.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.valnetix.adapter.MyGuidePagerAdapter;
import cn.d188.valnetix.bean.AdInfo;
import cn.d188.valnetix.bean.Event;
import cn.d188.valnetix.bean.HomeIndexData;
import cn.d188.valnetix.bean.IndexInfo;
import cn.d188.valnetix.util.HomeIndexCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuideActivity extends BaseActivity {

    /**
     * Holds the three inflated page views supplied through MyGuidePagerAdapter; its page-change
     * listener drives the indicator row and the isLastPage flag.
     */
    private ViewPager viewPager;// 页卡内容
    private LinearLayout pageIndicatorLayout;
    /**
     * Dots for pages 0, 1 and 2; only their drawables are swapped, and the views themselves stay
     * in the layout.
     */
    private ImageView pageIndicator0;
    private ImageView pageIndicator1;
    private ImageView pageIndicator2;
    /**
     * Boxed Boolean, null until the first page selection; set true on page 2 and false on the
     * other pages or when the start button is clicked.
     */
    public Boolean isLastPage;
    private Button startButton;
    /**
     * Starts at 0, so the first back press is always more than three seconds after it and is only
     * recorded.
     */
    private long lastBackPressTime = 0;// 上次按返回键的时间
    /**
     * Receives message 1 three seconds after page 2 is selected; it is created with a reference to
     * this activity.
     */
    public Handler handler = new GuideHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 去除导航栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features and the full-screen flag must be set before setContentView adds content,
        // which is why they come before both super.onCreate and the layout call.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        closeTitle();
        setContentView(R.layout.activity_guide);

        // Seeds defaults when there is no cached data at all or when the cached object has no
        // index list; an existing complete cache is left untouched.
        if(null == HomeIndexCache.getCacheHomeIndexData(this)||null == HomeIndexCache.getCacheHomeIndexData(this).getIndex_data()){
            cacheDefaultHomeIndex();
        }

        viewPager = (ViewPager) findViewById(R.id.activity_guide_viewpager);
        // Registered before the adapter is set; every page selection goes through this listener.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        pageIndicatorLayout = (LinearLayout) findViewById(R.id.ll_page_indicator);
        pageIndicator0 = (ImageView) findViewById(R.id.page0);
        pageIndicator1 = (ImageView) findViewById(R.id.page1);
        pageIndicator2 = (ImageView) findViewById(R.id.page2);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Pages are inflated with no parent because the pager adapter attaches them itself; their
        // order in pageViews is the order they appear when swiping.
        View page1 = inflater.inflate(R.layout.guide_page_one, null);
        View page2 = inflater.inflate(R.layout.guide_page_two, null);
        View page3 = inflater.inflate(R.layout.guide_page_three, null);

        // The start button lives inside the third page, so it is looked up on page3 rather than on
        // the activity layout.
        startButton = (Button) page3.findViewById(R.id.guide_page_three_start_btn);
        startButton.setOnClickListener(new StartButtonListener());
        // Two separate listener instances handle clicks and touches; the touch handler returns
        // false, so the click still fires.
        startButton.setOnTouchListener(new StartButtonListener());

        ArrayList<View> pageViews = new ArrayList<View>();
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);

        ArrayList<String> titles = new ArrayList<String>();
        titles.add("tab1");
        titles.add("tab2");
        titles.add("tab3");

        // titles holds one entry per page, in the same order as pageViews.
        MyGuidePagerAdapter myGuidePagerAdapter = new MyGuidePagerAdapter(pageViews, titles);
        viewPager.setAdapter(myGuidePagerAdapter);

    }

    public void goToAcitivty() {
        // An empty or null token means no logged-in user, so login is opened; otherwise the main
        // screen is opened.
        if (TextUtils.isEmpty(UserInfoStore.getInstance().getToken())) {
            openActivity(LoginActivity.class);
        } else {
            openActivity(MainActivity.class);
        }
        // Finishing removes the guide from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Positions outside 0..2 match no case and change nothing.
            switch (position) {
                case 0:
                    isLastPage = false;
                    updateIndicator(0, true);
                    break;
                case 1:
                    isLastPage = false;
                    updateIndicator(1, true);
                    break;
                case 2:
                    isLastPage = true;
                    updateIndicator(2, false);
                    // Every selection of page 2 queues another message, so swiping away and back
                    // queues one more.
                    handler.sendEmptyMessageDelayed(1, 3000);
                    break;
            }
        }

        /**
         * When isShow is false the whole indicator row is hidden, whatever the position. When
         * true, the row is made visible, the dot for position is marked current and its neighbours
         * are reset: position 0 resets dot 1, position 1 resets dots 0 and 2, and position 2
         * resets dot 1.
         */
        private void updateIndicator(int position, boolean isShow) {
            if (isShow) {
                pageIndicatorLayout.setVisibility(View.VISIBLE);
                switch (position) {
                    case 0:
                        pageIndicator0.setImageDrawable(getResources().getDrawable(R.drawable.guide_page_indicator_now));
                        pageIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.guide_page_indicator));
                        break;
                    case 1:
                        pageIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.guide_page_indicator_now));
                        pageIndicator0.setImageDrawable(getResources().getDrawable(R.drawable.guide_page_indicator));
                        pageIndicator2.setImageDrawable(getResources().getDrawable(R.drawable.guide_page_indicator));
                        break;
                    case 2:
                        pageIndicator2.setImageDrawable(getResources().getDrawable(R.drawable.guide_page_indicator_now));
                        pageIndicator1.setImageDrawable(getResources().getDrawable(R.drawable.guide_page_indicator));
                        break;

                    default:
                        break;
                }
            } else {
                pageIndicatorLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a press counts; key repeats and ACTION_UP go straight to
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {// 三秒内再按一次返回键则进入下一页面
            long currentBackPressTime = System.currentTimeMillis();
            // Example: a press at 10000 ms with lastBackPressTime 0 gives a gap over 3000, so the
            // time is stored and the event consumed. A second press at 11500 gives a gap of 1500
            // and falls through to goToAcitivty.
            if (currentBackPressTime - lastBackPressTime > 3 * 1000) {
                lastBackPressTime = currentBackPressTime;
                return true;
            }
            // After switching screens, the event still goes on to super.dispatchKeyEvent.
            goToAcitivty();
        }
        return super.dispatchKeyEvent(event);
    }

    public class StartButtonListener implements View.OnClickListener, View.OnTouchListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.guide_page_three_start_btn) {
                // Cleared before leaving, so the flag no longer reports the last page.
                isLastPage = false;
                goToAcitivty();
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only the start button is handled: ACTION_DOWN switches its text to the pressed size
            // and ACTION_UP back to the released size, both read from dimension resources and
            // applied in raw pixels.
            if (view.getId() == R.id.guide_page_three_start_btn) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.page_btn_event_up));
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.page_btn_event_down));
                }
            }
            // Returning false leaves the event unconsumed, so the button keeps its normal press
            // handling and onClick still runs.
            return false;
        }
    }

    /**
     * Builds a complete HomeIndexData with money "0.00", one event, eleven index entries and two
     * ads, then stores it through HomeIndexCache. The cache check in onCreate then finds data on
     * later launches.
     */
    private void cacheDefaultHomeIndex(){
        HomeIndexData homeIndexData = new HomeIndexData();
        homeIndexData.setMoney("0.00");
        Event event = new Event();
        event.setId(1);
        event.setName(getString(R.string.wealth_plan_title));
        event.setMoney("100.00");
        event.setIcon("http://app.example/img/active_index.png");
        event.setUrl("");
        event.setType(1);
        event.setClick(true);
        event.setIs_join(false);

        // Entries keep the order they are added in; indexInfo gets a fresh object before each
        // block, so earlier entries are not overwritten.
        List<IndexInfo> list = new ArrayList<IndexInfo>();
        IndexInfo indexInfo = new IndexInfo();
        indexInfo.setClick(true);
        indexInfo.setIcon("http://app.example/img/1.png");
        indexInfo.setName(getString(R.string.QianFubao));
        indexInfo.setType(1);
        indexInfo.setRight_tip(false);
        indexInfo.setUrl("");
        list.add(indexInfo);
        indexInfo = new IndexInfo();
        indexInfo.setClick(true);
        indexInfo.setIcon("http://app.example/img/2.png");
        indexInfo.setName(getString(R.string.Mall));
        indexInfo.setType(0);
        indexInfo.setUrl("http://mall.example/home/home");
        indexInfo.setRight_tip(true);
        list.add(indexInfo);
        indexInfo = new IndexInfo();
        indexInfo.setClick(true);
        indexInfo.setIcon("http://app.example/img/3.png");
        indexInfo.setName(getString(R.string.transfer));
        indexInfo.setType(2);
        indexInfo.setUrl("");
        indexInfo.setRight_tip(false);
        list.add(indexInfo);
        indexInfo = new IndexInfo();
        indexInfo.setClick(true);
        indexInfo.setIcon("http://app.example/img/9.png");
        indexInfo.setName(getString(R.string.main_m_phone_recharge));
        indexInfo.setType(8);
        indexInfo.setRight_tip(true);
        indexInfo.setUrl("");
        list.add(indexInfo);
        indexInfo = new IndexInfo();
        indexInfo.setClick(true);
        indexInfo.setIcon("http://app.example/img/icon_kefu.png");
        indexInfo.setName(getString(R.string.my_service_title));
        indexInfo.setType(16);
        indexInfo.setRight_tip(true);
        indexInfo.setUrl("");
        list.add(indexInfo);
        // This entry and the next carry type -1 with an empty name, icon and URL, and are not
        // clickable.
        indexInfo = new IndexInfo();
        indexInfo.setClick(false);
        indexInfo.setIcon("");
        indexInfo.setName("");
        indexInfo.setType(-1);
        indexInfo.setUrl("");
        indexInfo.setRight_tip(false);
        list.add(indexInfo);
        indexInfo = new IndexInfo();
        indexInfo.setClick(false);
        indexInfo.setIcon("");
        indexInfo.setName("");
        indexInfo.setType(-1);
        indexInfo.setUrl("");
        indexInfo.setRight_tip(false);
        list.add(indexInfo);
        indexInfo = new IndexInfo();
        indexInfo.setIcon("http://app.example/img/icon_question.png");
        indexInfo.setName(getString(R.string.message_question_title));
        indexInfo.setType(17);
        indexInfo.setClick(true);
        indexInfo.setRight_tip(false);
        indexInfo.setUrl("");
        list.add(indexInfo);
        indexInfo = new IndexInfo();
        indexInfo.setClick(true);
        indexInfo.setIcon("http://app.example/img/icon_bill.png");
        indexInfo.setName(getString(R.string.bill_title));
        indexInfo.setType(18);
        indexInfo.setUrl("");
        indexInfo.setRight_tip(false);
        list.add(indexInfo);
        indexInfo = new IndexInfo();
        indexInfo.setClick(true);
        indexInfo.setIcon("http://app.example/img/icon_yinghuazhiying.png");
        indexInfo.setName(getString(R.string.yhzy));
        indexInfo.setType(13);
        indexInfo.setUrl("");
        indexInfo.setRight_tip(false);
        list.add(indexInfo);
        // The last entry has type -2, an icon but no name, and is not clickable.
        indexInfo = new IndexInfo();
        indexInfo.setClick(false);
        indexInfo.setIcon("http://app.example/img/point.png");
        indexInfo.setName("");
        indexInfo.setType(-2);
        indexInfo.setRight_tip(false);
        indexInfo.setUrl("");
        list.add(indexInfo);

        homeIndexData.setIndex_data(list);
        List<AdInfo> lstAd = new ArrayList<AdInfo>();
        // Same pattern as the index list: ad is replaced by a new object before the second ad is
        // filled in.
        AdInfo ad = new AdInfo();
        ad.setName(getString(R.string.home_test));
        ad.setImgurl("http://images.example/upload/brand/201510/53309264e716d93ba4ec7a01f2087ee3.png");
        ad.setType(0);
        ad.setLinkurl("");
        lstAd.add(ad);
        ad = new AdInfo();
        ad.setName(getString(R.string.home_test));
        ad.setImgurl("http://images.example/upload/brand/201510/2174ee1afe04befdf27aa178dae613f7.png");
        ad.setType(1);
        ad.setLinkurl("");
        lstAd.add(ad);
        homeIndexData.setAd_data(lstAd);
        homeIndexData.setEvent(event);
        // Written only after index data, ads and event are all attached, so this method never
        // caches a partly built object.
        HomeIndexCache.setCacheHomeIndex(this,homeIndexData);
    }
}
