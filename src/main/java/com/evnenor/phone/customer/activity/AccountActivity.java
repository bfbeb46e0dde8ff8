/*
 * Shows an account screen with three tab labels above a paging view that holds three fragments:
 * consumption bills, clerk bills and entries. onCreate removes the title bar, builds the layout
 * through initUI, wires clicks through initListeners, then fills the pager with the fragments in a
 * fixed order. Each tab click restyles all three labels, giving the tapped one the blue underline
 * and blue text and the others the plain line and dark text, then jumps the pager to that
 * fragment's index. The back view finishes the activity with a slide animation.
 */
package com.evnenor.phone.customer.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.evnenor.phone.customer.aewagl.R;
import com.evnenor.phone.customer.fragment.AccountGoFragment;
import com.evnenor.phone.customer.fragment.AccountGoShopFragment;
import com.evnenor.phone.customer.fragment.AccountInFragment;
import com.evnenor.phone.customer.view.NoScrollViewPager;

import java.util.ArrayList;

public class AccountActivity extends BaseActivity implements OnClickListener{

	private View account_back;//返回
	/**
	 * Public, unlike the other views; this class only looks it up and never sets its text.
	 */
	public TextView account_user_money;//账户余额
	
	private TextView account_in;//我要入账
	private TextView account_go;//消费账单
	private TextView account_go_shop;//店员账单
	
	private  NoScrollViewPager  list_account;//ViewPager
	private FragmentManager  supportFragmentManager;// fragment管理器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		supportFragmentManager = getSupportFragmentManager();
		
		initUI();
		initListeners();
		
		// 获取三个Fragment类
		ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
		Fragment account_go = new AccountGoFragment();
		Fragment account_go_shop = new AccountGoShopFragment();
		Fragment account_in = new AccountInFragment();
		fragmentsList.add(account_go);
		fragmentsList.add(account_go_shop);
		fragmentsList.add(account_in);
		
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(supportFragmentManager, fragmentsList);
		// With three pages, the farthest page is two away, so a limit of 3 keeps every fragment
		// alive when switching tabs.
		list_account.setOffscreenPageLimit(3);
		list_account.setAdapter(adapter);//绑定adapter
		// Starts on index 0, the consumption bill fragment; no label is restyled here, so the
		// starting tab styling comes from the layout.
		list_account.setCurrentItem(0, false);//设置默认页面
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.account_back://返回
			finish();
			overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);

			break;
			//消费账单
		case R.id.account_go:
			
			// One line_long drawable is given to both unselected labels; bounds are set to its
			// minimum size because setCompoundDrawables draws nothing for a drawable without
			// bounds.
			Drawable dra_5 = getResources().getDrawable(R.drawable.line_long);
			dra_5.setBounds(0, 0, dra_5.getMinimumWidth(), dra_5.getMinimumHeight());
			account_in.setCompoundDrawables(null, null, null, dra_5);
			account_in.setTextColor(getResources().getColor(R.color.black_333333));
			
			dra_5.setBounds(0, 0, dra_5.getMinimumWidth(), dra_5.getMinimumHeight());
			account_go_shop.setCompoundDrawables(null, null, null, dra_5);
			account_go_shop.setTextColor(getResources().getColor(R.color.black_333333));
			
			Drawable dra_4 = getResources().getDrawable(R.drawable.line_blue);
			dra_4.setBounds(0, 0, dra_4.getMinimumWidth(), dra_4.getMinimumHeight());
			account_go.setCompoundDrawables(null, null, null, dra_4);
			account_go.setTextColor(getResources().getColor(R.color.blue_3f51b5));
			
			// Index 0 matches the first fragment added in onCreate; false switches without the
			// smooth scroll animation.
			list_account.setCurrentItem(0, false);

			break;
			//店员账单
		case R.id.account_go_shop:
			
			Drawable dra_6 = getResources().getDrawable(R.drawable.line_long);
			dra_6.setBounds(0, 0, dra_6.getMinimumWidth(), dra_6.getMinimumHeight());
			account_in.setCompoundDrawables(null, null, null, dra_6);
			account_in.setTextColor(getResources().getColor(R.color.black_333333));
			
			dra_6.setBounds(0, 0, dra_6.getMinimumWidth(), dra_6.getMinimumHeight());
			account_go.setCompoundDrawables(null, null, null, dra_6);
			account_go.setTextColor(getResources().getColor(R.color.black_333333));
			
			Drawable dra_7 = getResources().getDrawable(R.drawable.line_blue);
			dra_7.setBounds(0, 0, dra_7.getMinimumWidth(), dra_7.getMinimumHeight());
			account_go_shop.setCompoundDrawables(null, null, null, dra_7);
			account_go_shop.setTextColor(getResources().getColor(R.color.blue_3f51b5));
			
			// Index 1 is the clerk bill fragment, the second one added in onCreate; reordering
			// that list means changing these indices too.
			list_account.setCurrentItem(1, false);
			
			break;
			//入账
		case R.id.account_in:
			
			Drawable dra_2 = getResources().getDrawable(R.drawable.line_long);
			dra_2.setBounds(0, 0, dra_2.getMinimumWidth(), dra_2.getMinimumHeight());
			account_go.setCompoundDrawables(null, null, null, dra_2);
			
			dra_2.setBounds(0, 0, dra_2.getMinimumWidth(), dra_2.getMinimumHeight());
			account_go_shop.setCompoundDrawables(null, null, null, dra_2);
			account_go_shop.setTextColor(getResources().getColor(R.color.black_333333));
			
			account_go.setTextColor(getResources().getColor(R.color.black_333333));
			
			Drawable dra_3 = getResources().getDrawable(R.drawable.line_blue);
			dra_3.setBounds(0, 0, dra_3.getMinimumWidth(), dra_3.getMinimumHeight());
			account_in.setCompoundDrawables(null, null, null, dra_3);
			account_in.setTextColor(getResources().getColor(R.color.blue_3f51b5));
			
			// Index 2 is the entry fragment, the last one added in onCreate.
			list_account.setCurrentItem(2, false);

			break;

		default:
			break;
		}
		
	}	
	
	@Override
	protected void initUI() {
		
		setContentView(R.layout.activity_account);
		
		account_user_money = (TextView) findViewById(R.id.account_user_money);
		
		list_account = (NoScrollViewPager) findViewById(R.id.account_viewpager);
		
		account_back= findViewById(R.id.account_back);
		account_go = (TextView) findViewById(R.id.account_go);
		account_go_shop = (TextView) findViewById(R.id.account_go_shop);
		account_in = (TextView) findViewById(R.id.account_in);
	}

	@Override
	protected void initListeners() {
		account_back.setOnClickListener(this);
		
		account_in.setOnClickListener(this);
		account_go.setOnClickListener(this);
		account_go_shop.setOnClickListener(this);
	}
	
	/**
	 * Serves the fragment list passed to it by position; getCount and getItem read that list
	 * directly, so it must be supplied through the two-argument constructor.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragmentsList;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentsList) {
			super(fm);
			this.fragmentsList = fragmentsList;
		}

		@Override
		public int getCount() {
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentsList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Defers to the base adapter, which reports every item as unchanged, so
			// notifyDataSetChanged does not replace fragments already created.
			return super.getItemPosition(object);
		}
	}

}
