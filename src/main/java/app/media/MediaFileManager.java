/*
 * Deletes or copies media files, then announces each change through a media-scanner broadcast, a
 * short toast and a MediaScanHelper refresh; one lazily created shared instance keeps the first
 * Context it received.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import common.scan.MediaScanHelper;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class MediaFileManager {

    public static MediaFileManager instance;
    public Context context;

    public MediaFileManager(Context context) {
        this.context = context;
    }


    /**
     * Later calls return the existing instance and ignore their context argument; synchronized
     * keeps two threads from each creating one.
     */
    public synchronized static MediaFileManager getInstance(Context context) {
        if (instance == null) {
            instance = new MediaFileManager(context);
        }
        return instance;
    }

    public void delete(File file) throws IOException {
        // forceDelete throws IOException when the delete fails, so no broadcast, toast or refresh
        // follows a failed delete.
        FileUtils.forceDelete(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
        MediaScanHelper.refresh(context.getApplicationContext());

    }

    public void saveMedia(File sourceFile, File destinationDir) throws IOException {
        FileUtils.copyFileToDirectory(sourceFile, destinationDir);
        // The copy keeps the source file's name, so the path handed to the scanner is
        // destinationDir joined with that name.
        File destFile = new File(destinationDir, sourceFile.getName());
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(destFile));
        context.sendBroadcast(intent);
        Toast.makeText(context, "Picture Saved", Toast.LENGTH_SHORT).show();
        MediaScanHelper.refresh(context.getApplicationContext());
    }
}
