/*
 * Fills MainActivityFragment's web view, its enclosing frame layout, the title text and the
 * refresh image from the source view, and each id is required. The binding keeps the fragment as
 * its target only until unbind, which then empties the same four fields.
 */
package com.ll.llgame.module.main.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.ExWebView;

/**
 * Binds the four views by id; unbind clears them so the fragment drops its view references.
 */
public class MainActivityFragment_ViewBinding implements Unbinder {

    private MainActivityFragment target;

    public MainActivityFragment_ViewBinding(MainActivityFragment target, View source) {
        this.target = target;

        target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'mWebViewLayout'", FrameLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", ImageView.class);
        // The webview id must resolve to an ExWebView, not just any view, or the lookup throws.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", ExWebView.class);
    }

    @Override
    public void unbind() {
        MainActivityFragment target = this.target;
        // A repeat unbind throws here, because the four fields were already nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebViewLayout = null;
        target.mTitle = null;
        target.mRefresh = null;
        target.mWebView = null;
    }
}
