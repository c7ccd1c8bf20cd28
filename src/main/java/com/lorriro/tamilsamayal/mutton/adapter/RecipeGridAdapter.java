/*
 * Binds a list of recipe rows to a RecyclerView grid, each cell showing the first part of the
 * recipe name and a network thumbnail. A null list entry is reported as the progress view type,
 * and non-null entries get RecipeViewHolder cells. Binding stores the recipe _id as a tag on the
 * cell's container. A click on the title or image reads that tag from the clicked view's parent
 * and opens RecipeDetails with it as the "recipeId" extra.
 */
package com.lorriro.tamilsamayal.mutton.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorriro.tamilsamayal.mutton.R;
import com.lorriro.tamilsamayal.mutton.activities.RecipeDetails;
import com.lorriro.tamilsamayal.mutton.app.AppController;
import com.lorriro.tamilsamayal.mutton.utils.Config;

import java.util.ArrayList;
import java.util.HashMap;

public class RecipeGridAdapter extends RecyclerView.Adapter {

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private ArrayList<ContentValues> recipeList;
    private Context mContext;

    public RecipeGridAdapter(Context context, ArrayList<ContentValues> recipeList, RecyclerView recyclerView) {
        this.recipeList = recipeList;
        this.mContext = context;

    }

    @Override
    public int getItemViewType(int position) {
        // Null entries give type 0 (progress) and others type 1 (recipe cell).
        return recipeList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_item_cell, parent, false);

            vh = new RecipeViewHolder(v);
        } else {
            vh = null;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecipeViewHolder) {
            RecipeViewHolder recipeViewHolder = (RecipeViewHolder) holder;

            ContentValues cellItem = recipeList.get(position);

            // Keeps the first '|' or '/' segment and collapses whitespace, e.g. "A  B|C" becomes
            // "A B".
            String title = (cellItem.get("name").toString().split("\\||\\/"))[0];
            title = title.replaceAll("\\s+"," ");

            recipeViewHolder.mTitle.setText(title);
            // The placeholder is set first so a recycled cell doesn't show the previous recipe's
            // image while the new one loads.
            recipeViewHolder.mImgThumbnail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.placeholder));

            String imageURL = Config.IMAGE_BASE_URL + cellItem.get("thumbnail").toString() ;
            imageURL = imageURL.replaceAll("[ ]", "%20");
            recipeViewHolder.mImageLoader = AppController.getInstance().getImageLoader();
            recipeViewHolder.mImageLoader.get(imageURL,
                    ImageLoader.getImageListener(recipeViewHolder.mImgThumbnail, R.drawable.placeholder, R.drawable.placeholder));
            recipeViewHolder.mImgThumbnail.setImageUrl(imageURL, recipeViewHolder.mImageLoader);
            // This tag is how the click handler learns which recipe to open; it holds _id as a
            // String, matching the cast there.
            recipeViewHolder.mContainerCell.setTag(cellItem.get("_id").toString());
        } else  {
            ProgressViewHolder progressViewHolder =(ProgressViewHolder)holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Counts null entries too, so they take grid positions.
        return recipeList.size();
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTitle;
        NetworkImageView mImgThumbnail;
        ImageView mImgFavour;
        HashMap<String,String> video;
        ImageLoader mImageLoader;
        FrameLayout mContainerCell;

        public RecipeViewHolder(View view) {
            super(view);

            // get the reference of the layout components
            mTitle = (TextView) view.findViewById(R.id.grid_item_title);
            mImgThumbnail = (NetworkImageView) view.findViewById(R.id.grid_item_image);
            mContainerCell = (FrameLayout) view.findViewById(R.id.grid_item_container);

            // The shared loader is fetched here and fetched again on each bind.
            mImageLoader = AppController.getInstance().getImageLoader();

            mTitle.setOnClickListener(this);
            mImgThumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            Context context = view.getContext();
            // Assumes the title and image are direct children of grid_item_container, whose tag
            // holds the recipe id; another parent would yield a different tag.
            ViewGroup frameLayout = (ViewGroup) view.getParent();

            String recipeId = (String)frameLayout.getTag();
            Intent intent = new Intent(context.getApplicationContext(), RecipeDetails.class);
            intent.putExtra("recipeId", recipeId);
            // The intent is started from a view's context through the application context, so the
            // new-task flag is set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
    public void setLoaded() {
    }
}
