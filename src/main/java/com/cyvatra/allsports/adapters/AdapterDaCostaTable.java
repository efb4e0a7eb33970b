/*
 * Shows a league table from a list of ItemNewsList with one team per row and a "Group X" header
 * before the first team of each group. onBindViewHolder decides on the header from the length of
 * the item's group string, then fills played, wins, draws, losses, goals for and against, goal
 * difference, points and a crest fetched with Picasso. The team id is parsed from getPlrSch and
 * set as the row's view id. A tap on the team row opens ActivityTeamMatches and stores the team id
 * and name in static JsonConfig fields.
 */
package com.cyvatra.allsports.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyvatra.allsports.R;
import com.cyvatra.allsports.activities.ActivityTeamMatches;
import com.cyvatra.allsports.json.JsonConfig;
import com.cyvatra.allsports.models.ItemNewsList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterDaCostaTable extends RecyclerView.Adapter<AdapterDaCostaTable.ViewHolder> {
    ItemNewsList itemNewsList;
    private Context context;
    private List<ItemNewsList> arrayItemNewsList;
    public String crestname;
    public TableRow rows;
    public String thgrp = "true";
    public String newgrp = "true";
    public Integer count = 1;

    public AdapterDaCostaTable(Context context, List<ItemNewsList> arrayItemNewsList) {
        this.context = context;
        this.arrayItemNewsList = arrayItemNewsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_man_table_list, parent, false);
        return new ViewHolder(view);
    }

    @Override


    public void onBindViewHolder(ViewHolder holder,final int position) {

        itemNewsList = arrayItemNewsList.get(position);

        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");

        // a two-character group value marks the first row of a group and shows its header
        if (itemNewsList.getMANgrp().length() == 2) {
            holder.grp.setVisibility(View.VISIBLE);
            holder.tr.setVisibility(View.VISIBLE);
            holder.grp.setText("Group "+itemNewsList.getMANgrp().charAt(0));
        } else {
            holder.grp.setVisibility(View.GONE);
            holder.tr.setVisibility(View.GONE);
        }

        holder.team.setText(itemNewsList.getMANteam());
        holder.played.setText(itemNewsList.getMANplayed());
        holder.win.setText(itemNewsList.getMANwins());
        holder.draw.setText(itemNewsList.getMANdraw());
        holder.loss.setText(itemNewsList.getMANloss());
        holder.gf.setText(itemNewsList.getMANgf());
        holder.ga.setText(itemNewsList.getMANga());
        holder.gd.setText(itemNewsList.getMANgd());
        holder.pts.setText(itemNewsList.getMANpoints());

        // getPlrSch must be a decimal integer string; it becomes the team row's view id, and
        // parseInt throws NumberFormatException otherwise.
        holder.tr2.setId(Integer.parseInt(itemNewsList.getPlrSch()));

        holder.team.setTypeface(typefaceRegular);
        holder.played.setTypeface(typefaceLight);

        count = count + 1;

            // The crest loads from the same upload path the score adapters use, with the
            // placeholder shown until it is done.
            Picasso.with(context).load("https://scores.example/appv1/upload/school/"+itemNewsList.getMANcrest()).placeholder(R.drawable.ic_thumbnail).into(holder.image);

        //open ActivityTeamMatches on click
        holder.tr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, so the team must still be at that index
                // when tapped.
                itemNewsList = arrayItemNewsList.get(position);
                final String teamname = itemNewsList.getMANteam();
                // Parsing and then printing the id normalizes it, so "007" becomes "7" in the
                // idnos extra, while JsonConfig.MATCH_TEAMID keeps the raw string.
                Integer teamid = Integer.parseInt(itemNewsList.getPlrSch());
                Intent intent = new Intent(context, ActivityTeamMatches.class);
                intent.putExtra("idnos", teamid.toString());
                intent.putExtra("schname", teamname);
                JsonConfig.MATCH_TEAMID = itemNewsList.getPlrSch();
                JsonConfig.MATCH_TEAMNAME = itemNewsList.getMANteam();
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
        public TextView team,played,win,draw,loss,gf,ga,gd,pts,grp;
        public ImageView image;
        /**
         * Looks up the header row, team row, stat cells and crest once per inflated row; tr holds
         * the group header and tr2 the clickable team line.
         */
        public ViewHolder(View v) {
            super(v);
            tr = v.findViewById(R.id.tableRow1);
            tr2 = v.findViewById(R.id.tableRow2);
            team = v.findViewById(R.id.team);
            played = v.findViewById(R.id.man_played);
            win = v.findViewById(R.id.man_win);
            draw = v.findViewById(R.id.man_draw);
            loss = v.findViewById(R.id.man_loss);
            gf = v.findViewById(R.id.man_gf);
            ga = v.findViewById(R.id.man_ga);
            gd = v.findViewById(R.id.man_gd);
            pts = v.findViewById(R.id.man_pts);
            grp = v.findViewById(R.id.mangrp);
            image = v.findViewById(R.id.news_image);
        }
    }

}
