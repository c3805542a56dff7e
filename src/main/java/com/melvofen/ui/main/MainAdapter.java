/*
 * Feeds a RecyclerView of image cards: the owner replaces or appends ImageItem lists, and each
 * bound row loads its picture through Picasso at screen width. Taps on a row's icons show or hide
 * an info text, or flip the item's favorite flag. Favorite changes and requests for more data go
 * out through the MainAdapterContract passed to the constructor, and favorite toggles also log a
 * Firebase Analytics event. Every change to the list, and every favorite toggle, calls
 * notifyDataSetChanged, so all visible rows are bound again.
 */
package com.melvofen.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvofen.R;
import com.melvofen.Utility;
import com.melvofen.model.ImageItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

//recycler adapter thats used in the display images fragment
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ImageHolder> {
    public static final String EVENT_ADD_TO_FAVORITE = "add_to_favorite";
    public static final String EVENT_REMOVE_FROM_FAVORITE = "remove_from_favorite";
    private static final String TAG = "MainAdapter";

    private List<ImageItem> items;
    private Context context;
    private Picasso picasso;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * May be null; onBindViewHolder skips loadMore when it is.
     */
    private MainAdapterContract contract;

    public MainAdapter(Context context, MainAdapterContract contract) {
        this.context = context;
        this.contract = contract;
        items = new ArrayList<>();
        picasso = Picasso.with(context);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public MainAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder here, not in onBindViewHolder; they read
        // imageHolder.item at click time, so they act on whichever item was last bound to that
        // row.
        final ImageHolder imageHolder = ImageHolder.create(context, parent);

        //default onClick listener, only logs the clicked holder
        imageHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "onClick: " + imageHolder);
            }
        });

        //show/hide the about information
        imageHolder.ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility is flipped first, so the check below sees the new state: showing
                // scales the text up from zero and hiding scales it down to zero, both pivoting on
                // the view's top-right corner, given in pixels.
                imageHolder.tvInfo.setVisibility(imageHolder.tvInfo.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                Animation animation;
                if (imageHolder.tvInfo.getVisibility() == View.VISIBLE)
                    animation = new ScaleAnimation(0, 1, 0, 1, imageHolder.tvInfo.getWidth(), 0);
                else
                    animation = new ScaleAnimation(1, 0, 1, 0, imageHolder.tvInfo.getWidth(), 0);
                animation.setDuration(200);
                imageHolder.tvInfo.startAnimation(animation);
            }
        });
        //make the image favorite or un-favorite it
        imageHolder.ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped before the branch, so an item that is now a favorite is
                // saved and one that no longer is gets removed; the full refresh then rebinds the
                // rows, which redraws the heart icon and also hides any open info text.
                imageHolder.item.setFavorite(!imageHolder.item.isFavorite());
                if (imageHolder.item.isFavorite()) {
                    contract.saveFavorite(imageHolder.item);
                    sendAnalyticsEvent(EVENT_ADD_TO_FAVORITE);
                } else {
                    contract.removeFavorite(imageHolder.item);
                    sendAnalyticsEvent(EVENT_REMOVE_FROM_FAVORITE);
                }
                notifyDataSetChanged();
            }
        });
        return imageHolder;
    }

    public void sendAnalyticsEvent(String event) {
        if (mFirebaseAnalytics == null) {
            Log.e(TAG, "sendAnalyticsEvent: its null");
            return;
        }
        // Events carry an empty Bundle, so only the event name is recorded.
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent(event, bundle);
    }


    @Override
    public void onBindViewHolder(MainAdapter.ImageHolder holder, int position) {
        holder.bind(picasso, items.get(position));
        //near the end of the list, ask the contract to load more
        if (position >= items.size() - 5 && contract != null) {
            contract.loadMore();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the caller's list object itself, so later addList calls append into that same list.
     */
    public void setList(List<ImageItem> images) {
        items = images;
        notifyDataSetChanged();
    }

    public void addList(List<ImageItem> images) {
        items.addAll(images);
        notifyDataSetChanged();
    }


    public static class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ImageView ivInfo;
        private ImageView ivFavorite;
        private TextView tvInfo;
        private Context context;
        public ImageItem item;

        public static ImageHolder create(Context context, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.image_item, parent, false);
            return new ImageHolder(context, view);
        }

        public ImageHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            image = itemView.findViewById(R.id.image);
            ivInfo = itemView.findViewById(R.id.ivInfo);
            ivFavorite = itemView.findViewById(R.id.ivFavorite);
            tvInfo = itemView.findViewById(R.id.tvInfo);
        }

        public void bind(Picasso picasso, ImageItem imageItem) {
            item = imageItem;
            int width = Utility.getScreenWidth(context);
            // Scales the height by the same factor as the width to keep the aspect ratio: a
            // 400x300 image on a 1080-pixel-wide screen gives 300 * 2.7 = 810.
            int height = Math.round(imageItem.getHeight() * ((float) Utility.getScreenWidth(context) / imageItem.getWidth()));
            picasso.load(imageItem.getImageUrl()).resize(width, height).into(image);
            if (item.isFavorite()) {
                ivFavorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_black_36dp));
            } else {
                ivFavorite.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_border_black_36dp));
            }
            // Reset on every bind so a recycled row never shows the previous item's open info
            // text.
            tvInfo.setVisibility(View.INVISIBLE);
            tvInfo.setText(item.getDescription() + "\n\n" + item.getAuthor());
        }
    }

    /**
     * Callbacks the adapter makes: the two favorite methods from the heart icon click, and
     * loadMore from binding a row near the end of the list.
     */
    public interface MainAdapterContract {
        void saveFavorite(ImageItem item);

        void removeFavorite(ImageItem item);

        void loadMore();
    }
}
