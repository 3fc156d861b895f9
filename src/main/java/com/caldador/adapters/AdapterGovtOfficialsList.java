/*
 * Shows government officials as RecyclerView rows, each with a name, a combined designation line,
 * and up to two phone areas that open the dialler after a confirmation dialog. onBindViewHolder
 * builds the designation text first. Then, for each phone number, it either hides that number's
 * layout when the number is null, or shows the layout and attaches a click listener. The dialog's
 * Yes button builds an ACTION_DIAL intent from the number, so the dialler opens with the number
 * filled in but this code places no call. The list is the caller's own, read by position.
 */
package com.caldador.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.models.GovtOfficialModel;
import com.caldador.mydoctor.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterGovtOfficialsList extends RecyclerView.Adapter<AdapterGovtOfficialsList.ViewHolder>{
    /**
     * The empty ArrayList here is replaced in the constructor by the caller's list.
     */
    private List<GovtOfficialModel> govtOfficialModels= new ArrayList<>();
    private Context mContext;
    public AdapterGovtOfficialsList(List<GovtOfficialModel> govtOfficialModels, Context mContext) {
        this.govtOfficialModels = govtOfficialModels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_govt_officials_item,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Finds the four text views and the two phone layouts once per inflated row. The holder's
     * context is the one that dialogs and the dial intent are started from.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView textViewGovtOfficialName,textViewGovtOfficialDesignation,textViewGovtOfficialPlace,textViewGovtOfficialDistrict;
        private LinearLayout residentPhoneLayOut,mobilePhoneLayOut;

        private View itemView;
        private Context viewHolderContext;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewGovtOfficialName=itemView.findViewById(R.id.textViewGovtOfficialName);
            textViewGovtOfficialDesignation=itemView.findViewById(R.id.textViewGovtOfficialDesignation);
            textViewGovtOfficialPlace=itemView.findViewById(R.id.textViewGovtOfficialPlace);
            textViewGovtOfficialDistrict=itemView.findViewById(R.id.textViewGovtOfficialDistrict);
            residentPhoneLayOut=itemView.findViewById(R.id.residentPhoneLayOut);
            mobilePhoneLayOut=itemView.findViewById(R.id.mobilePhoneLayOut);
            this.itemView=itemView;
            viewHolderContext=itemView.getContext();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.textViewGovtOfficialName.setText(govtOfficialModels.get(position).getName());
        // Place and district are each appended after " , " only when non-empty, and place is also
        // skipped when null. So designation D with place "" and district T becomes "D , T", and
        // with place P it becomes "D , P , T".
        String designation=govtOfficialModels.get(position).getDesignation();
        if(govtOfficialModels.get(position).getPlace()!=null && govtOfficialModels.get(position).getPlace().length()!=0){
            designation=designation+" , "+govtOfficialModels.get(position).getPlace();
        }
        if(govtOfficialModels.get(position).getDistrict().length()!=0){
            designation=designation+" , "+govtOfficialModels.get(position).getDistrict();
        }
        holder.textViewGovtOfficialDesignation.setText(designation);

        // A null number hides its layout. Setting VISIBLE in the other branch is needed because a
        // recycled row may have had the layout hidden for an earlier official.
        if(govtOfficialModels.get(position).getRes_phone()==null){
            holder.residentPhoneLayOut.setVisibility(View.GONE);
        }else{
            holder.residentPhoneLayOut.setVisibility(View.VISIBLE);
            holder.residentPhoneLayOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(holder.viewHolderContext);
                    builder.setTitle("Confirm !");
                    builder.setMessage("Do you want to call ?");
                    // The dialog is not cancelable, so it closes only through Yes or No.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Uri.fromParts builds a "tel" URI from the number, encoding
                            // characters a URI would otherwise treat specially. The number is read
                            // from the list again at the moment Yes is pressed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", govtOfficialModels.get(position).getRes_phone(), null));
                            holder.viewHolderContext.startActivity(intent);
                        }
                    });

                    // No only closes the dialog; its empty listener does nothing else.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    builder.show();

                }
            });
        }
        // The mobile number follows the same rule as the resident number: null hides the layout,
        // and anything else shows it with a confirm-then-dial listener.
        if(govtOfficialModels.get(position).getPhone()==null){
            holder.mobilePhoneLayOut.setVisibility(View.GONE);
        }else{
            holder.mobilePhoneLayOut.setVisibility(View.VISIBLE);
            holder.mobilePhoneLayOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(holder.viewHolderContext);
                    builder.setTitle("Confirm !");
                    builder.setMessage("Do you want to call ?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", govtOfficialModels.get(position).getPhone(), null));
                            holder.viewHolderContext.startActivity(intent);
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    builder.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return govtOfficialModels.size();
    }
}
