/*
 * Loads a store's service price list over HTTP and shows one tab page per price category through a
 * tab indicator tied to a ViewPager. initListeners reads branchId or userId from the launching
 * intent, attaches an adapter over the shared priceInfos list, then calls getData. The request
 * callback either replaces priceInfos and refreshes the adapter and indicator, shows an empty
 * message, toasts a server error, or reveals the error panel whose refresh button retries. An
 * unfinished request is cancelled before a new one starts and when the activity is destroyed.
 */
package com.evnenor.phone.customer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dabanniu.magic_hair.http.HttpTaskManager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.evnenor.phone.boss.mjj.util.ToastUtil;
import com.evnenor.phone.customer.aewagl.R;
import com.evnenor.phone.customer.fragment.FragmentStorePriceList;
import com.evnenor.phone.customer.utils.FastJsonTools;
import com.evnenor.phone.designer.domain.MDPriceInfo;
import com.evnenor.phone.designer.utils.NetUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StorePriceList extends BaseActivity{
	
	private Button btn_left;
	private TextView tv_title;
	private TextView tv_no_data;
	private ViewPager vp_movie;
	private TabPageIndicator indicator;
	private FragmentPagerAdapter pagerAdapter;
	private HttpHandler<String> httpHandler = null;
	/**
	 * Read on every adapter call, so assigning a new list and notifying is how the pages change;
	 * it starts empty so the adapter reports zero pages until data arrives.
	 */
	private List<MDPriceInfo> priceInfos;
	private View loading;
	private RelativeLayout rl_error;
	private Button btn_refresh;
	private String branchId;
	private String userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_price_list);
		initUI();
		initListeners();
	}
	@Override
	protected void initUI() {
		btn_left = (Button) findViewById(R.id.btn_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		loading = findViewById(R.id.loading);
		vp_movie = (ViewPager) findViewById(R.id.vp_movie);
		rl_error = (RelativeLayout) findViewById(R.id.error);
		btn_refresh = (Button) findViewById(R.id.btn_refresh);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
	}
	@Override
	protected void initListeners() {
		tv_title.setText("价目表");
		btn_left.setVisibility(View.VISIBLE);
		btn_left.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
		priceInfos = new ArrayList<MDPriceInfo>();
		pagerAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		vp_movie.setAdapter(pagerAdapter);
		indicator.setViewPager(vp_movie);
		// Read before getData because the request needs one of the two ids; branchId wins when
		// both are present.
		branchId = getIntent().getStringExtra("branchId");
		userId = getIntent().getStringExtra("userId");
		getData();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_refresh:
			// Hides the error panel before retrying so it reappears only if this attempt fails
			// too.
			rl_error.setVisibility(View.GONE);
			getData();
			break;
			
		}
		
	}
	
	
	private void getData() {
		// A handler not yet in a final state is still running; it is cancelled so its callback
		// does not race the new request's.
		if (null != httpHandler
				&& httpHandler.getState() != HttpHandler.State.FAILURE
				&& httpHandler.getState() != HttpHandler.State.SUCCESS
				&& httpHandler.getState() != HttpHandler.State.CANCELLED) {
			httpHandler.cancel();
		}
		// Without a network no request is sent, and the error panel with its refresh button is
		// shown instead.
		if(!NetUtils.hasNetwork(this)){
			loading.setVisibility(View.GONE);
			rl_error.setVisibility(View.VISIBLE);
		}else{
			String url = "http://api.pricelist.example/service/PartyBranchInfo/getServicesAndTariff";
			RequestParams params = new RequestParams();
			// Only one id is sent, branchId first; with neither, a toast is shown and nothing is
			// requested, leaving the loading and error views as they are.
			if (branchId != null) {
				params.addBodyParameter("branchId", branchId);
			}else if(userId != null){
				params.addBodyParameter("userId", userId);
			}else{
				ToastUtil.show(this, "参数错误！");
				return;
			}
			
			
			RequestCallBack<String> callBack = new RequestCallBack<String>() {
				@Override
				public void onStart() {
					loading.setVisibility(View.VISIBLE);
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					LogUtils.i(responseInfo.result);
					loading.setVisibility(View.GONE);
					try {
						JSONObject object = new JSONObject(responseInfo.result);
						// optInt yields 0 when status is missing or not numeric, so such replies
						// take the error branch.
						int status = object.optInt("status");
						if(status==200){
							String data = object.optString("data");
							// Replaces the list the adapter reads rather than filling it, so the
							// adapter and indicator are notified afterwards.
							priceInfos = FastJsonTools.getBeans(data, MDPriceInfo.class);
							if(priceInfos != null && priceInfos.size() >0){
								pagerAdapter.notifyDataSetChanged();
								indicator.notifyDataSetChanged();
							}else{
								// A null or empty result hides the pager and shows the no-data
								// text in its place.
								tv_no_data.setVisibility(View.VISIBLE);
								vp_movie.setVisibility(View.GONE);
								tv_no_data.setText("暂时还无价目表！");
							}
						}else{
							// For any status other than 200, a toast appears only if the reply
							// holds an error object with errorMsg; otherwise nothing visible
							// changes beyond the hidden loading view.
							if(object.has("error")){
								JSONObject error = object.optJSONObject("error");
								if(error != null){
									if(error.has("errorMsg")){
									String errorMsg = error.optString("errorMsg");
									if(errorMsg != null)
									ToastUtil.show(StorePriceList.this, errorMsg);
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Malformed JSON shows the error panel so the user can retry.
						rl_error.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					loading.setVisibility(View.GONE);
					rl_error.setVisibility(View.VISIBLE);
				}
			};
			// The returned handler is kept so a later getData or onDestroy can cancel this
			// request.
			httpHandler = HttpTaskManager.getInstance().send(HttpRequest.HttpMethod.POST, url, params, callBack);
		}
	}
	
	
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets a fragment built from the category at that position;
			// FragmentPagerAdapter calls this only when it has no fragment stored for the
			// position.
			return FragmentStorePriceList.newInstance(priceInfos.get(position));
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the list, e.g. with 3 categories position 4 maps
			// to index 1; it needs a non-empty list.
			return priceInfos.get(position%priceInfos.size()).getAttrName();
		}

		@Override
		public int getCount() {
            return priceInfos.size();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a request still in progress so its callback does not run against the views of this
		// finished activity.
		if (null != httpHandler
				&& httpHandler.getState() != HttpHandler.State.FAILURE
				&& httpHandler.getState() != HttpHandler.State.SUCCESS
				&& httpHandler.getState() != HttpHandler.State.CANCELLED) {
			httpHandler.cancel();
		}
	}
}
