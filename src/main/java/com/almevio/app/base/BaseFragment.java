/*
 * Base class for screens. Each subclass supplies its layout and a ToolbarMenuHandler. The base
 * inflates the layout, then sets the activity's shared action bar and options menu from the
 * handler whenever the view is created or HomeActivity reapplies it after a pop.
 */
package com.almevio.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutResource() and applies the ToolbarMenuHandler to the activity's toolbar:
 * title, back button and options menu.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutResource();

    public abstract ToolbarMenuHandler getToolbarMenuHandler();

    /**
     * getToolbarId is used only while the activity has no action bar yet, and a getMenuResource of
     * 0 means no menu is inflated.
     */
    public interface ToolbarMenuHandler {
        String getToolbarTitle();

        boolean hasMenu();

        boolean hasToolbar();

        boolean hasBackButton();

        int getToolbarId();

        int getMenuResource();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when a replaced screen comes back from the back
        // stack with a new view.
        applyToolbar();
    }

    /** Also run by HomeActivity when a screen opened above this one is closed. */
    public void applyToolbar() {
        // The handler is asked on every call, so its answers may depend on the fragment's current
        // state.
        ToolbarMenuHandler handler = getToolbarMenuHandler();
        // The fragment must be attached to an AppCompatActivity, or this cast throws.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (handler.hasToolbar()) {
            // The toolbar belongs to the activity, so it becomes the action bar only once.
            if (activity.getSupportActionBar() == null) {
                activity.setSupportActionBar(activity.findViewById(handler.getToolbarId()));
            }
            ActionBar actionBar = activity.getSupportActionBar();
            actionBar.show();
            actionBar.setTitle(handler.getToolbarTitle());
            actionBar.setDisplayHomeAsUpEnabled(handler.hasBackButton());
        } else if (activity.getSupportActionBar() != null) {
            // A screen without a toolbar hides the shared action bar rather than removing it, so
            // the next screen can show it again.
            activity.getSupportActionBar().hide();
        }
        // Tells the activity whether to call onCreateOptionsMenu for this screen.
        setHasOptionsMenu(handler.hasMenu());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is shared with other fragments in the activity, so items already added are
        // cleared and only this screen's menu remains.
        menu.clear();
        ToolbarMenuHandler handler = getToolbarMenuHandler();
        if (handler.hasMenu() && handler.getMenuResource() != 0) {
            inflater.inflate(handler.getMenuResource(), menu);
        }
    }
}
