/*
 * Stand-in for the auto image slider library, which no registry serves: only what the app calls.
 */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/** Makes the slider's pages: one view holder a page, bound to its position. */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    private SliderView sliderView;

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    /** Shows the slider's current page again with the adapter's new items. */
    public void notifyDataSetChanged() {
        if (sliderView != null) {
            sliderView.setCurrentPagePosition(sliderView.getCurrentPagePosition());
        }
    }

    void attach(SliderView sliderView) {
        this.sliderView = sliderView;
    }

    View createPage(ViewGroup parent, int position) {
        VH viewHolder = onCreateViewHolder(parent);
        onBindViewHolder(viewHolder, position);
        return viewHolder.itemView;
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
