/*
 * Binds medical shop models to rows showing name, place, district and phone, plus an image loaded
 * with Glide when the model has one. Tapping a row opens SendOrderToMedicalShopActivity with the
 * shop's id as the "Id" extra.
 */
package com.caldador.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldador.models.MedicalShopObjectModel;
import com.caldador.mydoctor.R;
import com.caldador.mydoctor.SendOrderToMedicalShopActivity;

import java.util.List;

public class AdapterMedicalShopList extends RecyclerView.Adapter<AdapterMedicalShopList.ViewHolder> {

    private List<MedicalShopObjectModel> medicalShopObjectModels;
    private Context mContext;

    public AdapterMedicalShopList(List<MedicalShopObjectModel> medicalShopObjectModels, Context mContext) {
        this.medicalShopObjectModels = medicalShopObjectModels;
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_medical_shop_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textViewMedicalShopName.setText(medicalShopObjectModels.get(position).getName());
        holder.textViewMedicalShopPlace.setText(medicalShopObjectModels.get(position).getPlace());
        holder.textViewMedicalShopDistrict.setText(medicalShopObjectModels.get(position).getDistrict());
        holder.textViewMedicalShopPhone.setText(medicalShopObjectModels.get(position).getPhone());

        // Replaces the recycled holder's listener, so a tap sends the id of the shop bound at this
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.viewHolderContext, SendOrderToMedicalShopActivity.class);

                intent.putExtra("Id", medicalShopObjectModels.get(position).getId());

                holder.viewHolderContext.startActivity(intent);
            }
        });

        // When an image name is present, it is appended to a fixed uploads base URL, and the
        // placeholder shows until the load finishes.
        if (medicalShopObjectModels.get(position).getImage()!=null){
            holder.imageViewMedicalShop.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView)
                    .load("https://clinic-app.example/public/uploads/"+medicalShopObjectModels.get(position).getImage())
                    .placeholder(R.drawable.doctorplaceholder)
                    .fitCenter()
                    .into(holder.imageViewMedicalShop);

        } else {
            // The view is hidden, and the Glide call on the same target cancels any request left
            // over from the holder's previous row, so an earlier shop's image cannot arrive later.
            holder.imageViewMedicalShop.setVisibility(View.GONE);
            Glide.with(holder.itemView)
                    .load("")
                    .placeholder(R.drawable.doctorplaceholder)
                    .fitCenter()
                    .into(holder.imageViewMedicalShop);
        }
    }

    @Override
    public int getItemCount() {
        return medicalShopObjectModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewMedicalShop;
        private TextView textViewMedicalShopName;
        private TextView textViewMedicalShopPlace;
        private TextView textViewMedicalShopDistrict;
        private TextView textViewMedicalShopPhone;

        private View itemView;
        private Context viewHolderContext;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageViewMedicalShop = itemView.findViewById(R.id.imageViewMedicalShop);
            textViewMedicalShopName =itemView.findViewById(R.id.textViewMedicalShopName);
            textViewMedicalShopPlace =itemView.findViewById(R.id.textViewMedicalShopPlace);
            textViewMedicalShopDistrict =itemView.findViewById(R.id.textViewMedicalShopDistrict);
            textViewMedicalShopPhone =itemView.findViewById(R.id.textViewMedicalShopPhone);

            this.itemView=itemView;
            viewHolderContext=itemView.getContext();
        }
    }
}
