/*
 * Hosts a web page through BaseWebActivity, first putting a token request header, a default image
 * and an overview-mode flag onto its own launch intent and only then calling super.initView, after
 * which it styles the status bar and navigator bar. It registers JS handlers for back, close,
 * logout and showTitle. The back handler lets the web fragment go back first. Logout posts an
 * AppLogoutEvent on the EventBus default bus. An isDirectClose intent flag makes the back key
 * finish the activity at once.
 */
package com.sf.tbp.lib.slbase.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sf.tbp.lib.slbase.R;
import com.sf.tbp.lib.slbase.config.SlBaseConfig;
import com.sf.tbp.lib.slbase.events.AppLogoutEvent;
import com.sf.trtms.lib.base.base.BaseWebActivity;
import com.sf.trtms.lib.base.base.BaseWebFragment;
import com.sf.trtms.lib.logger.Logger;
import com.sf.trtms.lib.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用Web页面，提供返回、关闭、退出登录、标题显示等JS接口<br/>
 *
 */
public class SlBaseWebActivity extends BaseWebActivity {

	private static final String TAG = "BuresWebActivity";
	/**
	 * 是否点击返回就关闭页面
	 */
	public static final String KEY_FOR_WEB_VIEW_IS_DIRECT_CLOSE = "isDirectClose";
	/**
	 * 是否点击返回就关闭页面
	 */
	private boolean isDirectClose = false;
	@Override
	public void initView() {
		// Both run before super.initView, so the extras they add are already on the intent during
		// the base setup.
		setHeader();
		setSessionStorage();
		// Absent extra means false, so back falls through to the base behaviour.
		isDirectClose = getIntent().getBooleanExtra(KEY_FOR_WEB_VIEW_IS_DIRECT_CLOSE,false);
		getIntent().putExtra("key_default_image", R.drawable.slbase_icon_content_empty);
		getIntent().putExtra("key_load_with_overview_mode",true);
		super.initView();
		StatusBarUtil.setLightStatusBar(this, true);
		mNavigatorBar.setTitleColor(ContextCompat.getColor(this, R.color.slbase_color_navigation_bar_text_color));
		mNavigatorBar.setBackIcon(R.drawable.slbase_icon_back_arrow);
	}

	/**
	 * Empty override point, called from initView before super.initView.
	 */
	public void setSessionStorage(){}

	@Override
	public void onAddJsResponse(HashMap<String, BaseWebFragment.JsResponse> jsResponseHashMap) {
		// Base handlers are added first; each put below with an existing key replaces the base
		// handler of that name.
		super.onAddJsResponse(jsResponseHashMap);
		// finish only when handleBackPress returns false, meaning the web fragment did not take
		// the back press itself.
		jsResponseHashMap.put("back", (params -> {
			// 监听返回事件
			if (!webFragment.handleBackPress()) {
				finish();
			}
		}));
		// 直接关闭页面
		jsResponseHashMap.put("close", (params)-> finish());
		// 前端通知退出登录时，发送AppLogoutEvent事件
		jsResponseHashMap.put("logout",(params)-> EventBus.getDefault().post(new AppLogoutEvent(1)));
		jsResponseHashMap.put("showTitle", params -> {
			JSONObject data = null;
			try {
				 // Malformed JSON is logged and leaves data null, so the handler returns without
				 // touching the bar.
				 data = new JSONObject(params);
			} catch (JSONException e) {
				Logger.e(TAG,e);
			}
			if(data == null){
				return;
			}
			// A missing "visible" counts as 0, so {"title":"A"} hides the bar and ignores the
			// title.
			int visible = data.optInt("visible",0) ;
			// A null fallback keeps the current title when the payload has no title.
			String title = data.optString("title", null);
			if(visible == 0){
				mNavigatorBar.setVisibility(View.GONE);
			}else{
				mNavigatorBar.setVisibility(View.VISIBLE);
				if(title != null){
					mNavigatorBar.setTitle(title);
				}
			}
		});

	}

	public void setHeader(){
		Bundle bundle = new Bundle();
		Map<String,String> header = new HashMap<>(2);
		// The map holds a single "token" entry; HashMap is Serializable, so the cast holds.
		header.put("token",SlBaseConfig.getToken());
		bundle.putSerializable("header",
				(Serializable) header); // 添加web请求头
		// putExtras merges into this activity's own intent, where the extras set in initView also
		// go.
		getIntent().putExtras(bundle);
	}

	@Override
	public void onBackPressed() {
		if(isDirectClose){
			finish();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
