package com.ll.llgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.ll.llgame.R;

/**
 * View binding of R.layout.fragment_common_list, as the Android build generates it, with the views the code
 * uses. The root is the list itself.
 */
public final class FragmentCommonListBinding {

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
        View root = inflater.inflate(R.layout.fragment_common_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCommonListBinding bind(View rootView) {
        RecyclerView fragmentCommonList = (RecyclerView) rootView;
        return new FragmentCommonListBinding((RecyclerView) rootView, fragmentCommonList);
    }
}
