/*
 * Looks up ImportantVideoActivity's video view and close button in the given source view and
 * stores them in the activity's fields. unbind later clears both fields and this binding's own
 * target reference.
 */
package com.ll.llgame.module.main.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.video.VideoView;

public class ImportantVideoActivity_ViewBinding implements Unbinder {
    private ImportantVideoActivity target;

    public ImportantVideoActivity_ViewBinding(ImportantVideoActivity target, View source) {
        this.target = target;

        // Butterknife's lookup throws when the id is absent or the view has another type, so the
        // layout must hold both ids.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImportantVideoActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.mClose = null;
    }
}
