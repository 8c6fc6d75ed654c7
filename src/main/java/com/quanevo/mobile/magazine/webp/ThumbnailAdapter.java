/*
 * Feeds the thumbnail strip: each item inflates the thumb layout and loads the path at its
 * position through Glide, showing a placeholder drawable until the image arrives. The path list is
 * kept by reference, so its order is the item order.
 */
package com.quanevo.mobile.magazine.webp;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.magazine.FileUriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> paths;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder only returns a ThumbnailHolder.
        bindThumbnail((ThumbnailHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public static class ThumbnailHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;

        public ThumbnailHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.thumb_image);
        }
    }

    public ThumbnailAdapter(Context context, ArrayList<String> paths) {
        this.paths = paths;
        this.context = context;
    }

    public ThumbnailHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.thumb, parent, false);
        ThumbnailHolder cat = new ThumbnailHolder(view);
        return cat;
    }

    public void bindThumbnail(ThumbnailHolder holder, int position) {

        // Path strings become URIs through FileUriUtils, the same conversion the pager applies to
        // its own paths.
        Uri imageUri = FileUriUtils.toUri(paths.get(position));
        Glide
                .with(context)
                .load(imageUri)
                .apply(new RequestOptions()
                .placeholder(R.drawable.ab_ico_color_s_quanevo))
                .into(holder.thumbImage)
        ;
    }

    @Override
    public int getItemCount() {
        // Item count follows the referenced list, one thumbnail per path.
        return paths.size();
    }
}
