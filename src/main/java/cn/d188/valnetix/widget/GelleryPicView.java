/*
 * Shows a banner carousel. The constructor inflates a layout holding an AutoScrollViewPager and a
 * row of dots, and setFocusPic replaces the ad list, rebuilds the adapter and dots through
 * initPager, then restarts automatic scrolling. With more than one ad, the adapter reports
 * Integer.MAX_VALUE pages, maps each pager position onto at most five ads by modulo, and caches
 * one inflated view per position. Tapping an image passes that ImageView, tagged with its AdInfo,
 * to the ItemClickListener. Of the ApiCallback methods, only the response-error one acts: it
 * resets the list to a single placeholder item.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.valnetix.R;
import cn.d188.valnetix.bean.AdInfo;
import cn.d188.valnetix.net.ApiManager;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片轮播组合组件<br>
 */

public class GelleryPicView extends RelativeLayout implements ApiManager.ApiCallback {
    /**
     * 1.1 轮播Viewpager
     */
    public AutoScrollViewPager viewPager;
    /**
     * 1.2 轮播索引小圆点
     */
    private ViewGroup dotContainer;
    /**
     * 3.1 轮播条目数据列表
     */
    List<AdInfo> adList = new ArrayList<AdInfo>();
    /**
     * 3.2 复制轮播条目数据列表
     */
    List<AdInfo> adListCopy = new ArrayList<AdInfo>();
    /**
     * 4.1 viewPager(mViewPager)中页卡的数量
     */
    int pageCount = 1;
    /**
     * 根View
     */
    private View rootView;
    /**
     * 当前dot圆点
     */
    private ImageView currentDot;
    /**
     * 索引小圆点,小圆点播放指示用
     */
    ImageView[] dots;
    // 点击事件回调
    private ItemClickListener callback;
    // 页面逻辑适配器
    private PagerImageAdapter adapter = null;
    // 上下文对象
    private Context context;
    private int bannerId = 3305;
    OnPageClickListener pageClickListener;

    // 点击事件接口类
    public static interface ItemClickListener {
        public abstract void setClick(View v);
    }

    /**
     * Only the two-argument constructor inflates the layout and assigns viewPager and
     * dotContainer; this one leaves them null.
     */
    public GelleryPicView(Context context) {
        super(context);
    }

    public GelleryPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Inflating with attachToRoot false and then calling addView makes the inflated layout a
        // single child of this view. initListData then leaves one placeholder item until real data
        // arrives.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_main_rolling_pic, this, false);
        viewPager = (AutoScrollViewPager) rootView.findViewById(R.id.vp_images);
        dotContainer = (ViewGroup) rootView.findViewById(R.id.ll_imageposition);

        this.addView(rootView);
        initListData();
    }

    /**
     * 刷新适配器
     */
    public void notifyView() {
        // adapter is created only in initPager, so this method and clearData need setFocusPic to
        // have run first.
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化viewpager<br>
     * 无预设小圆点<br>
     * 轮播图片移除索引小圆点
     */
    private void initPager() {
        // 根据数据设置viewPager页卡个数
        pageCount = adList.size() <= 5 ? adList.size() : 5;
        // 缓存索引小圆点的数量
        dots = new ImageView[adList.size()];

        // A new adapter is made on each call, so its view cache starts empty. Example: 8 ads give
        // pageCount 5 and a dots array of length 8 with only the first five slots filled, and only
        // ads 0 to 4 are ever displayed.
        adapter = null;
        adapter = new PagerImageAdapter(context);
        viewPager.setAdapter(adapter);

        // 移除所有索引小圆点
        dotContainer.removeAllViewsInLayout();

        // 只有一页只显示一个图片,不设置索引小圆点
        if (pageCount != 1) {
            // 添加小圆点，默认第一页选中
            for (int i = 0; i < pageCount; i++) {
                // Each dot is 6 dp square with a 2 dp margin on each side, and only the first
                // starts with the selected drawable.
                currentDot = new ImageView(context);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dip2Px(getContext(), 6), AppUtils
                        .dip2Px(getContext(), 6));
                params.setMargins(AppUtils.dip2Px(getContext(), 2), 0, AppUtils.dip2Px(getContext(), 2), 0);

                currentDot.setLayoutParams(params);

                dots[i] = currentDot;
                if (i == 0) {
                    dots[i].setBackgroundResource(R.drawable.main_head_rolling_round_selected);
                } else {
                    dots[i].setBackgroundResource(R.drawable.main_head_rolling_round_none);
                }
                dotContainer.addView(dots[i]);
            }

            // The page change listener is registered only when pageCount is not 1; a single page
            // gets neither dots nor listener.
            viewPager.setOnPageChangeListener(new GalleryPageChangeListener(this));
        }
    }

    /**
     * 初始化默认数据(一条空的轮播条目)
     */
    public void initListData() {
        // The single empty AdInfo gives getCount a value of 1, and it keeps startAutoScroll from
        // starting the pager.
        adList.clear();
        AdInfo adInfo = new AdInfo();
        adList.add(adInfo);
    }

    /**
     * 清空轮播栏内容
     */
    public void clearData() {
        // getCount becomes 0 here, while pageCount keeps its old value until the next setFocusPic.
        adList.clear();
        adapter.notifyDataSetChanged();
    }

    public void setFocusPic(List<AdInfo> list) {

        // 禁用自动滚动
        stopAutoScroll();

        // stopAutoScroll was called before this replacement, so its size check saw the old list,
        // the one that decided whether scrolling had started.
        adList.clear();
        adList.addAll(list);

        adListCopy.clear();
        adListCopy.addAll(adList);

        initPager();

        // 设置循环时间间隔
        viewPager.setInterval(3600);
        // 开始自动滚动
        startAutoScroll();
    }

    /**
     * 开始自动滚动
     */
    public void startAutoScroll() {
        // With zero or one item there is no endless paging, so the pager is neither started nor
        // stopped.
        if (adList.size() > 1) {
            viewPager.startAutoScroll();
        }
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        if (adList.size() > 1) {
            viewPager.stopAutoScroll();
        }
    }

    public void setOnPageChangeClickListerner(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public static interface OnPageClickListener {
        public void onPageClick(int position);
    }

    /**
     * 自定义adapter处理数据
     */
    class PagerImageAdapter extends PagerAdapter implements OnClickListener {
        LayoutInflater inflater;
        private Map<Integer, View> viewCache = new HashMap<Integer, View>();
        DisplayImageOptions displayOptions;
        protected ImageLoader imageLoader = ImageLoader.getInstance();

        public PagerImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
        }

        /**
         * Translation position to display.
         *
         * @param collection ViewPager
         * @param position int
         * @return View
         */
        @Override
        public Object instantiateItem(View collection, int position) {
            int index;
            // Positions beyond the ad count wrap around; for example, with pageCount 3, position 7
            // gives index 1.
            if (position >= pageCount) {
                index = position % pageCount;
            } else {
                index = position;
            }

            // Views are cached by pager position rather than ad index, so two positions showing
            // the same ad each get their own view.
            if (viewCache.get(position) == null) {
                View adImage = inflater.inflate(R.layout.gellery_item, null);
                // The image is filled in unless the list holds exactly one item whose image URL is
                // "1"; in that case the inflated layout is shown as is.
                if (adList.size() != 1 || !(adList.get(0).getImgurl().equals("1"))) {
                    // adImage get AdInfo object
                    AdInfo adInfo = adList.get(index);
                    // set Image
                    final ImageView imageView = (ImageView) adImage.findViewById(R.id.image);
                    imageView.setTag("" + adList.get(index).getImgurl());
                    if (!TextUtils.isEmpty(adList.get(index).getImgurl()) &&
                            (adList.get(index).getImgurl().contains("http://")
                                    || adList.get(index).getImgurl().contains("https://"))) {
                        this.imageLoader.displayImage("" + adList.get(index).getImgurl(), imageView,
                                displayOptions);
                    }
                    // The URL tag is replaced by the AdInfo, so the click listener can read the ad
                    // from the clicked view.
                    imageView.setTag(adInfo);
                    imageView.setOnClickListener(this);
                }
                // A new or cached view is removed from the pager before being added, because
                // addView throws for a view that already has a parent.
                viewCache.put(position, adImage);
            }
            // push view
            ((ViewPager) collection).removeView(viewCache.get(position));
            ((ViewPager) collection).addView(viewCache.get(position));

            return viewCache.get(position);
        }

        /**
         * More than one ad gives Integer.MAX_VALUE pages, so swiping never reaches an end;
         * otherwise the count is the real size, 0 or 1.
         */
        @Override
        public int getCount() {
            /**设置图片无限循环*/
            return adList.size() > 1 ? Integer.MAX_VALUE : adList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Dropping the cache entry means that a later instantiateItem for this position inflates
         * the view and loads its image again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewCache.remove(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Nothing is saved, and restoreState ignores its input, so after restoration the pager
         * starts with no adapter state.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until setCallback supplies a listener.
            if (callback != null) {
                callback.setClick(v);
            }
        }

    }

    public void setCallback(ItemClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void doStuffWithNoLogin(ApiRequest request, String message) {

    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse result, String message) {

    }

    @Override
    public void doStuffWithResponseError(ApiRequest request, String message) {
        // A failed request resets the list to the placeholder but does not rebuild the adapter or
        // the dots.
        initListData();
    }

    @Override
    public void doStuffWithResponseErrorData(ApiRequest request, Throwable error) {
    }

    @Override
    public void doStuffWithResponseErrorTime(ApiRequest request) {
    }

    @Override
    public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {
    }

}
