// Written by hand as the Android build's view binding would generate it for R.layout.item_feed_back_type.
package com.ll.llgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ll.llgame.R;

/**
 * View binding of {@code R.layout.item_feed_back_type}: its root and the views with an id.
 */
public final class ItemFeedBackTypeBinding {

    private final LinearLayout rootView;

    public final ImageView imageCheckbox;
    public final TextView tvContent;

    private ItemFeedBackTypeBinding(LinearLayout rootView, ImageView imageCheckbox, TextView tvContent) {
        this.rootView = rootView;
        this.imageCheckbox = imageCheckbox;
        this.tvContent = tvContent;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemFeedBackTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFeedBackTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_feed_back_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike a plain lookup, this bind fails when a view is missing: the labelled block returns
     * the binding only when both lookups succeed.
     */
    public static ItemFeedBackTypeBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        missingId:
        {
            id = R.id.image_checkbox;
            ImageView imageCheckbox = rootView.findViewById(id);
            if (imageCheckbox == null) {
                // Leaving the block skips the later lookups and goes straight to building the
                // error.
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }
            // The root is cast to LinearLayout; a root of another type throws ClassCastException.
            return new ItemFeedBackTypeBinding((LinearLayout) rootView, imageCheckbox, tvContent);
        }
        // getResourceName turns the id into its full resource name, of the form
        // package:type/entry, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
