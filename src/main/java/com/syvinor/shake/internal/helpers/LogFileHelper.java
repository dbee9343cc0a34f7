/*
 * Stateless helpers: writeLines appends lines, each ended by a newline; readLines returns them in
 * order; clear empties the file. Both use the platform default charset.
 */
package com.syvinor.shake.internal.helpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes a text file line by line. A missing file reads as no lines.
 */
public class LogFileHelper {

    public List<String> readLines(File file) throws IOException {
        List<String> lines = new ArrayList<>();
        // A missing file gives an empty list, not an exception.
        if (!file.exists()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        }
        return lines;
    }

    public void clear(File file) throws IOException {
        // Non-append open truncates or creates the file; closing at once leaves it empty.
        new FileWriter(file, false).close();
    }

    public void writeLines(List<String> lines, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Append mode: a file holding c, given [a, b], ends as lines c, a, b.
        try (FileWriter writer = new FileWriter(file, true)) {
            for (String line : lines) {
                writer.write(line);
                writer.write("\n");
            }
        }
    }
}
