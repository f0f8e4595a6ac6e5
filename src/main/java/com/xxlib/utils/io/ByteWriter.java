package com.xxlib.utils.io;

import com.xxlib.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Writes bytes to a file, replacing what it held.
 */
public class ByteWriter {

    /**
     * The path is used as given; a relative path resolves against the process's working directory.
     */
    public static void write(byte[] data, String path) throws IOException {
        FileUtils.writeFile(data, new File(path));
    }
}
