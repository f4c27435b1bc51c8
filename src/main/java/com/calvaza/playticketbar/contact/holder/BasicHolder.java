/*
 * Base for list-row holders. The constructor inflates the subclass's row, binds its @Bind fields
 * and stores the holder as the view's tag, and bindData then refills the row for each item.
 */
package com.calvaza.playticketbar.contact.holder;

import android.view.View;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BasicHolder<T> {

    View convertView;

    public BasicHolder() {
        // This runs before subclass field initializers, so fields set here or by ButterKnife must
        // have no initializer, or it would overwrite them.
        convertView = inflateView();
        ButterKnife.bind(this, convertView);
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    protected abstract View inflateView();

    public abstract void bindData(T t, int position, List<T> list);
}
