/*
 * Turns an image view into a share trigger. A click reads an integer share id from the view's tag
 * and asks ApiRequests for share data, with this view as the callback. When a ShareData result
 * arrives, it opens a ShareDialog wired to a ShareClickListener. Every error callback is empty, so
 * a failed request shows nothing.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.d188.valnetix.bean.ShareData;
import cn.d188.valnetix.bean.ShareRequest;
import cn.d188.valnetix.net.ApiManager;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.net.ApiRequests;

public class ShareImageView extends ImageView implements View.OnClickListener,
		ApiManager.ApiCallback {

	Context context;

	ShareDialog shareDialog;

	private static final String TAG = ShareImageView.class.getSimpleName();

	public ShareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		setOnClickListener(this);
		this.context = context;
	}

	public ShareImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

		this.context = context;
	}

	public ShareImageView(Context context) {
		this(context, null);

		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The listener is registered on this view itself, so v is this view and its tag is
		// expected to be an Integer id. A missing tag does nothing; a tag that is not an Integer
		// leaves shareId at 0, which requestShare ignores.
		Object object = v.getTag();
		if (object != null) {
			int shareId = 0;
			try {
				shareId = (Integer) object;
			} catch (Exception e) {
			}
			requestShare(shareId);
		}
	}

	/**
	 * 发起分享
	 */
	private void showShareDialog(ShareData shareData) {
		// One dialog is created lazily and reused. Its listener is replaced on each show, so it
		// carries the latest share data.
		if (shareDialog == null) {
			shareDialog = new ShareDialog(context);
		}
		shareDialog.setCanceledOnTouchOutside(false);
		shareDialog.show();
		shareDialog.setDialogListener(new ShareClickListener(this, shareData));

	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse result,
			String responseString) {
		// Only share requests are handled, and only when the response data is a ShareData.
		if (request instanceof ShareRequest) {
			DataResponse dataResponse = (DataResponse) result;
			if (dataResponse != null && dataResponse.getData() != null
					&& (dataResponse.getData() instanceof ShareData)) {
				showShareDialog((ShareData) dataResponse.getData());
			}
		}
	}

	@Override
	public void doStuffWithResponseErrorTime(ApiRequest request) {

	}

	@Override
	public void doStuffWithResponseError(ApiRequest request, String responseString) {

	}

	@Override
	public void doStuffWithNoLogin(ApiRequest request, String responseString) {

	}

	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable error) {

	}

	@Override
	public void doStuffWithResponseErrorData(ApiRequest request, Throwable error) {

	}

	private void requestShare(int id) {
		if (id != 0) {
			ApiRequests.getInstance(context).getShare(this, TAG, id);			
		}
	}
}
