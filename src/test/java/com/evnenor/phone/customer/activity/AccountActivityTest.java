/*
 * Robolectric tests for AccountActivity. Each test builds a fresh activity through setup, finds
 * its NoScrollViewPager, and identifies the page shown by the class of the fragment the adapter
 * gives for the current item. The tests check four things: the window has no title, a swipe leaves
 * the first page in place, each tab click shows its page and colours only that tab's text and
 * underline, and back finishes the activity with the slide animations.
 */
package com.evnenor.phone.customer.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

import com.evnenor.phone.customer.aewagl.R;
import com.evnenor.phone.customer.fragment.*;
import com.evnenor.phone.customer.view.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

	/**
	 * TABS and PAGES line up by index: the tab at position i must show the page at position i.
	 */
	private static final int[] TABS = {R.id.account_go, R.id.account_go_shop, R.id.account_in};
	private static final Class<?>[] PAGES = {AccountGoFragment.class, AccountGoShopFragment.class, AccountInFragment.class};

	/**
	 * JUnit makes a new test instance for every test method, so each test gets its own activity
	 * and pager.
	 */
	private final AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
	private final NoScrollViewPager pager = (NoScrollViewPager) activity.findViewById(R.id.account_viewpager);

	private Class<?> shownPage() {
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getClass();
	}

	@Test
	public void opensOnConsumptionBillsWithNoTitleAndIgnoresSwipes() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(PAGES[0], shownPage());
		int[] swipe = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			// Drags from the right edge (width - 1) to x 1 over 0, 20 and 40 ms as down, move and
			// up, and the pager must stay on the first page.
			pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, swipe[i], i == 0 ? pager.getWidth() - 1 : 1, 10, 0));
		}
		assertEquals(PAGES[0], shownPage());
	}

	@Test
	public void eachTabShowsItsPageAndTakesTheHighlight() {
		int blue = 0xFF3F51B5;
		// The loop clicks from the last tab back to the first, so every click changes the
		// selection, including the final return to the first tab, which starts selected.
		for (int i = 2; i >= 0; i--) {
			activity.findViewById(TABS[i]).performClick();
			assertEquals(PAGES[i], shownPage());
			for (int j = 0; j < 3; j++) {
				TextView tab = (TextView) activity.findViewById(TABS[j]);
				// Index 3 of getCompoundDrawables is the bottom drawable, which is the tab's
				// underline.
				GradientDrawable line = (GradientDrawable) tab.getCompoundDrawables()[3];
				assertEquals(j == i ? blue : 0xFF333333, tab.getCurrentTextColor());
				assertEquals(j == i ? blue : 0xFFCCCCCC, line.getColor().getDefaultColor());
				// A drawable with empty bounds draws nothing, so the underline must have a size.
				assertFalse(line.getBounds().isEmpty());
			}
		}
	}

	@Test
	public void backClosesWithTheSlide() {
		activity.findViewById(R.id.account_back).performClick();
		assertTrue(activity.isFinishing());
		// The shadow records the ids the activity passed to overridePendingTransition.
		assertEquals(R.anim.activity_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.activity_right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}
}
