// Written by hand as the Android build's view binding would generate it for R.layout.activity_server_and_help.
package com.ll.llgame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;

/**
 * View binding of {@code R.layout.activity_server_and_help}: its root and the views with an id.
 */
public final class ActivityServerAndHelpBinding {

    /**
     * Root of the inflated layout, returned by getRoot.
     */
    private final RelativeLayout rootView;

    /**
     * The same RelativeLayout object as rootView: bind passes the root in both places rather than
     * finding it by id.
     */
    public final RelativeLayout activityServerAndHelp;
    public final GPGameTitleBar serverHelpTitleBar;
    public final LinearLayout serverAndHelpTitleBar;
    public final TextView serverAndHelpFeedback;
    public final TextView serverAndHelpCustomServer;
    public final ExpandableListView serviceHelpExpListview;

    /**
     * Private, so every instance comes from bind after all five lookups have succeeded.
     */
    private ActivityServerAndHelpBinding(RelativeLayout rootView, RelativeLayout activityServerAndHelp, GPGameTitleBar serverHelpTitleBar, LinearLayout serverAndHelpTitleBar, TextView serverAndHelpFeedback, TextView serverAndHelpCustomServer, ExpandableListView serviceHelpExpListview) {
        this.rootView = rootView;
        this.activityServerAndHelp = activityServerAndHelp;
        this.serverHelpTitleBar = serverHelpTitleBar;
        this.serverAndHelpTitleBar = serverAndHelpTitleBar;
        this.serverAndHelpFeedback = serverAndHelpFeedback;
        this.serverAndHelpCustomServer = serverAndHelpCustomServer;
        this.serviceHelpExpListview = serviceHelpExpListview;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root's layout attributes do not become LayoutParams until some
     * container adds it.
     */
    public static ActivityServerAndHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityServerAndHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the inflated root itself; with true the
        // inflater would return the parent, and bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_server_and_help, parent, false);
        // The manual add needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the five views with ids in order and throws for the first one missing, naming it; the
     * root needs no lookup because it is the view passed in.
     */
    public static ActivityServerAndHelpBinding bind(View rootView) {
        int id;
        // A break out of this labelled block jumps past the return to the throw. That is why id is
        // assigned before each findViewById: it still holds the lookup that failed.
        missingId:
        {
            id = R.id.server_help_title_bar;
            GPGameTitleBar serverHelpTitleBar = rootView.findViewById(id);
            if (serverHelpTitleBar == null) {
                break missingId;
            }
            id = R.id.server_and_help_title_bar;
            LinearLayout serverAndHelpTitleBar = rootView.findViewById(id);
            if (serverAndHelpTitleBar == null) {
                break missingId;
            }
            id = R.id.server_and_help_feedback;
            TextView serverAndHelpFeedback = rootView.findViewById(id);
            if (serverAndHelpFeedback == null) {
                break missingId;
            }
            id = R.id.server_and_help_custom_server;
            TextView serverAndHelpCustomServer = rootView.findViewById(id);
            if (serverAndHelpCustomServer == null) {
                break missingId;
            }
            id = R.id.service_help_exp_listview;
            ExpandableListView serviceHelpExpListview = rootView.findViewById(id);
            if (serviceHelpExpListview == null) {
                break missingId;
            }
            // Both casts need the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException.
            return new ActivityServerAndHelpBinding((RelativeLayout) rootView, (RelativeLayout) rootView, serverHelpTitleBar, serverAndHelpTitleBar, serverAndHelpFeedback, serverAndHelpCustomServer, serviceHelpExpListview);
        }
        // Turns the numeric id into its package:id/entry name, so the exception names the view
        // that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
