/*
 * Shows a paged list of message notifications, requesting pages through ApiRequests and receiving
 * them in the BaseActivity result and error callbacks that update the adapter and the empty-state
 * TipsLayout. The fields page and hasMore are shared by onRefresh, onLoadMore and those callbacks:
 * page is advanced before a request and rolled back if it fails. Tapping an item opens
 * MessageNotifyDetailActivity with the item's id, and a RESULT_OK from that screen marks the
 * clicked item as read.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.valnetix.R;
import cn.valnetix.adapter.MessageNotifyAdapter;
import cn.d188.valnetix.bean.MessageNotifyData;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataArrayResponse;
import cn.d188.valnetix.widget.TipsLayout;
import cn.d188.valnetix.widget.XListView;

/**
 * 消息通知列表
 *
 */
public class MessageNotificationActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.XListViewListener {
	private MessageNotifyAdapter adapter;
	private XListView xListView;
	private TipsLayout tipsLayout;
	private View lineBg;
	/**
	 * Becomes true when a page comes back with exactly pageSize items, or when initLoadingData
	 * reloads page 1; loadMessages sends its negation as the request's last argument.
	 */
	private boolean hasMore = false;
	/**
	 * One-based page number. onLoadMore raises it before requesting, and every error callback
	 * lowers it when above 1, so a failed page is asked for again: page 3 fails, page drops to 2,
	 * and the next load-more requests 3 again.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Remembered on click so that onActivityResult can mark the same item read; it holds only the
	 * most recently clicked item.
	 */
	private MessageNotifyData selectedNotify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_notification);
		// initViews must run first, because initList uses the xListView it looks up. The
		// adapter must exist before loadMessages, since the result callbacks write to it.
		initViews();
		initList();
		loadMessages();
	}

	private void initList() {
		adapter = new MessageNotifyAdapter(this);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
	}

	private void initViews() {
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
		setLeftTitle(this.getResources().getString(R.string.message_notify_title));
		xListView = (XListView) findViewById(R.id.xlist_item);
		lineBg = findViewById(R.id.line_bg);
		tipsLayout = (TipsLayout) findViewById(R.id.tipslayout);
		xListView.setVisibility(View.VISIBLE);
		xListView.setDividerHeight(0);
		View view = LayoutInflater.from(MessageNotificationActivity.this).inflate(R.layout.myfootview, null);
		// The footer is added here, before initList sets the adapter.
		xListView.addFooterView(view);
		xListView.requestFocus();
	}

	@Override
	public void onRefresh() {
		// Resets the paging state and empties the list before page 1 is fetched again.
		// Pull-to-load is turned back on because a short last page turned it off.
		page = 1;
		hasMore = false;
		adapter.removeAll();
		adapter.notifyDataSetChanged();
		xListView.setPullLoadEnable(true);
		// onRefresh has just set page to 1 and hasMore to false, so this call always sends a
		// request here.
		initLoadingData();
		// Stops the refresh indicator without waiting for the reply; the result and error
		// callbacks also stop it.
		xListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadMessages();
	}

	public void initLoadingData() {
		if (!hasMore && page == 1) {
			loadMessages();
			// Set after the request is built, so loadMessages still sends true as its last
			// argument for this reload.
			hasMore = true;
		}
	}

	private void loadMessages() {
		ApiRequests.getInstance(this).getMessageNotifyList(this, "LooseDetailActivity", pageSize, page,
				!hasMore);
	}

	@Override
	public void doStuffWithResult(ApiRequest apiRequest, ApiResponse response, String objResponse) {
		super.doStuffWithResult(apiRequest, response, objResponse);
		// Both indicators are stopped whichever gesture started the request.
		xListView.stopLoadMore();
		xListView.stopRefresh();
		if (response != null) {
			// The cast assumes the reply to this request is a DataArrayResponse.
			DataArrayResponse pageResponse = (DataArrayResponse) response;
			if (pageResponse != null && pageResponse.getData().size() > 0) {
				tipsLayout.setVisibility(View.GONE);
				// Page 1 replaces the list instead of appending to it, so a refresh does not show
				// items twice.
				if (page == 1) {
					adapter.removeAll();
				}
				// A full page (20 items) means more may follow. A shorter one, for example 7
				// items, turns pull-to-load off, while hasMore keeps its earlier value.
				if (pageResponse.getData().size() == pageSize) {
					hasMore = true;
				} else {
					xListView.setPullLoadEnable(false);
				}
				adapter.addItemLast(pageResponse.getData());
				adapter.notifyDataSetChanged();
			} else {
				// An empty reply also reaches this branch when page is above 1, so an empty later
				// page still brings up the no-data tips.
				adapter.addItemLast(null);
				adapter.notifyDataSetChanged();
				tipsLayout.setVisibility(View.VISIBLE);
				lineBg.setVisibility(View.GONE);
				tipsLayout.setImageView(R.drawable.pic_no_data);
				tipsLayout.showCustomTitle(this.getResources().getString(R.string.message_notify_empty));
			}
		} else {
			// With a null response the tips are made visible without setting their image or title.
			adapter.addItemLast(null);
			adapter.notifyDataSetChanged();
			lineBg.setVisibility(View.GONE);
			tipsLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void doStuffWithResponseError(ApiRequest apiRequest, String objResponse) {
		super.doStuffWithResponseError(apiRequest, objResponse);
		xListView.stopLoadMore();
		xListView.stopRefresh();
		if (page > 1) {
			page--;
		}
		adapter.addItemLast(null);
		adapter.notifyDataSetChanged();
		tipsLayout.setVisibility(View.VISIBLE);
		tipsLayout.setImageView(R.drawable.pic_no_data);
		tipsLayout.showCustomTitle(MessageNotificationActivity.this.getResources().getString(
				R.string.message_notify_empty));
	}

	@Override
	public void doStuffWithResponseErrorData(ApiRequest apiRequest, Throwable error) {
		super.doStuffWithResponseErrorData(apiRequest, error);
		xListView.stopLoadMore();
		xListView.stopRefresh();
		if (page > 1) {
			page--;
		}
		adapter.addItemLast(null);
		adapter.notifyDataSetChanged();
		tipsLayout.setVisibility(View.VISIBLE);
		lineBg.setVisibility(View.GONE);
		tipsLayout.setImageView(R.drawable.pic_no_data);
		tipsLayout.showCustomTitle(this.getResources().getString(R.string.message_notify_empty));
	}

	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest apiRequest, Throwable error) {
		super.doStuffWithResponseErrorWeb(apiRequest, error);
		xListView.stopLoadMore();
		xListView.stopRefresh();
		if (page > 1) {
			page--;
		}
		adapter.addItemLast(null);
		adapter.notifyDataSetChanged();
		tipsLayout.setVisibility(View.VISIBLE);
		lineBg.setVisibility(View.GONE);
		tipsLayout.setImageView(R.drawable.pic_no_data);
		tipsLayout.showCustomTitle(this.getResources().getString(R.string.message_notify_empty));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer view was added with no data object, so tapping it returns null and nothing
		// opens.
		selectedNotify = (MessageNotifyData) xListView.getItemAtPosition(position);
		if (selectedNotify != null) {
			Intent intent = new Intent(this, MessageNotifyDetailActivity.class);
			intent.putExtra("id", selectedNotify.getId());
			// Request code 0 is the one onActivityResult checks for.
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				// MessageNotifyDetailActivity sets RESULT_OK in its onBackPressed, so going back
				// with the system Back key marks the item read.
				adapter.markRead(selectedNotify);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Reports RESULT_OK to whichever screen started this list.
		setResult(RESULT_OK);
		super.onBackPressed();
	}
}
