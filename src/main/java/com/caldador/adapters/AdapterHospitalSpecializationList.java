/*
 * Binds hospital specialization models to clickable RecyclerView rows, with colours and a
 * notification line chosen by each model's active status. The department_booking_status flag given
 * at construction decides what tapping an active row does. When it is true, a confirmation dialog
 * opens, filled from the shared AppConstants patient and hospital names, and Confirm opens
 * DepartmentBookingActivity. When it is false, ListDoctorsActivity opens directly. Tapping an
 * inactive row does nothing in either mode.
 */
package com.caldador.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.common.AppConstants;
import com.caldador.models.HospitalSpecializationModel;
import com.caldador.mydoctor.DepartmentBookingActivity;
import com.caldador.mydoctor.ListDoctorsActivity;
import com.caldador.mydoctor.R;

import java.util.List;

public class AdapterHospitalSpecializationList extends RecyclerView.Adapter<AdapterHospitalSpecializationList.ViewHolder> {


    /**
     * Stored by reference, not copied. Each bind and click indexes this list by adapter position,
     * and getItemCount returns its size, so the caller must notify the adapter after changing it.
     */
    private List<HospitalSpecializationModel> hospitalSpecializationModels;
    private Context mContext;
    /**
     * Set once at construction and read on every click of an active row to choose between the
     * booking dialog and the doctor list.
     */
    private Boolean department_booking_status;

    public AdapterHospitalSpecializationList(List<HospitalSpecializationModel> HospitalSpecializationModels,
                                             Context mContext,Boolean department_booking_status){
        this.hospitalSpecializationModels=HospitalSpecializationModels;
        this.mContext=mContext;
        this.department_booking_status = department_booking_status;
    }

    /**
     * Inflates against the parent with attachToRoot false, so the row gets the parent's layout
     * params while RecyclerView does the attaching itself.
     */
    @NonNull
    @Override
    public AdapterHospitalSpecializationList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_hospital_specialization_item, parent, false);
        return new AdapterHospitalSpecializationList.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHospitalSpecializationList.ViewHolder holder, int position) {
        holder.textViewSpecializationName.setText(hospitalSpecializationModels.get(position).getName());


        // The description is shown only when it is non-null and non-empty; otherwise it is GONE
        // and takes no space. Both branches set visibility because holders are recycled between
        // rows.
        if (hospitalSpecializationModels.get(position).getDescription()!=null && hospitalSpecializationModels.get(position).getDescription().length()>0){
            holder.textViewSpecializationDesc.setVisibility(View.VISIBLE);
        } else {
            holder.textViewSpecializationDesc.setVisibility(View.GONE);
        }

        // An inactive row shows the model's message as a notification, in black text on white
        // even where the recycled row was active. An active row gets white text on the primary
        // colour and has the notification hidden.
        if (!hospitalSpecializationModels.get(position).getActivestatus()){
            holder.textViewSpecializationName.setTextColor(holder.viewHolderContext.getResources().getColor(android.R.color.black));
            holder.textViewSpecializationDesc.setTextColor(holder.viewHolderContext.getResources().getColor(android.R.color.black));
            holder.itemView.setBackgroundColor(holder.viewHolderContext.getResources().getColor(R.color.colorCustomWhite));
            holder.textViewSpecializationBookingNotification.setVisibility(View.VISIBLE);

            holder.textViewSpecializationBookingNotification.setText(hospitalSpecializationModels.get(position).getMessage());

        } else {
            holder.textViewSpecializationName.setTextColor(holder.viewHolderContext.getResources().getColor(R.color.colorCustomWhite));
            holder.textViewSpecializationDesc.setTextColor(holder.viewHolderContext.getResources().getColor(R.color.colorCustomWhite));
            holder.itemView.setBackgroundColor(holder.viewHolderContext.getResources().getColor(R.color.colorPrimary));

            holder.textViewSpecializationBookingNotification.setVisibility(View.GONE);
        }

        // Text is set only in the non-empty case. A GONE description may keep a recycled row's old
        // text, but it stays hidden.
        if (hospitalSpecializationModels.get(position).getDescription()!=null && hospitalSpecializationModels.get(position).getDescription().length()>0){
            holder.textViewSpecializationDesc.setText(hospitalSpecializationModels.get(position).getDescription());
        }


        // A new listener is set on each bind and replaces the one from the holder's previous row.
        // It reads the model at the position captured here when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: flag true and row active opens the dialog; flag false and row active
                // opens the doctor list; an inactive row matches neither branch.
                if (department_booking_status && hospitalSpecializationModels.get(position).getActivestatus()){
                    String sspecializationId = hospitalSpecializationModels.get(position).getId();
                    String consulation_time_id = hospitalSpecializationModels.get(position).getConsultation_time_id();

                    customDialogBox(holder, hospitalSpecializationModels.get(position).getName(),
                            sspecializationId,consulation_time_id);
                } else if (!department_booking_status && hospitalSpecializationModels.get(position).getActivestatus()) {
                    Intent intent = new Intent(holder.viewHolderContext, ListDoctorsActivity.class);

                    // The doctor list receives the specialization id and name as string extras
                    // under these keys.
                    intent.putExtra("Id", hospitalSpecializationModels.get(position).getId());
                    intent.putExtra("Specialityname", hospitalSpecializationModels.get(position).getName());

                    holder.viewHolderContext.startActivity(intent);
                }
            }
        });


        // Runs after the status branch, so an inactive row's background set above is replaced by
        // colorBlueInactive. Active rows keep colorPrimary. This lookup uses the adapter's context
        // rather than the holder's.
        if (!hospitalSpecializationModels.get(position).getActivestatus()){
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.colorBlueInactive));
        }
    }



    /**
     * Shows a confirmation popup naming the patient, department and hospital. Only Confirm goes
     * on, starting DepartmentBookingActivity with the specialization id and the consultation time
     * id.
     */
    private void customDialogBox(ViewHolder holder, String specializationName, String sspecializationId,
                                 String consultationTimeId){

        LayoutInflater layoutInflater = (LayoutInflater) holder.viewHolderContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The null root is used because the view is handed to the dialog, which hosts it.
        View view  = layoutInflater.inflate(R.layout.custom_popup_box,null);

        TextView textViewPatientNameB4Booking = view.findViewById(R.id.textViewPatientNameB4Booking);
        TextView textViewPatientDoctorOrDeptNameB4Booking = view.findViewById(R.id.textViewPatientDoctorOrDeptNameB4Booking);
        TextView textViewHospitalNameB4Booking = view.findViewById(R.id.textViewHospitalNameB4Booking);

        // UserNameToRegister is written when a person row is tapped in AdapterMeOrRelativeList, so
        // it names whoever was picked last.
        textViewPatientNameB4Booking.setText("Patient name: "+AppConstants.UserNameToRegister);
        textViewPatientDoctorOrDeptNameB4Booking.setText("Dept: "+specializationName);
        textViewHospitalNameB4Booking.setText("Hospital: "+AppConstants.HospitalNameToRegister);

        AlertDialog.Builder alertDialog=new AlertDialog.Builder(holder.viewHolderContext);
        alertDialog.setView(view);

        // Back presses and outside taps do not dismiss the dialog; only the two buttons close it.
        alertDialog.setCancelable(false);

        // The listener is empty, but AlertDialog dismisses itself after any button click, so
        // Cancel just closes it.
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(holder.viewHolderContext, DepartmentBookingActivity.class);
                intent.putExtra("Id", sspecializationId);
                intent.putExtra("consultation_time_id", consultationTimeId);

                holder.viewHolderContext.startActivity(intent);
            }
        });

        AlertDialog alertDialogDetails =alertDialog.create();


        alertDialogDetails.show();
    }

    @Override
    public int getItemCount() {
        return hospitalSpecializationModels.size();
    }

    /**
     * Finds the row's child views once per inflated layout, so binding reuses them instead of
     * searching the hierarchy again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewSpecializationName;
        private TextView textViewSpecializationDesc;
        private ImageView imageViewGoToDoctorList;
        private TextView textViewBookNowWithDept;
        private TextView textViewSpecializationBookingNotification;


        private View itemView;
        /**
         * The row's own context, used here for resources, intents and the dialog builder.
         */
        private Context viewHolderContext;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewSpecializationName =itemView.findViewById(R.id.textViewSpecializationName);
            textViewSpecializationDesc =itemView.findViewById(R.id.textViewSpecializationDesc);
            imageViewGoToDoctorList =itemView.findViewById(R.id.imageViewGoToDoctorList);
            textViewBookNowWithDept =itemView.findViewById(R.id.textViewBookNowWithDept);
            textViewSpecializationBookingNotification =itemView.findViewById(R.id.textViewSpecializationBookingNotification);

            this.itemView=itemView;
            viewHolderContext=itemView.getContext();
        }
    }
}
