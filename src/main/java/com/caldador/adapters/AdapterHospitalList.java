/*
 * Shows hospitals as RecyclerView rows with name, district, place and phone, and opens the
 * hospital's specializations screen when a row is tapped. Before starting that screen, the tap
 * stores the hospital name in the static AppConstants.HospitalNameToRegister, which is shared
 * state that outlives this screen.
 */
package com.caldador.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.common.AppConstants;
import com.caldador.models.HospitalModel;
import com.caldador.mydoctor.ListHospitalSpecializtionsActivity;
import com.caldador.mydoctor.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterHospitalList extends RecyclerView.Adapter<AdapterHospitalList.ViewHolder>{
    /**
     * The empty ArrayList here is replaced in the constructor by the caller's list.
     */
    private List<HospitalModel> hospitalItemModels= new ArrayList<>();
    private final Context mContext;

    public AdapterHospitalList(List<HospitalModel> hospitalItemModels,Context mContext) {
        this.hospitalItemModels = hospitalItemModels;
        this.mContext=mContext;
    }

    /**
     * Caches the four text views and the row's context once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView textViewHospitalName,textViewHospitalDistrict,textViewHospitalPlaceName,textViewHospitalPhone;

        private View itemView;
        private Context holderContext;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewHospitalName=itemView.findViewById(R.id.textViewHospitalName);
            textViewHospitalDistrict=itemView.findViewById(R.id.textViewHospitalDistrict);
            textViewHospitalPlaceName=itemView.findViewById(R.id.textViewHospitalPlaceName);
            textViewHospitalPhone=itemView.findViewById(R.id.textViewHospitalPhone);
            this.itemView=itemView;
            holderContext=itemView.getContext();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_hospital_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.textViewHospitalName.setText(hospitalItemModels.get(position).getName());
        holder.textViewHospitalDistrict.setText(hospitalItemModels.get(position).getDistrict());
        holder.textViewHospitalPlaceName.setText(hospitalItemModels.get(position).getPlace());
        // The phone is prefixed with a label, so number N shows as "Ph: N".
        holder.textViewHospitalPhone.setText("Ph: "+hospitalItemModels.get(position).getPhone());
        // Each bind sets a new listener, replacing the previous hospital's listener on a recycled
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static field is set before the activity starts, so it holds the tapped
                // hospital's name until the next tap overwrites it.
                AppConstants.HospitalNameToRegister=hospitalItemModels.get(position).getName();
                Intent intent=new Intent(holder.holderContext, ListHospitalSpecializtionsActivity.class);
                // The screen receives the hospital's id as "Id" and its name as "Hospitalname".
                intent.putExtra("Id",hospitalItemModels.get(position).getId());
                intent.putExtra("Hospitalname",hospitalItemModels.get(position).getName());
                holder.holderContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per hospital; an empty list shows none.
        return hospitalItemModels.size();
    }
}
