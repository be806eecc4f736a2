/*
 * Fills the other user's center screen once the profile request returns. The response is parsed as
 * a User. Its id and attention count are copied into the fragment's user, and its sex, counts,
 * signature and follow state drive the header views. It then sets up the view pager (page margin,
 * both adapters with their listeners, tab strip, indicator color and starting offsets) and posts a
 * delayed task on the header. A failed request, or a fragment without its activity, changes
 * nothing.
 */
package com.calvovio.view.fragment;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;

import com.calvovio.R;
import com.calvovio.model.User;
import com.hike.libary.util.DisplayUtil;

import org.apache.http.Header;

class UserInfoHandler extends
		com.hike.libary.http.ResponseHandler
{
	final OtherUserCenterFragment fragment;

	UserInfoHandler(OtherUserCenterFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int i, Header aheader[], String s, Object obj)
	{
		showUserInfo(i, aheader, s, (User) obj);
	}

	@Override
	public void onFailure(int i, Header aheader[], Throwable throwable, String s, Object obj)
	{
		showUserInfoError(i, aheader, throwable, s, (User) obj);
	}

	@Override
	protected Object parseResponse(String s) throws Throwable
	{
		return parseUserInfo(s);
	}

	public void showUserInfoError(int i, Header aheader[], Throwable throwable,
			String s, User userinfo)
	{
		if (fragment.getMainActivity() == null)
			;
	}

	public void showUserInfo(int i, Header aheader[], String s,
			User userinfo)
	{
		if (fragment.getMainActivity() == null)
			;
		else
		{
			// Only id and attention count are copied; the nickname shown is whatever userInfo
			// already held.
			fragment.userInfo.id = userinfo.id;
			fragment.userInfo.attentionCount = userinfo.attentionCount;
			fragment.nicknameView.setText((new StringBuilder()).append(fragment.userInfo.nickname).toString());
			fragment.titleView.setText(fragment.userInfo.nickname);
			// Any sex value other than "male" shows the woman icon.
			if (userinfo.sex.equals("male"))
			{
				fragment.sexImage.setImageResource(R.drawable.my_icon_man);
			} else
			{
				fragment.sexImage.setImageResource(R.drawable.my_icon_woman);
			}
			// j is the digit count of the attention count, so the color, style and 16dp size spans
			// cover only the number; e.g. 128 gives j = 3 and spans over "128", not over the label
			// after the newline.
			int j = String.valueOf(userinfo.attentionCount).length();
			SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder((new StringBuilder()).append(userinfo.attentionCount).append("\n关注").toString());
			spannablestringbuilder.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.newmainGray5)), 0, j, 33);
			spannablestringbuilder.setSpan(new StyleSpan(1), 0, j, 33);
			spannablestringbuilder.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(fragment.context, 16F)), 0, j, 33);
			fragment.attentionNumView.setText(spannablestringbuilder);
			// Same formatting for the follower count, using its own digit count k.
			int k = String.valueOf(userinfo.followerCount).length();
			SpannableStringBuilder spannablestringbuilder1 = new SpannableStringBuilder((new StringBuilder()).append(userinfo.followerCount).append("\n粉丝").toString());
			spannablestringbuilder1.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.newmainGray5)), 0, k, 33);
			spannablestringbuilder1.setSpan(new StyleSpan(1), 0, k, 33);
			spannablestringbuilder1.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(fragment.context, 16F)), 0, k, 33);
			fragment.followNumView.setText(spannablestringbuilder1);
			// A null or empty signature falls back to a fixed placeholder text.
			if (userinfo.content == null || TextUtils.isEmpty(userinfo.content))
			{
				fragment.signatureView.setText("这个人很懒 什么都没有留下");
			} else
			{
				fragment.signatureView.setText(userinfo.content);
			}
			// Converts 4 in the given unit to pixels with the screen's display metrics, for the
			// gap between pager pages.
			int v = (int) TypedValue.applyDimension(1, 4F, fragment.getResources().getDisplayMetrics());
			fragment.viewPager.setPageMargin(v);
			// Both adapters are created and both get listeners below, though the pager shows only
			// one of them.
			fragment.tabsAdapter = fragment.new TabsAdapter(fragment.t());
			fragment.uploadAdapter = fragment.new UploadOnlyAdapter(fragment.t());
			// admin accounts only get the upload pages
			if (userinfo.userType.equals("admin"))
			{
				fragment.viewPager.setAdapter(fragment.uploadAdapter);
			} else
			{
				fragment.viewPager.setAdapter(fragment.tabsAdapter);
			}
			fragment.uploadAdapter.setListener(new UserInfoScrollListener(this));
			fragment.tabsAdapter.setListener(new PagerScrollListener(this));
			// The tab strip is bound only after the pager has its adapter.
			fragment.tabStrip.setViewPager(fragment.viewPager);
			fragment.setIndicatorColor(fragment.currentColor);
			// Unless the user has already scrolled, the header and pager are placed at the
			// fragment's stored translations.
			if (!fragment.hasScrolled)
			{
				fragment.headerView.setTranslationY(fragment.headerTranslationY);
				fragment.viewPager.setTranslationY(fragment.pagerTranslationY);
			}
			// The follow button starts in the state the server reported in attention.
			fragment.updateFollowButton(fragment.followerView, userinfo.attention);
			// After 250 ms an OtherUserCenterFragment$1$3 task runs on the header view.
			fragment.headerView.postDelayed(new OtherUserCenterFragment$1$3(this), 250L);
		}
	}

	/**
	 * onSuccess and onFailure cast their object argument to User, the type this method returns.
	 */
	protected User parseUserInfo(String s) throws Throwable
	{
		return User.parseLogin(s);
	}
}
