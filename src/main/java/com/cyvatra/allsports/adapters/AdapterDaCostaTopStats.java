/*
 * Lists the top players for one statistic, one row each, with the player's name, school and count
 * and an icon fetched with Picasso from a staticon upload path. onBindViewHolder parses the player
 * id from getStatPlrID and sets it as the clickable row's view id. A tap then reads the item at
 * that position again and starts SBFPlayerDetails with the id.
 */
package com.cyvatra.allsports.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyvatra.allsports.R;
import com.cyvatra.allsports.activities.SBFPlayerDetails;
import com.cyvatra.allsports.models.ItemNewsList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterDaCostaTopStats extends RecyclerView.Adapter<AdapterDaCostaTopStats.ViewHolder> {
    ItemNewsList itemNewsList;
    private Context context;
    private List<ItemNewsList> arrayItemNewsList;
    public TableRow rows;
    public Integer count = 1;

    public AdapterDaCostaTopStats(Context context, List<ItemNewsList> arrayItemNewsList) {
        this.context = context;
        this.arrayItemNewsList = arrayItemNewsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_stats_football, parent, false);
        return new ViewHolder(view);
    }

    @Override


    public void onBindViewHolder(ViewHolder holder,final int position) {

        itemNewsList = arrayItemNewsList.get(position);

        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");

        holder.studname.setText(itemNewsList.getTopPlr());
        // Set on every bind so the name stays left-aligned whatever gravity the layout gives it.
        holder.studname.setGravity(Gravity.LEFT);
        holder.school.setText(itemNewsList.getTopPlrSch());
        holder.statcount.setText(itemNewsList.getTopPlrCnt());
        // getStatPlrID must be a decimal integer string, or parseInt throws NumberFormatException
        // here and again on click.
        holder.tr2.setId(Integer.parseInt(itemNewsList.getStatPlrID()));

        holder.studname.setTypeface(typefaceRegular);
        holder.school.setTypeface(typefaceLight);

        count = count + 1;

        // Icons come from a different upload folder than the team crests, and the placeholder
        // shows until loading finishes.
        Picasso.with(context).load("https://scores.example/appv1/upload/staticon/"+itemNewsList.getTopPlrIcon()).placeholder(R.drawable.ic_thumbnail).into(holder.image);

        //open SBFPlayerDetails on click
        holder.tr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemNewsList = arrayItemNewsList.get(position);
                // The id travels as the idnos string extra after parsing, so "042" arrives as
                // "42"; unlike the table adapter, no JsonConfig field is set here.
                Integer playerid = Integer.parseInt(itemNewsList.getStatPlrID());
                Intent intent = new Intent(context, SBFPlayerDetails.class);
                intent.putExtra("idnos", playerid.toString());
                context.startActivity(intent);

            }
        });
    }
    @Override
    public int getItemCount() {
        return arrayItemNewsList.size();
    }


    /**
     * View holder to display each RecylerView item
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TableRow tr,tr2;
        public TextView studname,school,statcount;
        public ImageView image;
        /**
         * Finds the row's views once; tr2 is the row that takes the click.
         */
        public ViewHolder(View v) {
            super(v);
            tr = v.findViewById(R.id.tableRow1);
            tr2 = v.findViewById(R.id.tableRow2);
            studname = v.findViewById(R.id.stnameval);
            school = v.findViewById(R.id.stschval);
            statcount = v.findViewById(R.id.stcountval);
            image = v.findViewById(R.id.news_image);

        }
    }

}
