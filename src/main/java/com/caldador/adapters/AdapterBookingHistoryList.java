/*
 * Turns a list of booking records into RecyclerView rows, one per booking, each showing labelled
 * text fields. The adapter holds the caller's list itself rather than a copy, so getItemCount and
 * onBindViewHolder read whatever that list holds at the time they run. A caller that changes the
 * list must notify the adapter. Rows are inflated once per holder and refilled on every bind.
 */
package com.caldador.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.models.BookingObjectModel;
import com.caldador.mydoctor.R;

import java.util.List;

public class AdapterBookingHistoryList extends RecyclerView.Adapter<AdapterBookingHistoryList.ViewHolder>{
    /**
     * The list passed in by the caller, read by position in onBindViewHolder and sized in
     * getItemCount; it must not be null.
     */
    private List<BookingObjectModel> bookingObjectModels;
    private Context mContext;
    public AdapterBookingHistoryList(List<BookingObjectModel> bookingObjectModels, Context mContext) {
        this.bookingObjectModels = bookingObjectModels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_booking_history,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Looks up each TextView once, when the row is inflated, so binding only has to set text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView textViewDoctorName,textViewHospitalName,textViewPatientToken,textViewPatientApproxTime,textViewPatientName,textViewBookingDate,textViewBookingId;

        private View itemView;
        private Context viewolderContext;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewDoctorName=itemView.findViewById(R.id.textViewDoctorName);
            textViewHospitalName=itemView.findViewById(R.id.textViewHospitalName);
            textViewPatientToken=itemView.findViewById(R.id.textViewPatientToken);
            textViewPatientApproxTime=itemView.findViewById(R.id.textViewPatientApproxTime);
            textViewPatientName=itemView.findViewById(R.id.textViewPatientName);
            textViewBookingDate=itemView.findViewById(R.id.textViewBookingDate);
            textViewBookingId=itemView.findViewById(R.id.textViewBookingId);
            this.itemView=itemView;
            viewolderContext=itemView.getContext();
        }
    }
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Every field is written on each bind, so a reused holder never keeps text from an earlier
        // booking.
        holder.textViewDoctorName.setText("Dept name: "+bookingObjectModels.get(position).getDoctor());
        holder.textViewHospitalName.setText("Hospital name: "+bookingObjectModels.get(position).getHospitalname());
        holder.textViewPatientToken.setText("Token: "+bookingObjectModels.get(position).getToken());
        // The start and end consulting times are joined with " - ", so values S and E show as
        // "Approximate time: S - E".
        holder.textViewPatientApproxTime.setText("Approximate time: "+bookingObjectModels.get(position).getConsulting_time_start()+" - "+bookingObjectModels.get(position).getConsulting_time_end());
        holder.textViewBookingDate.setText("Booking date: "+bookingObjectModels.get(position).getDate());
        holder.textViewPatientName.setText("Patient name: "+bookingObjectModels.get(position).getPatient_name());
        holder.textViewBookingId.setText("Booking Id: "+bookingObjectModels.get(position).getId());

    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return bookingObjectModels.size();
    }
}
