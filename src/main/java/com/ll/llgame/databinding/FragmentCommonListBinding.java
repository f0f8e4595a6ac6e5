// Written by hand as the Android build's view binding would generate it for R.layout.fragment_common_list.
package com.ll.llgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.ll.llgame.R;

/**
 * View binding of {@code R.layout.fragment_common_list}: its root and the views with an id.
 */
public final class FragmentCommonListBinding {

    /**
     * The layout's root is itself the list, so rootView and fragmentCommonList always refer to the
     * same RecyclerView.
     */
    private final RecyclerView rootView;

    public final RecyclerView fragmentCommonList;

    private FragmentCommonListBinding(RecyclerView rootView, RecyclerView fragmentCommonList) {
        this.rootView = rootView;
        this.fragmentCommonList = fragmentCommonList;
    }

    public RecyclerView getRoot() {
        return rootView;
    }

    public static FragmentCommonListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCommonListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind gets the RecyclerView root, not the parent; an
        // attach, if asked for, follows by hand and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_common_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCommonListBinding bind(View rootView) {
        // A null root fails at once with the message "rootView"; a non-null root that is not a
        // RecyclerView throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentCommonListBinding((RecyclerView) rootView, (RecyclerView) rootView);
    }
}
