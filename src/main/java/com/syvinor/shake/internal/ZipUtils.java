/*
 * Writes a new archive at zipFile with one entry per path, in array order; an empty array gives an
 * archive with no entries.
 */
package com.syvinor.shake.internal;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into one zip archive, each under its own file name.
 */
public final class ZipUtils {
    private static final int BUFFER_SIZE = 8192;

    private ZipUtils() {
    }

    public static void zip(String[] files, String zipFile) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String path : files) {
                File file = new File(path);
                try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), BUFFER_SIZE)) {
                    // Entries are named by file name alone, so two paths ending in the same name
                    // make ZipOutputStream throw a duplicate-entry ZipException.
                    out.putNextEntry(new ZipEntry(file.getName()));
                    int count;
                    // Only count bytes are written because the last read may fill just part of the
                    // buffer: a 20000-byte file reads 8192, 8192, then 3616.
                    while ((count = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    out.closeEntry();
                }
            }
        }
    }
}
