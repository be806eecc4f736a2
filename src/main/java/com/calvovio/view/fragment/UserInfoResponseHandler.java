/*
 * Handles the user-info reply for UserCenterFragment: the body is parsed with User.parseLogin, id
 * and attentionCount are copied into the fragment's user, and the header texts, counts, sex icon
 * and signature are filled. It then attaches a fresh UserPagerAdapter and tab strip, reapplies the
 * stored indicator color and, 250 ms later, calls reload so the visible tab loads. Both the
 * success and failure paths return early once the fragment has no host activity.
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
import com.hike.libary.http.ResponseHandler;
import com.hike.libary.util.DisplayUtil;

import org.apache.http.Header;

class UserInfoResponseHandler
        extends ResponseHandler {
    final UserCenterFragment fragment;

    UserInfoResponseHandler(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody, Object response) {
        // The response object is the User that parseResponse built from the body.
        handleSuccess(statusCode, headers, responseBody, (User) response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody, Object response) {
        handleFailure(statusCode, headers, error, responseBody, (User) response);
    }

    @Override
    protected Object parseResponse(String responseBody) throws Throwable {
        return parseUser(responseBody);
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable error, String responseBody, User user) {
        if (this.fragment.getHostActivity() == null) {
            return;
        }
    }

    public void handleSuccess(int statusCode, Header[] headers, String responseBody, User user) {
        // The reply can arrive after the fragment has lost its activity; every view update below
        // is then skipped.
        if (this.fragment.getHostActivity() == null) {
            return;
        }
        this.fragment.user.id = user.id;
        this.fragment.user.attentionCount = user.attentionCount;
        this.fragment.nicknameText.setText("" + this.fragment.user.nickname);
        this.fragment.titleText.setText("个人主页");
        this.fragment.titleText.setTextColor(this.fragment.r().
                getColor(R.color.WHITE));
        // Only the leading number is styled, e.g. attentionCount 128 gives a span over the first 3
        // characters, leaving the label on the second line plain.
        int spanLen = String.valueOf(user.attentionCount).length();
        SpannableStringBuilder builder = new SpannableStringBuilder(user.attentionCount + "\n关注");
        builder.setSpan(new ForegroundColorSpan(this.fragment.r().getColor(R.color.newmainGray5)), 0, spanLen, 33);
        builder.setSpan(new StyleSpan(1), 0, spanLen, 33);
        builder.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(this.fragment.context, 16.0F)), 0, spanLen, 33);
        this.fragment.attentionText.setText(builder);
        // The follower count is shown from the reply but not copied into the fragment's user.
        spanLen = String.valueOf(user.followerCount).length();
        builder = new SpannableStringBuilder(user.followerCount + "\n粉丝");
        builder.setSpan(new ForegroundColorSpan(this.fragment.r().getColor(R.color.newmainGray5)), 0, spanLen, 33);
        builder.setSpan(new StyleSpan(1), 0, spanLen, 33);
        builder.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(this.fragment.context, 16.0F)), 0, spanLen, 33);
        this.fragment.followText.setText(builder);
        // user.sex must be non-null; any value other than "male" shows the female icon.
        if (user.sex.equals("male")) {
            this.fragment.sexImage.setImageResource(R.drawable.my_icon_man);
        } else {
            this.fragment.sexImage.setImageResource(R.drawable.my_icon_woman);
        }
        // A null or empty signature gets the placeholder text.
        if ((user.content == null) || (TextUtils.isEmpty(user.content))) {
            this.fragment.signatureText.setText("这个人很懒 什么都没有留下");
        } else {
            this.fragment.signatureText.setText(user.content);
        }
        int pageMargin = (int) TypedValue.applyDimension(1, 4.0F, this.fragment.r().getDisplayMetrics());
        this.fragment.viewPager.setPageMargin(pageMargin);
        // A new adapter is built on every successful reply, so refresh() and later replies replace
        // the tabs' fragments and fragmentMap entries.
        this.fragment.pagerAdapter = this.fragment.new UserPagerAdapter(this.fragment.t());
        this.fragment.viewPager.setAdapter(this.fragment.pagerAdapter);
        this.fragment.pagerAdapter.setListener(new PagerScrollListener2(this));
        this.fragment.tabStrip.setViewPager(this.fragment.viewPager);
        this.fragment.applyIndicatorColor(this.fragment.currentColor);
        // Delayed by 250 ms; reload acts only if the visible tab's fragment is in fragmentMap by
        // then.
        this.fragment.headerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.reload();
            }
        }, 250L);
    }

    protected User parseUser(String responseBody)
            throws Throwable {
        // Parsing happens through parseResponse before onSuccess runs, so a body User.parseLogin
        // rejects never reaches handleSuccess.
        return User.parseLogin(responseBody);
    }
}
