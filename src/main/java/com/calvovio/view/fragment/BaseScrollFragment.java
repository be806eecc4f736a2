package com.calvovio.view.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.calvovio.view.ui.viewpagerheaderscroll.ScrollableFragmentListener;
import com.calvovio.view.ui.viewpagerheaderscroll.ScrollableListener;

/**
 * Base for pages that report their scrollable view, by index, to the host activity.
 */
public abstract class BaseScrollFragment extends BaseLoadFragment implements ScrollableListener {
    /** Key of fragmentIndex in arguments */
    protected static final String BUNDLE_FRAGMENT_INDEX_KEY = "BaseFragment.BUNDLE_FRAGMENT_INDEX";
    protected ScrollableFragmentListener scrollListener;
    protected int fragmentIndex;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // set fragmentIndex from arguments
        Bundle args = n();
        // With no arguments the index stays 0.
        if (args != null)
            fragmentIndex = args.getInt(BUNDLE_FRAGMENT_INDEX_KEY, 0);

        // report to listener your scrollable view if not null
        if (scrollListener != null)
            scrollListener.register(this, fragmentIndex);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ScrollableFragmentListener; otherwise attaching fails
        // with a descriptive message.
        try {
            // throw an exception if the listener is not implemented
            // scrollListener is also used as a flag:
            // * not null => listener can be informed
            // * null => listener cannot be informed
            scrollListener = (ScrollableFragmentListener) u();
        } catch (ClassCastException e) {
            throw new ClassCastException(u().toString()
                    + " must implement ScrollableFragmentListener");
        }
    }

    /**
     * Unregisters before the super call and clears the listener after it, so no later callbacks
     * reach a detached fragment.
     */
    @Override
    public void g() {

        // unregister from listener if not null
        if (scrollListener != null)
            scrollListener.unregister(this, fragmentIndex);

        super.g();

        // set listener flag to null
        scrollListener = null;
    }

}
