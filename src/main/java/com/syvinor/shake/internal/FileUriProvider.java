package com.syvinor.shake.internal;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class FileUriProvider extends FileProvider {

    public static Uri getFileUri(Context context, File file) {
        // The authority must match a provider declared in the manifest. For example, package
        // "com.example.app" gives "com.example.app.com.syvinor.shake".
        String authority = context.getPackageName() + ".com.syvinor.shake";

        // Throws IllegalArgumentException if the file lies outside the paths configured for this
        // provider.
        return FileProvider.getUriForFile(context, authority, file);
    }
}
