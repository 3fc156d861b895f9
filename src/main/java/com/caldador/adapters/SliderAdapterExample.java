/*
 * Feeds a SliderViewAdapter with slider items, each showing an image loaded by Glide from its URL
 * under white description text. The item list can be replaced, appended to or shortened, and each
 * change calls notifyDataSetChanged so every slide is redrawn. The withBottomGradient flag given
 * at construction decides whether each slide's shadow container keeps its background.
 */
package com.caldador.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldador.models.SliderItemModel;
import com.caldador.mydoctor.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapterExample extends
        SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private Context context;
    /**
     * Starts empty, so the slider shows no slides until items are added or renewed.
     */
    private List<SliderItemModel> mSliderItems = new ArrayList<>();
    private boolean withBottomGradient;

    public SliderAdapterExample(Context context, boolean withBottomGradient) {
        this.withBottomGradient = withBottomGradient;
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, so later deleteItem and addItem calls change that same
     * list.
     */
    public void renewItems(List<SliderItemModel> sliderItemList) {
        this.mSliderItems = sliderItemList;
        notifyDataSetChanged();
    }

    /**
     * The position must lie between 0 and size minus 1, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(SliderItemModel sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null root, so the item layout gets no parent layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);

        FrameLayout shadowFrameLayout = inflate.findViewById(R.id.fl_shadow_container);
        // Passing 0 removes the container's background, dropping the bottom gradient when the flag
        // is false.
        if (!withBottomGradient) {
            shadowFrameLayout.setBackgroundResource(0);
        }
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
        SliderItemModel sliderItem = mSliderItems.get(position);

        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        // The single-float setTextSize takes scaled pixels, so this is 16sp.
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImageUrl())
                .fitCenter()
                .into(viewHolder.imageViewBackground);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    /**
     * Inner class that caches the image, gif container and description views found in each
     * inflated slide.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView textViewDescription;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
