/*
 * Wraps a RecyclerView row: getView looks a child up by id on first use and keeps it in a
 * SparseArray. Each setter goes through getView, changes one property and returns the holder, so
 * calls chain. Images load through Fresco into a SimpleDraweeView, or otherwise through Glide with
 * the context given to the constructor.
 */
package com.calvaza.playticketbar.base.widget.recycler;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Holder for RecyclerAdapter rows: finds views by id once and caches them, with setters for the
 * common view properties.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Passed to Glide.with for every Glide load in this holder.
     */
    private final Context context;

    public BaseViewHolder(Context context, View view) {
        super(view);
        this.context = context;
    }

    /**
     * The type is inferred from the assignment and cast unchecked, so a wrong type fails with
     * ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // Searches only inside itemView, and only once for each id whose result is not null.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /** Loads a network url: through Fresco into a SimpleDraweeView, through Glide otherwise. */
    public BaseViewHolder setImageUrl(int viewId, String url) {
        View view = getView(viewId);
        // A null url clears the drawee; any other string is parsed as a Uri.
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(url == null ? null : Uri.parse(url));
        } else {
            // Any other view must be an ImageView, or the cast fails.
            Glide.with(context).load(url).into((ImageView) view);
        }
        return this;
    }

    /** Loads a url or a local file path through Glide. */
    public BaseViewHolder setImageUrlGlide(int viewId, String path) {
        ImageView view = getView(viewId);
        // Anything not starting with "http", a prefix that also covers https, is read as a file
        // path; null goes to Glide as is.
        if (path != null && !path.startsWith("http")) {
            Glide.with(context).load(new File(path)).into(view);
        } else {
            Glide.with(context).load(path).into(view);
        }
        return this;
    }

    /** true shows the view, false removes it from the layout (GONE). */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // GONE frees the row's space; this method never sets INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    /** Click on the whole row. */
    public BaseViewHolder setOnItemClickListener(View.OnClickListener listener) {
        // Sets the listener on itemView, the whole row, unlike setOnClickListener, which targets a
        // child by id.
        itemView.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnItemLongClickListener(View.OnLongClickListener listener) {
        itemView.setOnLongClickListener(listener);
        return this;
    }
}
