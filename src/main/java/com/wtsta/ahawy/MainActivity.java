/*
 * Hosts GalleryFragment as the whole content view.
 */
package com.wtsta.ahawy;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.gallery.GalleryFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GalleryFragment()).commit();
        }
    }
}
