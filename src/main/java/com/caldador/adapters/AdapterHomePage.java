/*
 * Builds the home screen's cards, each with a title and an image that Glide loads from the card's
 * URL, and sends a tap to a screen chosen by the card's numeric id. Taps go through
 * navigateToOtherPage, which first checks the static HomeActivity.proceedFromHome flag. For ids 1
 * to 4 it also checks the static AppConstants.profileCompleted flag, and a failed profile check
 * shows an error through the CommonSnackBar passed in. Id 5 opens registration and any other id
 * opens the about screen, so those two are reachable without a completed profile.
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
import com.caldador.common.AppConstants;
import com.caldador.common.CommonSnackBar;
import com.caldador.models.HomeCardsModels;
import com.caldador.mydoctor.AboutUsActivity;
import com.caldador.mydoctor.GovtOfficialListActivity;
import com.caldador.mydoctor.HomeActivity;
import com.caldador.mydoctor.ListBookingHistoryActivity;
import com.caldador.mydoctor.ListMedicalShopActivity;
import com.caldador.mydoctor.ListRelativesAndMeActivity;
import com.caldador.mydoctor.R;
import com.caldador.mydoctor.RegistrationActivity;

import java.util.List;

public class AdapterHomePage extends RecyclerView.Adapter<AdapterHomePage.ViewHolder>{
    private List<HomeCardsModels> homeCardsModels;
    private Context mContext;
    /**
     * Used only to tell the user to finish the profile when a card requires it.
     */
    private CommonSnackBar commonSnackBar;

    public AdapterHomePage(List<HomeCardsModels> homeCardsModels, Context mContext, CommonSnackBar commonSnackBar) {
        this.homeCardsModels = homeCardsModels;
        this.mContext = mContext;
        this.commonSnackBar = commonSnackBar;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_home_card,parent,false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageViewHomeCard;
        private TextView textViewHomeCard;


        private View itemView;
        private Context context;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewHomeCard=itemView.findViewById(R.id.imageViewHomeCard);
            textViewHomeCard=itemView.findViewById(R.id.textViewHomeCard);
            this.itemView=itemView;
            context=itemView.getContext();
        }
    }
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Glide shows the app logo while loading. Calling into() on the same ImageView replaces
        // any load started for an earlier card in a recycled row.
        Glide.with(holder.itemView).load(homeCardsModels.get(position).getUrl()).placeholder(R.drawable.applogo).fitCenter().into(holder.imageViewHomeCard);
        holder.textViewHomeCard.setText(homeCardsModels.get(position).getName());
        // Cards flagged for booking status get red text, and the others black, since a recycled
        // holder may have shown a flagged card.
        if (homeCardsModels.get(position).getNeedToShowStatusWithBookingStatusInHome()){
            holder.textViewHomeCard.setTextColor(holder.context.getResources().getColor(R.color.colorCustomToastRed));
        }else{
            holder.textViewHomeCard.setTextColor(holder.context.getResources().getColor(android.R.color.black));
        }
        // A new listener is set on every bind, replacing the one from the row's earlier card. It
        // passes the holder's context so the new screen starts from it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                navigateToOtherPage(homeCardsModels.get(position).getId(),holder.context);
            }
        });
    }

    /**
     * Does nothing at all while HomeActivity.proceedFromHome is false. Cases 1 to 4 open
     * relatives, booking history, medical shops and government officials only when
     * AppConstants.profileCompleted is true. For example, id 3 with an incomplete profile shows
     * "Please complete My profile" and starts nothing. Every started intent carries an "Id" extra.
     */
    private void navigateToOtherPage(int pageId,Context context) {
        if (!HomeActivity.proceedFromHome)
            return;
        Intent intent;
        switch (pageId){
            case 1:
                if (!AppConstants.profileCompleted){
                    commonSnackBar.showErrorToast("Please complete My profile");
                    return;
                }
                intent= new Intent(context, ListRelativesAndMeActivity.class);
                intent.putExtra("Id","");
                context.startActivity(intent);
                break;
            case 2:
                if (!AppConstants.profileCompleted){
                    commonSnackBar.showErrorToast("Please complete My profile");
                    return;
                }
                intent= new Intent(context, ListBookingHistoryActivity.class);
                intent.putExtra("Id","");
                context.startActivity(intent);
                break;
            case 3:
                if (!AppConstants.profileCompleted){
                    commonSnackBar.showErrorToast("Please complete My profile");
                    return;
                }
                intent= new Intent(context, ListMedicalShopActivity.class);
                intent.putExtra("Id","");
                context.startActivity(intent);
                break;
            case 4:
                if (!AppConstants.profileCompleted){
                    commonSnackBar.showErrorToast("Please complete My profile");
                    return;
                }
                intent= new Intent(context, GovtOfficialListActivity.class);
                intent.putExtra("Id","");
                context.startActivity(intent);
                break;
            // Registration is not gated by profileCompleted, so a user can reach it before the
            // profile is complete.
            case 5:
                intent= new Intent(context, RegistrationActivity.class);
                intent.putExtra("Id","");
                context.startActivity(intent);
                break;
            // Any id other than 1 to 5, including 0 or a negative id, opens the about screen.
            default:
                intent= new Intent(context, AboutUsActivity.class);
                intent.putExtra("Id","");
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One card per model; an empty list shows none.
        return homeCardsModels.size();
    }
}
