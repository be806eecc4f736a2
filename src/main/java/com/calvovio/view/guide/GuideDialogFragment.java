/*
 * Presents a guide of swipeable pages on a transparent window: a GuidePagerAdapter feeds a
 * ViewPager, and a CirclePageIndicator follows its position. PageChangeListenerAdapter writes each
 * new position into currentPage. goNextPage reads currentPage to choose between moving one page on
 * and calling a(), and LastPageListenerAdapter also calls a() when the indicator reports the last
 * page. The view comes from the three-argument onCreateView, while the BaseStatFragment hooks are
 * left empty or return null.
 */
package com.calvovio.view.guide;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.x;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvovio.R;
import com.calvovio.view.fragment.BaseStatFragment;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.HttpApi;

public class GuideDialogFragment extends BaseStatFragment {
    /**
     * The tag passed with the fragment manager in show.
     */
    private static final String TAG = GuideDialogFragment.class.getSimpleName();

    public static void show(FragmentActivity activity) {
        x fm = activity.i();
        new GuideDialogFragment().a(fm, TAG);
    }

    GuidePagerAdapter pagerAdapter;

    ViewPager viewPager;

    PageIndicator pageIndicator;

    int currentPage;


    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        a(0, android.R.style.Theme_Black_NoTitleBar);
        b(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so that transparent parts of the guide pages show what lies
        // beneath.
        c().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.guide_circles, null);

        pagerAdapter = new GuidePagerAdapter(t());
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        pageIndicator.setViewPager(viewPager);
        // The indicator is bound to the pager and then given both listeners, each holding this
        // fragment.
        pageIndicator.setOnLastPageListener(new LastPageListenerAdapter(this));
        pageIndicator.setOnPageChangeListener(new PageChangeListenerAdapter(this));

        return view;
    }

    @Override
    public HttpApi getApi() {
        return null;
    }

    @Override
    public AbstractFragmentActivity getFragmentActivity() {
        return null;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onViewCreated(View v) {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void findViews(View rootView) {

    }

    public void goNextPage() {
        // currentPage is kept in step by PageChangeListenerAdapter. With 3 pages, index 2 (count -
        // 1) calls a(), and any lower index moves the indicator to the pager's next item.
        if (currentPage == pagerAdapter.getCount() - 1) {
            a();
        } else {
            pageIndicator.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

}
