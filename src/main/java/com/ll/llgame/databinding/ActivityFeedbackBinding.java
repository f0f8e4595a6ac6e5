// Written by hand as the Android build's view binding would generate it for R.layout.activity_feedback.
package com.ll.llgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

/**
 * View binding of {@code R.layout.activity_feedback}: its root and the views with an id.
 */
public final class ActivityFeedbackBinding {

    /**
     * The inflated layout's root, handed out only through getRoot; the public fields below are
     * views found inside it.
     */
    private final LinearLayout rootView;

    /**
     * Each view field below is non-null once bind returns, because bind throws before building an
     * instance if any lookup fails.
     */
    public final GPGameTitleBar feedbackTitleBar;
    public final RecyclerView feedbackTypeRecyclerView;
    public final EditText feedbackContent;
    public final LinearLayout feedbackUploadPicLayout;
    public final EditText feedbackQqNumEdit;
    public final EditText feedbackContactWay;
    public final TextView feedbackSend;

    /**
     * Private so that an instance exists only through bind, which has already found every view;
     * callers use inflate or bind.
     */
    private ActivityFeedbackBinding(LinearLayout rootView, GPGameTitleBar feedbackTitleBar, RecyclerView feedbackTypeRecyclerView, EditText feedbackContent, LinearLayout feedbackUploadPicLayout, EditText feedbackQqNumEdit, EditText feedbackContactWay, TextView feedbackSend) {
        this.rootView = rootView;
        this.feedbackTitleBar = feedbackTitleBar;
        this.feedbackTypeRecyclerView = feedbackTypeRecyclerView;
        this.feedbackContent = feedbackContent;
        this.feedbackUploadPicLayout = feedbackUploadPicLayout;
        this.feedbackQqNumEdit = feedbackQqNumEdit;
        this.feedbackContactWay = feedbackContactWay;
        this.feedbackSend = feedbackSend;
    }

    /**
     * The same view object that bind was given, to be placed on screen or added to a container.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout width and height attributes are not turned into
     * LayoutParams; whoever adds the root later supplies them.
     */
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false so the call returns the layout's own root, not the
        // parent; the parent is still passed so the root's layout attributes become LayoutParams
        // of the parent's type.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        // When attaching, parent must be non-null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view by id in a fixed order, and the first one not found stops the
     * search. For example, if feedback_content is absent, the title bar and type list are found,
     * then the block is left with id still holding R.id.feedback_content.
     */
    public static ActivityFeedbackBinding bind(View rootView) {
        int id;
        // A break out of this labelled block skips the return and falls through to the throw, with
        // id still holding the lookup that failed.
        missingId:
        {
            id = R.id.feedback_title_bar;
            GPGameTitleBar feedbackTitleBar = rootView.findViewById(id);
            if (feedbackTitleBar == null) {
                break missingId;
            }
            id = R.id.feedback_type_recycler_view;
            RecyclerView feedbackTypeRecyclerView = rootView.findViewById(id);
            if (feedbackTypeRecyclerView == null) {
                break missingId;
            }
            id = R.id.feedback_content;
            EditText feedbackContent = rootView.findViewById(id);
            if (feedbackContent == null) {
                break missingId;
            }
            id = R.id.feedback_upload_pic_layout;
            LinearLayout feedbackUploadPicLayout = rootView.findViewById(id);
            if (feedbackUploadPicLayout == null) {
                break missingId;
            }
            id = R.id.feedback_qq_num_edit;
            EditText feedbackQqNumEdit = rootView.findViewById(id);
            if (feedbackQqNumEdit == null) {
                break missingId;
            }
            id = R.id.feedback_contact_way;
            EditText feedbackContactWay = rootView.findViewById(id);
            if (feedbackContactWay == null) {
                break missingId;
            }
            id = R.id.feedback_send;
            TextView feedbackSend = rootView.findViewById(id);
            if (feedbackSend == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout whose root is another view type fails
            // here with a ClassCastException.
            return new ActivityFeedbackBinding((LinearLayout) rootView, feedbackTitleBar, feedbackTypeRecyclerView, feedbackContent, feedbackUploadPicLayout, feedbackQqNumEdit, feedbackContactWay, feedbackSend);
        }
        // getResourceName gives the missing id's full package:type/entry name, so the message
        // names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
