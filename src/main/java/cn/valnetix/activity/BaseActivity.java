/*
 * Supplies a shared title bar, a content frame, loading dialogs and default handlers for the API
 * callback interface. onCreate inflates a fixed base layout, looks up every title bar widget and
 * registers the activity with MyApp. The overridden setContentView variants then place each
 * subclass layout inside the base container instead of replacing the window content. The title
 * setters switch which left, centre and right widgets are visible, treating -1 and 0 as no
 * resource. Lifecycle hooks report to StatService and use the shared MyApp.isNetworkEnabled flag
 * to raise the gesture unlock screen when the app returns from the background.
 */
package cn.valnetix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.MyApp;
import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.net.ApiManager;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.widget.ClearEditText;
import cn.d188.valnetix.widget.LoadingDialog;
import cn.d188.valnetix.widget.ShareImageView;

import com.baidu.mobstat.StatService;
import com.lockpattern.ui.UnlockGesturePasswordActivity;

public class BaseActivity extends FragmentActivity implements ApiManager.ApiCallback {

    private FrameLayout     titleContent;
    private RelativeLayout titleBg;
    protected TextView      titleText;
    private LinearLayout    leftTitleLayout;
    private Button          leftTitleButton;
    protected ClearEditText titleEditText;
    protected ImageButton   rightImageButton;
    protected ShareImageView rightShareImage;
    protected TextView rightTitleText;
    protected TextView leftTitleText;
    private Button          rightTitleButton;
      private ImageButton     leftImageButton;
    protected ImageView     leftTitleLine;
    private FrameLayout baseContainer;

    private Dialog textProgressDialog;
    private LoadingDialog loadingDialog;

    /**
     * A single listener instance is shared by all seven title bar widgets registered in onCreate.
     */
    private View.OnClickListener clickListener = new BaseTitleClickListener(this);


    @Override
	protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes before the
        // layout is inflated.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // super.setContentView is used because the override below inflates into baseContainer,
        // which has not been looked up yet at this point.
        super.setContentView(R.layout.base_container);

        baseContainer = (FrameLayout) findViewById(R.id.base_container);

        titleText = ((TextView) findViewById(R.id.tv_title));

        leftTitleButton = ((Button) findViewById(R.id.bt_title_left));
        leftImageButton = ((ImageButton) findViewById(R.id.ib_title_left_image));
        rightTitleButton = ((Button) findViewById(R.id.bt_title_right));
        rightImageButton = ((ImageButton) findViewById(R.id.ib_title_right_image));
        rightShareImage=(ShareImageView)findViewById(R.id.right_share_image);
        rightTitleText = ((TextView) findViewById(R.id.tv_title_right));
        leftTitleText = ((TextView) findViewById(R.id.tv_title_left));
        leftTitleLine = ((ImageView) findViewById(R.id.iv_title_left_line));
        titleEditText = (ClearEditText) findViewById(R.id.et_title);
        titleContent = (FrameLayout) findViewById(R.id.fl_title_content);
        titleBg = (RelativeLayout) findViewById(R.id.rl_title_bg);
        leftTitleLayout = (LinearLayout) findViewById(R.id.ll_title_left);

        leftTitleButton.setOnClickListener(clickListener);
        leftImageButton.setOnClickListener(clickListener);
        rightTitleButton.setOnClickListener(clickListener);
        rightImageButton.setOnClickListener(clickListener);
        rightTitleText.setOnClickListener(clickListener);
        leftTitleText.setOnClickListener(clickListener);
        titleText.setOnClickListener(clickListener);

        super.onCreate(savedInstanceState);
        
        // Registers this screen with the application object, whose exitActivity is later called on
        // a no-login response.
        MyApp.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Earlier content is removed first, so repeated calls replace the layout in baseContainer
        // instead of stacking layouts.
        baseContainer.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, baseContainer, true);
        // Every content change resets the title bar. Because this initTitleBar is private to the
        // base class, a subclass method of the same name does not replace it.
        initTitleBar();
    }

    @Override
    public void setContentView(View view) {
        baseContainer.removeAllViews();
        baseContainer.addView(view);
        initTitleBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        baseContainer.removeAllViews();
        baseContainer.addView(view, params);
        initTitleBar();
    }

    private void initTitleBar() {
        titleContent.setVisibility(View.GONE);
        setTitle(getTitle());
        // The background is set on the parent of android.R.id.content, one level above the
        // window's content frame.
        View view = findViewById(android.R.id.content);
        ((View) view.getParent()).setBackgroundResource(R.drawable.base_title_initbg);
    }
    
    /**
     * Swaps the text title for a view supplied by the caller. The view is added only when it has
     * no parent; otherwise the container is just shown. A view without layout params is wrapped
     * and centred.
     */
    public void setTitleContent(View view) {
        titleContent.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);

        if (view.getParent() == null) {
            android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            titleContent.removeAllViews();
            titleContent.addView(view, params);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // This override does not call super, so getTitle() keeps the activity's original title. A
        // later setContentView therefore restores that title in place of the text set here.
        titleText.setVisibility(View.VISIBLE);
        titleContent.setVisibility(View.GONE);
        leftTitleLine.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    /**
     * Same as setTitle, but leaves the left divider line as it is.
     */
    public void setTitleLeftShow(CharSequence title) {
        titleText.setVisibility(View.VISIBLE);
        titleContent.setVisibility(View.GONE);
        titleText.setText(title);
    }

    /**
     * Shows the left-aligned title and hides both centred title forms, so only one title position
     * is visible.
     */
    public void setLeftTitle(CharSequence title) {
        leftTitleLayout.setVisibility(View.VISIBLE);
        leftTitleLine.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        titleContent.setVisibility(View.GONE);
        leftTitleText.setText(title);
    }

    /**
     * Like setLeftTitle, but keeps the centre title's visibility unchanged, which lets left and
     * centre titles show together.
     */
    public void setLeftCenterShow(CharSequence title) {
        leftTitleLayout.setVisibility(View.VISIBLE);
        leftTitleLine.setVisibility(View.VISIBLE);
        leftTitleText.setText(title);
    }

    /**
     * 隐藏标题栏
     */
    public void closeTitle() {
        titleText.setVisibility(View.GONE);
        titleContent.setVisibility(View.GONE);
        titleBg.setVisibility(View.GONE);        
    }

    /**
     * 设置标题栏字体大小
     */
    public void setTitleTextSize(int TextSize) {
        titleText.setVisibility(View.VISIBLE);
        titleContent.setVisibility(View.GONE);

        titleText.setTextSize(TextSize);
    }

    /**
     * 设置标题栏字体颜色
     */
    public void setTitleColor(int res) {
        titleText.setVisibility(View.VISIBLE);
        titleContent.setVisibility(View.GONE);

        titleText.setTextColor(res);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string here and, unlike the CharSequence version, does not touch the left
        // divider line.
        CharSequence text = getResources().getString(titleId);
        titleText.setVisibility(View.VISIBLE);
        titleContent.setVisibility(View.GONE);
        titleText.setText(text);
    }

    public void setLeftTitleButton(int textSrc, int backgroudSrc) {
        // A value of -1 or 0 counts as absent, and the left area is hidden only when both values
        // are absent. Showing the text button always hides the image button, because the two share
        // the left slot.
        if ((backgroudSrc == -1 || backgroudSrc == 0) && (textSrc == -1 || textSrc == 0)) {
            leftTitleButton.setVisibility(View.GONE);
            leftImageButton.setVisibility(View.GONE);
        } else {
            leftTitleButton.setVisibility(View.VISIBLE);
            leftImageButton.setVisibility(View.GONE);
            if (backgroudSrc != -1 && backgroudSrc != 0) {
                leftTitleButton.setBackgroundResource(backgroudSrc);
            }
            if (!(textSrc == -1 || textSrc == 0)) {
                leftTitleButton.setText(textSrc);
            }
        }
    }
    
    public void setTitleBg(int backGroudSrc){
    	// Only -1 is skipped here. A 0 reaches setBackgroundResource, which in Android removes the
    	// background.
    	if (backGroudSrc != -1) {
    		titleBg.setBackgroundResource(backGroudSrc);
    	}
    }

    public void setRightTitleButton(int textSrc, int backgroudSrc) {
        // The right slot has a text button, an image button and a share image, and this setter
        // shows at most the text button. rightTitleText is left as it was.
        if ((backgroudSrc == -1 || backgroudSrc == 0) && (textSrc == -1 || textSrc == 0)) {
            rightTitleButton.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.GONE);
            rightShareImage.setVisibility(View.GONE);
        } else {
            rightTitleButton.setVisibility(View.VISIBLE);
            rightShareImage.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.GONE);
            if (backgroudSrc != -1 && backgroudSrc != 0) {
                rightTitleButton.setBackgroundResource(backgroudSrc);
            }
            if (!(textSrc == -1 || textSrc == 0)) {
                rightTitleButton.setText(textSrc);
            }
        }
    }

    public void setRightTitleTextButton(String content) {
        // Null or empty content hides all four right-side widgets, including the text itself.
        if (!TextUtils.isEmpty(content)) {
            rightTitleButton.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.GONE);
            rightShareImage.setVisibility(View.GONE);
            rightTitleText.setVisibility(View.VISIBLE);
            rightTitleText.setText(content);
        } else {
            rightTitleButton.setVisibility(View.GONE);
            rightShareImage.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.GONE);
            rightTitleText.setVisibility(View.GONE);
        }
    }


    public void setLeftTitleImageButton(int imageSrc, int backgroudSrc) {
        if ((backgroudSrc == -1 || backgroudSrc == 0) && (imageSrc == -1 || imageSrc == 0)) {
            leftTitleButton.setVisibility(View.GONE);
            leftImageButton.setVisibility(View.GONE);
        } else {
            leftTitleButton.setVisibility(View.GONE);
            leftImageButton.setVisibility(View.VISIBLE);
            if (backgroudSrc != -1 && backgroudSrc != 0) {
                leftImageButton.setBackgroundResource(backgroudSrc);
            }
            // Only -1 is excluded for the image, so when a background is given an imageSrc of 0 is
            // still passed to setImageResource.
            if (imageSrc != -1) {
                leftImageButton.setImageResource(imageSrc);
            }
        }
    }

    /**
     * Changes only the image; any background set earlier stays.
     */
    public void setLeftTitleImageButtonSrc(int imageSrc) {
        if (imageSrc == -1 || imageSrc == 0 ) {
            leftTitleButton.setVisibility(View.GONE);
            leftImageButton.setVisibility(View.GONE);
        } else {
            leftTitleButton.setVisibility(View.GONE);
            leftImageButton.setVisibility(View.VISIBLE);
            if (imageSrc != -1) {
                leftImageButton.setImageResource(imageSrc);
            }
        }
    }

    /**
     * Changes only the background; the image set earlier stays.
     */
    public void setLeftTitleImageButtonBg(int backgroudSrc) {
        if (backgroudSrc == -1 || backgroudSrc == 0 ) {
            leftTitleButton.setVisibility(View.GONE);
            leftImageButton.setVisibility(View.GONE);
        } else {
            leftTitleButton.setVisibility(View.GONE);
            leftImageButton.setVisibility(View.VISIBLE);
            if (backgroudSrc != -1 && backgroudSrc != 0) {
                leftImageButton.setBackgroundResource(backgroudSrc);
            }
           
        }
    }

    public void setRightTitleImageButton(int imageSrc, int backgroudSrc) {
        if ((backgroudSrc == -1 || backgroudSrc == 0) && (imageSrc == -1 || imageSrc == 0)) {
            rightTitleButton.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.GONE);
            rightShareImage.setVisibility(View.GONE);
        } else {
            rightTitleButton.setVisibility(View.GONE);
            rightShareImage.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.VISIBLE);
            if (backgroudSrc != -1 && backgroudSrc != 0) {
                rightImageButton.setBackgroundResource(backgroudSrc);
            }
            if (imageSrc != -1) {
                rightImageButton.setImageResource(imageSrc);
            }

        }
    }

    public void setRightTitleImageButtonSrc(int imageSrc) {
        if (imageSrc == -1 || imageSrc == 0 ) {
            rightTitleButton.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.GONE);
            rightShareImage.setVisibility(View.GONE);
        } else {
            rightTitleButton.setVisibility(View.GONE);
            rightShareImage.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.VISIBLE);
            if (imageSrc != -1) {
                rightImageButton.setImageResource(imageSrc);
            }
        }
    }

    /**
     * The share image takes the right slot and hides both right buttons, but leaves rightTitleText
     * untouched.
     */
    public void setRightShareImageView(int imageSrc) {
        if (imageSrc == -1 || imageSrc == 0 ) {
            rightTitleButton.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.GONE);
            rightShareImage.setVisibility(View.GONE);
        } else {
            rightTitleButton.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.GONE);
            rightShareImage.setVisibility(View.VISIBLE);
            if (imageSrc != -1) {
                rightShareImage.setImageResource(imageSrc);
            }
        }
    }
    
    public void setRightTitleImageButtonBg(int backgroudSrc) {
        if (backgroudSrc == -1 || backgroudSrc == 0 ) {
            rightTitleButton.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.GONE);
            rightShareImage.setVisibility(View.GONE);
        } else {
            rightTitleButton.setVisibility(View.GONE);
            rightShareImage.setVisibility(View.GONE);
            rightImageButton.setVisibility(View.VISIBLE);
            if (backgroudSrc != -1 && backgroudSrc != 0) {
                rightImageButton.setBackgroundResource(backgroudSrc);
            }
           
        }
    }

    /**
     * 返回上一页
     */
    protected void goBack() {
        onBackPressed();
    }

     /**
     * 初始化对象
     */
    protected void onInitData() {

    }
 
    /**
     * 初始化监听器
     */
    protected void onInitListener() {

    }

    /**
     * 初始化控件
     */
    protected void onInitView() {

    }
    
    @SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		// The cast is unchecked, and the type comes from the assignment target. A widget of the
		// wrong type fails with ClassCastException where the result is assigned, and an id not
		// found gives null.
		return (T)findViewById(id);
	}
    
    public void showProgress(){
    	// Any loading dialog still showing is cancelled first, so repeated calls leave one
    	// visible. A new dialog is built each time, and tapping outside it does not dismiss it.
    	stopProgress();
    	loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
    public void stopProgress(){
    	// Does nothing before the first showProgress or once the dialog has already closed.
    	if(loadingDialog!=null && loadingDialog.isShowing()){
    		loadingDialog.cancel();
    	}
    }
    
    public void openActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);  
        startActivity(intent);  
    }
    
    /**
     * Empty default; the list screens override the callbacks they need and call super first.
     */
    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse response,String json) {
    	
    }
    
    @Override
    public void doStuffWithResponseError(ApiRequest request, String errorText) {
    	
    }
    
    @Override
	public void doStuffWithResponseErrorData(ApiRequest request, Throwable error) {
    	
	}

	@Override
	public void doStuffWithNoLogin(ApiRequest request, String msg) {
    	// The login screen is started from this activity before MyApp.exitActivity is called with
    	// true.
    	openActivity(LoginActivity.class);
    	MyApp.getInstance().exitActivity(true);
	}

	public void showTextProgress(String progressText){
		// Cancels the loading dialog, not an earlier text dialog, before building a new Dialog
		// titled with the text.
		stopProgress();
		textProgressDialog = new Dialog(this);
		textProgressDialog.setTitle(progressText);
		textProgressDialog.setCanceledOnTouchOutside(false);
		textProgressDialog.show();
	}
	
	public void stopTextProgress(){
		if(textProgressDialog != null && textProgressDialog.isShowing()){
			textProgressDialog.cancel();
		}
	}

	@Override
	public void doStuffWithResponseErrorTime(ApiRequest request) {
		
	}
	
	@Override
	public void doStuffWithResponseErrorWeb(ApiRequest request,Throwable error){
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// StatService pause and resume calls are paired across onPause and onResume.
		StatService.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// isNetworkEnabled acts as a marker that the app came back from the background. onStop
		// clears it once the app has left the foreground. The first screen resumed afterwards sets
		// it again and, if the gesture lock is on and a pattern is saved, opens the unlock screen.
		if(!MyApp.isNetworkEnabled){
			MyApp.isNetworkEnabled = true;
			if(UserInfoStore.getInstance().getGesturespwd_state() && UserInfoStore.getInstance().getLockPatternUtils().savedPatternExists()){
				startActivity(new Intent(BaseActivity.this, UnlockGesturePasswordActivity.class));
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The check uses AppUtils to test the whole app rather than this screen. Switching screens
		// while the app stays in the foreground therefore leaves the flag set.
		if(!AppUtils.isAppOnForeground(this)) {
			MyApp.isNetworkEnabled = false;
		}
	}
 }
