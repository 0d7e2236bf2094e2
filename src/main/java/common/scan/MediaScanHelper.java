package common.scan;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanHelper {

    // Rescans the WhatsSave folder, so gallery apps see what it now holds.
    public static void refresh(Context context) {
        // Null MIME types and callback: the types are inferred, and completion goes unreported.
        MediaScannerConnection.scanFile(context, new String[]{"/storage/emulated/0/WhatsSave/"}, null, null);
    }
}
