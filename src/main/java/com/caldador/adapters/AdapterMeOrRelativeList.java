/*
 * Lists the user and their relatives as rows. Tapping a row stores that person's id and name in
 * static AppConstants fields and opens ListHospitalActivity, so later screens read who is booking
 * from there. Rows other than the user's own show a delete icon. After a Yes in the confirmation
 * dialog, deleteRecord sends an asynchronous Retrofit delete request for that id. On success it
 * removes the entry from the shared list and notifies the adapter. Each holder owns the loader
 * dialog shown while its request runs.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldador.appretrofit.AppRetrofitInstance;
import com.caldador.appretrofitapiinstance.RetrofitApiInstance;
import com.caldador.common.AppConstants;
import com.caldador.common.CommonLoader;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.ApiDeleteRelativesRequestModel;
import com.caldador.models.ApiDeleteRelativesResponseModel;
import com.caldador.models.MeOrRelativesModel;
import com.caldador.mydoctor.ListHospitalActivity;
import com.caldador.mydoctor.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterMeOrRelativeList extends RecyclerView.Adapter<AdapterMeOrRelativeList.ViewHolder> {

    private List<MeOrRelativesModel> meOrRelativesModels;
    private Context mContext;

    public AdapterMeOrRelativeList(List<MeOrRelativesModel> meOrRelativesModels, Context mContext) {
        this.meOrRelativesModels = meOrRelativesModels;
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_relative_me_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textViewRelativeName.setText(meOrRelativesModels.get(position).getName());

        // The user's own entry hides the delete icon, so only relatives can be deleted. Both
        // branches run because recycled holders may carry the other state.
        if (!meOrRelativesModels.get(position).getMyself()){
            holder.imageViewDelete.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewDelete.setVisibility(View.GONE);
        }

        holder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The myself check is repeated at tap time, so the dialog opens only for
                // relatives.
                if (!meOrRelativesModels.get(position).getMyself()){
                    AlertDialog.Builder builder=new AlertDialog.Builder(holder.viewHolderContext);
                    builder.setTitle("Confirm !");
                    builder.setMessage("Do you want to delete ?");
                    builder.setCancelable(false);

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes the id and the position captured when the row was bound.
                            deleteRecord(holder, meOrRelativesModels.get(position).getId(), position);
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.show();
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These static fields carry the chosen person to later screens and are overwritten
                // by each row tap.
                AppConstants.UserIdToRegister = meOrRelativesModels.get(position).getId();
                AppConstants.UserNameToRegister = meOrRelativesModels.get(position).getName();

                Intent intent = new Intent(holder.viewHolderContext, ListHospitalActivity.class);

                holder.viewHolderContext.startActivity(intent);
            }
        });
    }

    /**
     * Shows the loader, builds the API service, and enqueues the delete call. Retrofit on Android
     * delivers callbacks on the main thread, so the toasts and adapter updates below run there.
     */
    private void deleteRecord(ViewHolder holder,String Id, int position){

        holder.commonLoader.showProgressDialogWithTitle("Loading...");

        // A new service is created for each delete and kept on the holder, along with the call it
        // makes.
        holder.retrofitInstance = AppRetrofitInstance.createService();

        holder.DeleteRelatives = holder.retrofitInstance.DeleteRelatives(new ApiDeleteRelativesRequestModel(Id));

        holder.DeleteRelatives.enqueue(new Callback<ApiDeleteRelativesResponseModel>() {
            @Override
            public void onResponse(Call<ApiDeleteRelativesResponseModel> call, Response<ApiDeleteRelativesResponseModel> response) {
                // The loader is hidden first in both callbacks, so it never stays on screen after
                // the request ends.
                holder.commonLoader.hideProgressDialogWithTitle();
                if (response.isSuccessful()){
                    // The body's status flag separates a refusal reported by the server from an
                    // HTTP error. The server's message is shown either way.
                    if (response.body().getStatus()){
                        Toast.makeText(holder.viewHolderContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // The entry is removed before notifying, because notifyItemRemoved expects
                        // the data to be changed already.
                        meOrRelativesModels.remove(position);

                        notifyItemRemoved(position);

                        // Rebinds the rows from the removed position onward so their listeners
                        // capture their new indices. Example: deleting index 1 of 4 leaves 3
                        // items, and the former index 2 is rebound as 1.
                        notifyItemRangeChanged(position, meOrRelativesModels.size());


                    } else {
                        Toast.makeText(holder.viewHolderContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(holder.viewHolderContext, "Some error occured", Toast.LENGTH_SHORT).show();
                }
            }

            // A network failure only hides the loader; no message is shown.
            @Override
            public void onFailure(Call<ApiDeleteRelativesResponseModel> call, Throwable t) {
                holder.commonLoader.hideProgressDialogWithTitle();
            }
        });
    }

    @Override
    public int getItemCount() {
        return meOrRelativesModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewRelativeName;
        private ImageView imageViewDelete;

        private View itemView;
        private Context viewHolderContext;

        private CommonLoader commonLoader;
        private Call<ApiDeleteRelativesResponseModel> DeleteRelatives;
        private RetrofitApiInstance retrofitInstance;

        private CommonSnackBar commonSnackBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewRelativeName =itemView.findViewById(R.id.textViewRelativeName);
            imageViewDelete =itemView.findViewById(R.id.imageViewDelete);

            this.itemView=itemView;
            viewHolderContext=itemView.getContext();

            commonLoader=new CommonLoader(itemView.getContext());
        }
    }
}
