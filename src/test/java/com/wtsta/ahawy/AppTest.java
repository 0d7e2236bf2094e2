/*
 * Robolectric tests for the gallery and for file handling. They launch MainActivity and point
 * GalleryFragment's refresh at temporary folders. They also check that MediaFileManager's delete
 * and save produce a scan broadcast, a toast and a rescan of the fixed WhatsSave path.
 */
package com.wtsta.ahawy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.gallery.GalleryFragment;
import app.media.MediaFileManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a 5×3 PNG named a.png into the temporary root before the activity starts, then
     * returns the single fragment MainActivity added.
     */
    GalleryFragment start() throws Exception {
        try (FileOutputStream out = new FileOutputStream(tmp.newFile("a.png"))) {
            Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (GalleryFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    Object refreshAndGetPicture(GalleryFragment fragment, String name) {
        fragment.onRefresh();
        // Runs posted UI work, including delayed tasks, so the list is laid out before any view
        // holder is looked up.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(View.GONE, fragment.emptyLayout.getVisibility());
        // Matches by File equality on root plus name, which assumes the fragment lists files built
        // from that same root.
        int position = fragment.files.indexOf(new File(tmp.getRoot(), name));
        return ((ImageView) fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView).getDrawable();
    }

    @Test
    public void galleryRefreshListsTheFolderAsItNowIs() throws Exception {
        GalleryFragment fragment = start();
        fragment.folderPath = tmp.getRoot() + "/";
        // A width of 5 shows the PNG went through the bitmap branch of the adapter.
        assertEquals(5, ((BitmapDrawable) refreshAndGetPicture(fragment, "a.png")).getBitmap().getWidth());
        // An empty .mp4 cannot be decoded, so its tile falls back to the gray ColorDrawable.
        tmp.newFile("b.mp4");
        assertTrue(refreshAndGetPicture(fragment, "b.mp4") instanceof ColorDrawable);
        assertFalse(fragment.refreshLayout.isRefreshing());
    }

    @Test
    public void galleryShowsTheEmptyViewForAMissingEmptyOrUnreadableFolder() throws Exception {
        GalleryFragment fragment = start();
        // Covers a path that does not exist, a new empty folder, and a plain file used as the
        // folder.
        for (String path : new String[]{tmp.getRoot() + "/none", tmp.newFolder().getPath(), tmp.getRoot() + "/a.png"}) {
            fragment.folderPath = path;
            fragment.onRefresh();
            assertEquals(View.VISIBLE, fragment.emptyLayout.getVisibility());
            assertEquals(View.GONE, fragment.recyclerView.getVisibility());
            assertEquals(0, fragment.adapter.getItemCount());
        }
    }

    static MediaFileManager manager() {
        MediaFileManager.instance = null; // else it keeps an earlier test's application
        return MediaFileManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static void assertScanned(File file, String toast) {
        // Only the first recorded broadcast is checked, so each test must start with no earlier
        // broadcasts.
        assertEquals(Uri.fromFile(file), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getData());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // This is the fixed path that MediaScanHelper.refresh passes to the scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/storage/emulated/0/WhatsSave/"));
    }

    @Test
    public void deleteRemovesTheFileAndScansIt() throws Exception {
        File file = tmp.newFile();
        manager().delete(file);
        assertFalse(file.exists());
        assertScanned(file, "Deleted Successfully");
        // Deleting this system file fails, and delete must report that as an IOException.
        assertThrows(IOException.class, () -> manager().delete(new File("/proc/self/status")));
    }

    @Test
    public void saveCopiesIntoTheGivenFolderAndScansTheCopy() throws Exception {
        File source = tmp.newFile();
        // The copy is expected to keep the source's name inside the target folder.
        File copy = new File(tmp.newFolder(), source.getName());
        manager().saveMedia(source, copy.getParentFile());
        assertTrue(source.exists() && copy.exists());
        assertScanned(copy, "Picture Saved");
    }

    @Test
    public void saveOfAMissingFileThrowsWithoutAToast() {
        assertThrows(IOException.class, () -> manager().saveMedia(new File(tmp.getRoot(), "none"), tmp.getRoot()));
        // A failed save must not show any toast at all.
        assertNull(ShadowToast.getLatestToast());
    }
}
