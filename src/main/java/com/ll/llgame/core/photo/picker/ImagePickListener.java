package com.ll.llgame.core.photo.picker;

import java.util.List;

/** Told the images the user picked. */
public interface ImagePickListener {
    /** @param code 0 picked (paths holds the image files), 1 cancelled, 2 the image could not be read */
    void onResult(int code, List<String> paths);
}
