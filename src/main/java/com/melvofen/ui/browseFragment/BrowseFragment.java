/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and handles the adapter's callbacks. Favorite
 * changes go straight to AppDataManager. Requests for more rows go to the hosting activity, but
 * only when it is a MainView. Hosts reach in through the public adapter and swipeRefreshLayout
 * fields and setList, which exist only after onCreateView has run.
 */
package com.melvofen.ui.browseFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvofen.R;
import com.melvofen.model.AppDataManager;
import com.melvofen.model.ImageItem;
import com.melvofen.ui.main.MainAdapter;
import com.melvofen.ui.main.MainBrowseActivity;
import com.melvofen.ui.main.MainView;

import java.util.List;

// the list of images, pulled down to refresh
public class BrowseFragment extends Fragment implements MainAdapter.MainAdapterContract {
    public MainAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is itself the SwipeRefreshLayout, so this cast depends on that root.
        swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_browse, container, false);
        RecyclerView recyclerView = swipeRefreshLayout.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing this fragment as the contract sends heart taps and end-of-list calls back here.
        adapter = new MainAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        return swipeRefreshLayout;
    }

    /**
     * Needs onCreateView to have run first; before that, swipeRefreshLayout is null.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Replacing the list also stops the spinner, so a pull-to-refresh ends when its new page is
     * shown.
     */
    public void setList(List<ImageItem> images) {
        adapter.setList(images);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void saveFavorite(ImageItem item) {
        AppDataManager.getInstance(getContext()).saveFavorite(item);
    }

    @Override
    public void removeFavorite(ImageItem item) {
        AppDataManager.getInstance(getContext()).removeFavorite(item);
        // removed on another screen: the browse screen reloads its hearts when it resumes
        if (!(getActivity() instanceof MainView)) MainBrowseActivity.FORCE_REFRESH = true;
    }

    @Override
    public void loadMore() {
        // On the favorites screen the host is not a MainView, so reaching the end of the list
        // loads nothing.
        if (getActivity() instanceof MainView) ((MainView) getActivity()).loadMore();
    }
}
