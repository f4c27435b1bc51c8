/*
 * Adapter contract for sticky headers: a header id for each position, creation and binding of
 * header view holders, and the item count.
 */
package com.calvaza.playticketbar.base.widget.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

	long getHeaderId(int position);

	VH onCreateHeaderViewHolder(ViewGroup parent);

	void onBindHeaderViewHolder(VH holder, int position);

	int getItemCount();

}
