/*
 * Binds each ItemNewsList to a score row like the basketball adapter and adds a status badge that
 * reads "Live" on red or "Delayed" on grey. onCreateViewHolder inflates the lsv_item_scores_list
 * layout, and ViewHolder looks up its views once per row, including the badge. onBindViewHolder
 * reads the item's start, final, live and half flags as strings and writes the badge, scores,
 * phase label, venue, date and crests. The status fields and itemNewsList are overwritten on each
 * bind. A tap sends the match id to ActivityScoresDetail and to the static
 * JsonConfig.MATCH_ITEMID.
 */
package com.cyvatra.allsports.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvatra.allsports.R;
import com.cyvatra.allsports.activities.ActivityScoresDetail;
import com.cyvatra.allsports.json.JsonConfig;
import com.cyvatra.allsports.models.ItemNewsList;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterDaCostaScores extends RecyclerView.Adapter<AdapterDaCostaScores.ViewHolder> {
    ItemNewsList itemNewsList;
    /**
     * Shared by every holder this adapter creates. It only grows from 1, so only the first holder
     * gets the top margin. onBindViewHolder then keeps it on position 0 alone.
     */
    Integer count = 1;
    private Context context;
    private List<ItemNewsList> arrayItemNewsList;
    /**
     * Values of the last bound row: live_m and final_m are flag strings compared with "0" and "1",
     * start_m also with "2", and start_time is either the "00:00:00" sentinel or a minute count.
     */
    public String start_m,final_m,start_time,live_m;

    /**
     * Holds the caller's list directly, so changes to it show up after the adapter is notified.
     */
    public AdapterDaCostaScores(Context context, List<ItemNewsList> arrayItemNewsList) {
        this.context = context;
        this.arrayItemNewsList = arrayItemNewsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_scores_list, parent, false);
        return new ViewHolder(view);
    }

    @Override


    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only the row at position 0 has the top margin, whichever holder shows it.
        ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams())
                .setMargins(0, position == 0 ? 190 : 0, 0, position == 0 ? 10 : 0);

        itemNewsList = arrayItemNewsList.get(position);

        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");

        start_m = itemNewsList.getMatchStart();
        final_m = itemNewsList.getMatchFinal();
        start_time = itemNewsList.getMatchStartT();
        live_m = itemNewsList.getMatchLive();

        boolean isMatchTimeSet = false;

        holder.title.setText(itemNewsList.getHomeTeamName());
        holder.awayteam.setText(itemNewsList.getAwayTeamName());
        // The badge branches are tried in order. Live needs live "1" and final "0", even for a
        // postponed match, and Delayed needs live "0", final "0" and a match that is not
        // postponed. For example live "0", final "0", start "2" skips both and is hidden by the
        // postponed branch. Both shown states require final "0", so final "1" always hides the
        // badge.
        if (live_m.equals("1") && final_m.equals("0") ) {
            holder.live_match.setText("Live");
            holder.live_match.setTextColor(Color.WHITE);
            holder.live_match.setBackgroundColor(Color.RED);
            holder.live_match.setVisibility(View.VISIBLE);
        }

        else if (live_m.equals("0") && final_m.equals("0") && !start_m.equals("2") ) {
            holder.live_match.setText("Delayed");
            holder.live_match.setTextColor(Color.WHITE);
            holder.live_match.setBackgroundColor(Color.parseColor("#afafaf"));
            holder.live_match.setVisibility(View.VISIBLE);
        }

        else if (final_m.equals("1") ) {
            holder.live_match.setVisibility(View.GONE);
        }

        else if (start_m.equals("2") ) {
            holder.live_match.setVisibility(View.GONE);
        }

        // start_m "0" shows dashes for the scores, and "1" shows both scores and marks the phase
        // as "1st".
        if (start_m.equals("0") ) {
            holder.home_sc.setText("-");
            holder.away_sc.setText("-");
        }
        else {
            if (start_m.equals("1") ) {
                isMatchTimeSet = true;
                holder.home_sc.setText(itemNewsList.getHomeScore());
                holder.away_sc.setText(itemNewsList.getAwayScore());
                holder.match_time.setText("1st");
            }
        }
        // Postponed replaces the venue text and forces dashes even if scores exist.
        if (start_m.equals("2") ) {
            holder.match_cat.setText("Postponed");
            holder.home_sc.setText("-");
            holder.away_sc.setText("-");
        }
        else {
            holder.match_cat.setText(itemNewsList.getVenue());
        }
        // Each later flag overwrites match_time, so FT beats 2nd, 2nd beats HT and HT beats 1st;
        // isMatchTimeSet records whether any of them matched.
        if (itemNewsList.getMatchHT().equals("1") ) {
            isMatchTimeSet = true;
            holder.match_time.setText("HT");
        }
        if (itemNewsList.getMatchSecond().equals("1") ) {
            isMatchTimeSet = true;
            holder.match_time.setText("2nd");
        }
        if (final_m.equals("1") ) {
            isMatchTimeSet = true;
            holder.match_time.setText("FT");
        }
        // No phase matched, so the item's scheduled match time is shown instead.
        if (!isMatchTimeSet) {
            holder.match_time.setText(itemNewsList.getMatchTime());
        }
        // A real start time turns the phase labels into minute counts: start_time "30" gives "1st
        // - 30'" in the first half and "2nd - 75'" in the second. parseInt needs start_time to be
        // a plain integer string and throws NumberFormatException otherwise.
        if (!itemNewsList.getMatchStartT().equals("00:00:00") ) {
            if (start_m.equals("1") ) {
                holder.match_time.setText("1st - " + start_time + "'");
            }
            if (itemNewsList.getMatchHT().equals("1") ) {
                holder.match_time.setText("HT");
            }
            if (itemNewsList.getMatchSecond().equals("1") ) {
                holder.match_time.setText("2nd - " + (Integer.parseInt(start_time) + 45) + "'");
            }
            if (final_m.equals("1") ) {
                holder.match_time.setText("FT");
            }
        }


        holder.date.setText(itemNewsList.getMatchDate());
        holder.title.setTypeface(typefaceRegular);
        holder.awayteam.setTypeface(typefaceRegular);
        holder.date.setTypeface(typefaceLight);

        // Crest file names are appended to a fixed upload path, and the placeholder shows until
        // each image arrives.
        Picasso.with(context).load("https://scores.example/appv1/upload/school/"+itemNewsList.getHomeCrest()).placeholder(R.drawable.ic_thumbnail).into(holder.homecrest);
        Picasso.with(context).load("https://scores.example/appv1/upload/school/"+itemNewsList.getAwayCrest()).placeholder(R.drawable.ic_thumbnail).into(holder.awaycrest);

        //open ActivityScoresDetail on click
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the item up again by the bind-time position, so that index must still hold
                // the same match when tapped.
                itemNewsList = arrayItemNewsList.get(position);
                // getMId must be a decimal integer string; the parsed int travels as the POSITION
                // extra, and the raw string goes into JsonConfig.MATCH_ITEMID.
                final Integer pos = Integer.parseInt(itemNewsList.getMId());
                Intent intent = new Intent(context, ActivityScoresDetail.class);
                intent.putExtra("POSITION", pos);
                JsonConfig.MATCH_ITEMID = itemNewsList.getMId();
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
        public TextView title,awayteam,date,home_sc,away_sc,match_time,match_cat,live_match;
        public ImageView image,homecrest,awaycrest;
        public LinearLayout linearLayout;
        public RelativeLayout relativeLayout;
        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.news_title);
            awayteam = v.findViewById(R.id.news_titleaway);
            home_sc = v.findViewById(R.id.home_sc);
            away_sc = v.findViewById(R.id.away_sc);
            date = v.findViewById(R.id.match_date);
            match_cat = v.findViewById(R.id.match_cat);
            match_time = v.findViewById(R.id.matchtime);
            homecrest = v.findViewById(R.id.news_image);
            awaycrest = v.findViewById(R.id.news_imageaway);
            // The badge view comes from R.id.match_live in the same row layout the basketball
            // adapter inflates.
            live_match = v.findViewById(R.id.match_live);
            linearLayout = v.findViewById(R.id.linearLayout);

            // only the first created row gets the extra top margin
            if (count == 1) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                marginParams.setMargins(0, 190, 0, 10);
                v.setLayoutParams(marginParams);
                v.requestLayout();
                count = count + 1;
            }

            date.setVisibility(View.VISIBLE);
        }
    }

}
