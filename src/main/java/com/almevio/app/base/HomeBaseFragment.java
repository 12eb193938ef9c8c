/*
 * Abstract fragment base that holds its host activity as a HomeFragmentListener from onAttach
 * until onDetach, so subclasses can ask the host to navigate or report events through
 * getFragmentListener.
 */
package com.almevio.app.base;

import android.content.Context;

/**
 * Base Class for Fragments with navigation interaction and specific listeners
 */

public abstract class HomeBaseFragment extends BaseFragment {


    /**
     * Returns null before onAttach and after onDetach, so callers outside that window must check
     * first.
     */
    public HomeFragmentListener getFragmentListener() {
        return fragmentListener;
    }

    private HomeFragmentListener fragmentListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeFragmentListener) {
            fragmentListener = (HomeFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement HomeFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentListener = null;
    }
}
