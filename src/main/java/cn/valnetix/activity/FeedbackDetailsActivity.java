/*
 * Shows one feedback entry and its reply next to the user's avatar. onCreate looks up the views,
 * and loadData then shows the avatar and, given an "id" extra, requests the details. The reply
 * arrives in doStuffWithResult, which passes each text through PasswordUtils.ToDBC and reveals its
 * section only when the text is non-empty. The class registers as a click listener, but its switch
 * handles no ids.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.MyApp;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.bean.FeedbackDetailsData;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.PasswordUtils;
import cn.d188.valnetix.widget.RoundImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class FeedbackDetailsActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout contentLayout;
	private RelativeLayout replyLayout;
	private RoundImageView meIcon;
	private RoundImageView serviceIcon;
	private TextView feedbackContentText;
	private TextView replyContentText;
	
	/**
	 * Passed as the request tag when fetching details.
	 */
	private static final String TAG = FeedbackDetailsActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_details);
		setLeftTitle(getString(R.string.feedback_details));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		findViews();
		loadData();
	}
	
	
	private void findViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.rl_feedback_content);
		replyLayout= (RelativeLayout) findViewById(R.id.rl_feedback_reply);
		meIcon = (RoundImageView) findViewById(R.id.iv_me_image_icon);
		serviceIcon = (RoundImageView) findViewById(R.id.iv_service_image_icon);
		feedbackContentText = (TextView) findViewById(R.id.tv_feedback_content);
		replyContentText = (TextView) findViewById(R.id.tv_reply_content);
	}
	
	private void loadData(){
		loadAvatar();
		int id = -1;
		if(getIntent().getExtras() != null){
			// When extras exist but lack "id", the null from get fails on unboxing. Without
			// extras, id stays -1 and no request is made.
			id = (Integer) getIntent().getExtras().get("id");
		}
		
		if(id != -1){
			requestDetails(id);
		}
	}
	
	
	/**
	 * 加载头像 
	 */
	private void loadAvatar() {

		// An empty avatar URL skips loading, so meIcon keeps whatever image the layout gives it.
		if (!TextUtils.isEmpty(UserInfoStore.getInstance().getAvatar())) {
			ImageLoader.getInstance().displayImage(
					UserInfoStore.getInstance().getAvatar(), 
					meIcon, 
					MyApp.optionHeadIcon());
		}
	}
	
	/**
	 * 请求反馈详情
	 */
	private void requestDetails(int id){
		ApiRequests.getInstance(this).getFeedbackDetails(this, TAG, id);
	}
	
	
	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse response,
			String json) {
		super.doStuffWithResult(request, response, json);
		DataResponse dataResponse = (DataResponse) response;
		// A missing response or missing data leaves both sections untouched.
		if(dataResponse != null && dataResponse.getData() != null){
			if(!TextUtils.isEmpty(((FeedbackDetailsData) dataResponse.getData()).getContent())){
				feedbackContentText.setText(PasswordUtils.ToDBC(((FeedbackDetailsData) dataResponse.getData()).getContent()));
				contentLayout.setVisibility(View.VISIBLE);
			}
			
			if(!TextUtils.isEmpty(((FeedbackDetailsData) dataResponse.getData()).getFeedback())){
				replyContentText.setText(PasswordUtils.ToDBC(((FeedbackDetailsData) dataResponse.getData()).getFeedback()));
				replyLayout.setVisibility(View.VISIBLE);
			}
		}
	}


	@Override
	public void onClick(View v) {
		// No case is defined, so every click falls through to the default.
		switch (v.getId()) {
		
		default:
			break;
		}
	}
	
}
