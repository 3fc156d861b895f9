/*
 * Lists a hospital's doctors as RecyclerView rows with photo, name, qualification, consulting days
 * and a booking label, and starts the booking flow when a row is tapped. A tap acts only when the
 * static AppConstants.UserIdToRegister and UserNameToRegister are both set and the doctor is
 * active. It then asks for confirmation naming the patient and the doctor, and Yes opens
 * DoctorBookingActivity with the doctor's id and consultation time id. The adapter's mContext
 * supplies the colours, while the holder's context starts dialogs and activities.
 */
package com.caldador.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldador.common.AppConstants;
import com.caldador.models.DoctorsModel;
import com.caldador.mydoctor.DoctorBookingActivity;
import com.caldador.mydoctor.R;

import java.util.List;

public class AdapterHospitalDoctorList extends RecyclerView.Adapter<AdapterHospitalDoctorList.ViewHolder>{
    /**
     * The caller's list itself, indexed by adapter position; it must not be null.
     */
    private List<DoctorsModel> doctorsModels;
    private Context mContext;
    public AdapterHospitalDoctorList(List<DoctorsModel> doctorsModels, Context mContext) {
        this.doctorsModels = doctorsModels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_hospital_doctor_item,parent,false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageViewDoctor;
        private TextView textViewDoctorName,textViewDoctorQualification,textViewDoctorConsultingDays,textViewBookNowLbl;

        private View itemView;
        private Context viewHolderContext;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewDoctor=itemView.findViewById(R.id.imageViewDoctor);
            textViewDoctorName=itemView.findViewById(R.id.textViewDoctorName);
            textViewDoctorQualification=itemView.findViewById(R.id.textViewDoctorQualification);
            textViewDoctorConsultingDays=itemView.findViewById(R.id.textViewDoctorConsultingDays);
            textViewBookNowLbl=itemView.findViewById(R.id.textViewBookNowLbl);
            this.itemView=itemView;
            viewHolderContext=itemView.getContext();
        }
    }
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A stored image name is appended to the uploads base address and loaded by Glide. With no
        // name, Glide is still called, so the request replaces any photo a recycled row was
        // loading and the doctor placeholder is shown.
        if(doctorsModels.get(position).getImage()!=null){
            Glide.with(holder.itemView).load("https://clinic-app.example/public/uploads/"+doctorsModels.get(position).getImage())
                    .placeholder(R.drawable.doctorplaceholder)
                    .fitCenter()
                    .into(holder.imageViewDoctor);
        }else{
            Glide.with(holder.itemView).load("")
                    .placeholder(R.drawable.doctorplaceholder)
                    .fitCenter()
                    .into(holder.imageViewDoctor);
        }
        // Text fields are rewritten on every bind, so nothing carries over from a recycled row.
        holder.textViewDoctorName.setText(doctorsModels.get(position).getName());
        holder.textViewDoctorQualification.setText(doctorsModels.get(position).getQualification());
        holder.textViewDoctorConsultingDays.setText(doctorsModels.get(position).getConsultingdays());

        // Inactive doctors get the inactive background and a red "Not available" label, and taps
        // on them do nothing. Active ones get both colours back, since a recycled row may have
        // shown an inactive doctor. Colors are read through the adapter's mContext.
        if(!doctorsModels.get(position).getActivestatus()){
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlueInactive));
            holder.textViewBookNowLbl.setText("Not available");
            holder.textViewBookNowLbl.setTextColor(mContext.getResources().getColor(R.color.colorCustomToastRed));
        }else{
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.colorCustomWhite));
            holder.textViewBookNowLbl.setText("Book now");
            holder.textViewBookNowLbl.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }

        // A fresh listener on each bind replaces the one bound to the row's previous doctor.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the registering user's id under the app package tag before the checks, so
                // every tap is logged even when nothing else happens.
                Log.d(AppConstants.appnamepackage,"UserIdToRegister"+AppConstants.UserIdToRegister);
                // With no user id or name set, the tap is silently ignored. The user name is also
                // needed for the confirmation text.
                if(AppConstants.UserIdToRegister != null && AppConstants.UserNameToRegister !=null){
                    // The active check is repeated here because the label and colours alone do not
                    // block taps on an inactive doctor.
                    if(!doctorsModels.get(position).getActivestatus()){
                        return;
                    }
                    new AlertDialog.Builder(holder.viewHolderContext)
                            .setTitle("Please confirm")
                            .setMessage("Yes i want to confirm booking  ? Patient name: "+AppConstants.UserNameToRegister+" , Doctor name "+doctorsModels.get(position).getName())
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // The extras carry the doctor's id and consultation time id
                                    // under the keys "Id" and "ConsulationTimeId". A reader of
                                    // this intent must use the same key spelling.
                                    Intent intent=new Intent(holder.viewHolderContext, DoctorBookingActivity.class);
                                    intent.putExtra("Id",doctorsModels.get(position).getId());
                                    intent.putExtra("ConsulationTimeId",doctorsModels.get(position).getConsultation_time_id());
                                    holder.viewHolderContext.startActivity(intent);
                                }})
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Cancelling only closes the dialog; no booking screen is
                                    // started.
                                    dialog.cancel();
                                }
                            }).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return doctorsModels.size();
    }
}
