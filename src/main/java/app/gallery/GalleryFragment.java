/*
 * Shows the files of one fixed folder on shared storage in a two-column grid, or an empty-state
 * layout when there is nothing to list. onCreateView binds the views, builds the adapter over the
 * files list and runs a first load. Each swipe-to-refresh runs loadFiles again, which refills that
 * same list in place and notifies the adapter.
 */
package app.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wtsta.ahawy.R;

import adapter.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout emptyLayout;
    public GalleryAdapter adapter;
    /**
     * Created once per view in onCreateView and afterwards only cleared and refilled, never
     * reassigned.
     */
    public List<File> files;
    public String folderPath;
    public File folder;
    /**
     * listFiles returns null when the path is not a directory or cannot be read.
     */
    public File[] folderFiles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        folderPath = "/storage/emulated/0/WhatsSave/";

        TextView textViewCounter = view.findViewById(R.id.fragment_gallery_text_view);

        refreshLayout = view.findViewById(R.id.fragment_gallery_swipe_refresh);
        recyclerView = view.findViewById(R.id.fragment_gallery_recycler_view);
        emptyLayout = view.findViewById(R.id.fragment_gallery_linear_layout);

        refreshLayout.setOnRefreshListener(this);

        files = new ArrayList<>();
        adapter = new GalleryAdapter(requireContext(), files);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        loadFiles();

        return view;
    }

    @Override
    public void onRefresh() {
        loadFiles();
    }

    /**
     * Runs on the calling thread, so the spinner is switched on and off within this one call.
     */
    public final void loadFiles(){
        refreshLayout.setRefreshing(true);

        // Clearing and notifying first means the grid drops stale entries even when the folder
        // turns out to be missing or empty.
        files.clear();
        // notify the adapter's observers
        adapter.notifyDataSetChanged();
        folder = new File(folderPath);

        if (folder.exists()){
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            folderFiles = folder.listFiles();

            // Both a null result and a zero-length array switch to the empty layout.
            if (folderFiles == null || folderFiles.length==0) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else {
                // Entries keep the order listFiles returns, which is not sorted.
                Collections.addAll(files, folderFiles);
                adapter.notifyDataSetChanged();
            }
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Reached on every branch, so the refresh spinner always stops.
        refreshLayout.setRefreshing(false);
    }
}
