/*
 * Binds matches to score rows showing both teams, crests, scores, a phase or clock label, a live
 * or delayed badge, the venue or "Postponed", and the match date. A match's state arrives as
 * string flags: live, final, half-time and second half are "0" or "1", and start is "0", "1" or
 * "2". The checks run in a fixed order, so a later one overwrites an earlier label. The start,
 * final, time and live fields are written on each bind and read within it. Tapping a row records
 * the match id in JsonConfig and opens the detail screen.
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
import android.widget.TextView;

import com.cyvatra.allsports.R;
import com.cyvatra.allsports.activities.ActivityScoresDetail;
import com.cyvatra.allsports.json.JsonConfig;
import com.cyvatra.allsports.models.ItemNewsList;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Same row binding as AdapterScores, except the date view shows the match date and is always made
 * visible.
 */
public class AdapterManningScores extends RecyclerView.Adapter<AdapterManningScores.ViewHolder> {

    /**
     * This is an instance field, so each adapter gives its own first-created holder the top
     * margin. onBindViewHolder then keeps it on the row at position 0 alone.
     */
    Integer count = 1;
    /**
     * Holds the view found in the most recently created holder and stays null until a holder
     * exists.
     */
    public TextView no_matches;
    /**
     * Shared by binding and by the click listeners. onClick reloads it from the list so it does
     * not depend on which row was bound last.
     */
    ItemNewsList itemNewsList;
    private List<ItemNewsList> arrayItemNewsList;
    private Context context;

    /**
     * These four hold the flags of the row being bound. Each bind overwrites them, so they only
     * describe a row during its own onBindViewHolder.
     */
    public String  start_m;
    public String  final_m;
    public String  start_time;
    public String  live_m;

    public AdapterManningScores(Context context, List<ItemNewsList> arrayItemNewsList) {
        this.context = context;
        this.arrayItemNewsList = arrayItemNewsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Passing the parent with attachToRoot false gives the row RecyclerView layout params,
        // which extend MarginLayoutParams, so the margin casts below succeed.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_scores_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Only the row at position 0 has the top margin, whichever holder shows it.
        ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = position == 0 ? 190 : 0;

        itemNewsList  = arrayItemNewsList.get(position);

        // Both typefaces are read from the assets on every bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");

        start_m   = itemNewsList.getMatchStart();
        final_m   = itemNewsList.getMatchFinal();
        start_time= itemNewsList.getMatchStartT();
        // Every flag getter used here must return non-null, since a null flag throws on equals.
        live_m= itemNewsList.getMatchLive();


        holder.title.setText(itemNewsList.getHomeTeamName());
        holder.awayteam.setText(itemNewsList.getAwayTeamName());

        // set once a match phase label has been shown
        boolean phaseShown = false;


        // Live needs live "1" and final "0". Delayed needs both "0" and a match that is not
        // postponed. Final or postponed hides the badge.
        if (live_m.equals("1") && final_m.equals("0") ){
            holder.live_match.setText("Live");
            holder.live_match.setTextColor(Color.WHITE);
            holder.live_match.setBackgroundColor(Color.RED);
            holder.live_match.setVisibility(View.VISIBLE);

        }else   if (live_m.equals("0") && final_m.equals("0") && !start_m.equals("2") ){
            holder.live_match.setText("Delayed");
            holder.live_match.setTextColor(Color.WHITE);
            holder.live_match.setBackgroundColor(Color.parseColor("#afafaf"));
            holder.live_match.setVisibility(View.VISIBLE);
        }else   if (final_m.equals("1")){
            holder.live_match.setVisibility(View.GONE);
        }else   if (start_m.equals("2")){
            holder.live_match.setVisibility(View.GONE);
        }


        // Real scores appear only when start is "1". Not started and postponed show dashes.
        if (start_m.equals("0")){
            holder.home_sc.setText("-");
            holder.away_sc.setText("-");
        }

        // Each later phase check overwrites match_time, so the priority is 1st, then HT, then 2nd,
        // then FT. HT together with final shows "FT".
        if (start_m.equals("1")){

            holder.home_sc.setText(itemNewsList.getHomeScore());
            holder.away_sc.setText(itemNewsList.getAwayScore());
            holder.match_time.setText("1st");
            phaseShown = true;
        }

        if (start_m.equals("2")){

            holder.match_cat.setText("Postponed");
            holder.home_sc.setText("-");
            holder.away_sc.setText("-");
        }else{

            holder.match_cat.setText(itemNewsList.getVenue());}

        // Example: start "1", half-time "1", final "0". The label is first set to "1st", then
        // overwritten to "HT", and the scores show the item's values.
        if (itemNewsList.getMatchHT().equals("1")){

            holder.match_time.setText("HT");
            phaseShown = true;
        }

        if (itemNewsList.getMatchSecond().equals("1")){

            holder.match_time.setText("2nd");
            phaseShown = true;
        }

        if (final_m.equals("1")){

            holder.match_time.setText("FT");
            phaseShown = true;
        }

        // Without a phase flag, the scheduled time is shown.
        if (!phaseShown) {

            holder.match_time.setText(itemNewsList.getMatchTime());
        }

        // "00:00:00" means no running minute. Otherwise the phases are checked again in the same
        // priority, and only the first and second half get a minute.
        if (!itemNewsList.getMatchStartT().equals("00:00:00")) {

            if (start_m.equals("1")){

                // With a running minute of "23" in the first half, the label reads "1st - 23'".
                holder.match_time.setText("1st - "+start_time +"'");
            }

            if (itemNewsList.getMatchHT().equals("1")){

                holder.match_time.setText("HT");
            }

            if (itemNewsList.getMatchSecond().equals("1")){
                // Integer.parseInt needs start_time to be a plain whole number. A first-half
                // minute of "20" shows as "2nd - 65'" after adding 45.
                int second_half= Integer.parseInt(start_time)+ 45;
                holder.match_time.setText("2nd - "+second_half +"'" );
            }

            if (final_m.equals("1")){

                holder.match_time.setText("FT");
            }
        }

        // This adapter shows the match date where AdapterScores shows the category.
        holder.date.setText(itemNewsList.getMatchDate());
        holder.title.setTypeface(typeface);
        holder.awayteam.setTypeface(typeface);
        holder.date.setTypeface(typefaceLight);

        // The crest file name is appended to a fixed upload path. Picasso cancels any earlier load
        // into the same ImageView, so a recycled row does not keep loading another match's crest,
        // and it shows the placeholder until the new image arrives.
        Picasso.with(context).load("https://sports-app.example/appv1/upload/school/" + itemNewsList.getHomeCrest())
                .placeholder(R.drawable.ic_thumbnail).into(holder.homecrest);




        Picasso.with(context).load("https://sports-app.example/appv1/upload/school/" + itemNewsList.getAwayCrest())
                .placeholder(R.drawable.ic_thumbnail).into(holder.awaycrest);

        // The match id is passed as an int extra named "POSITION", so getMId must be numeric. The
        // shared JsonConfig.MATCH_ITEMID is set before launching.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemNewsList = arrayItemNewsList.get(position);
                int POSITION = Integer.parseInt(itemNewsList.getMId());
                Intent intent = new Intent(context, ActivityScoresDetail.class);
                intent.putExtra("POSITION", POSITION);
                JsonConfig.MATCH_ITEMID=itemNewsList.getMId();
                context.startActivity(intent);

            }
        });
    }




    @Override
    public int getItemCount() {

            // The list passed to the constructor must not be null, or counting the rows throws.
            return arrayItemNewsList.size();
    }

    /**
     * An inner, non-static class, so its constructor can update the adapter's count and
     * no_matches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title,awayteam, date;
        public ImageView image;
        public LinearLayout linearLayout;
        public  TextView home_sc,away_sc;
        public  TextView match_cat;
        public  TextView match_time;
        public ImageView homecrest;
        public ImageView awaycrest;
        public  TextView live_match;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.news_title);
            awayteam = view.findViewById(R.id.news_titleaway);
            home_sc= view.findViewById(R.id.home_sc);
            away_sc= view.findViewById(R.id.away_sc);
            date = view.findViewById(R.id.match_date);
            match_cat = view.findViewById(R.id.match_cat);
            match_time = view.findViewById(R.id.matchtime);
            homecrest = view.findViewById(R.id.news_image);
            awaycrest = view.findViewById(R.id.news_imageaway);
            linearLayout = view.findViewById(R.id.linearLayout);
            // Each new holder replaces the adapter's no_matches reference.
            no_matches = view.findViewById(R.id.not_matches);
            live_match = view.findViewById(R.id.match_live);

            // only the first created row gets a top margin
            if (count==1){
                // The cast relies on the RecyclerView layout params set by the inflate call above.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // These margins are pixels, not dp.
                layoutParams.setMargins(0,190,0,0);
                view.setLayoutParams(layoutParams);
                view.requestLayout();
                // From here on count stays at 2 or more, so no later holder runs this block.
                // onBindViewHolder then moves the gap to whichever holder shows position 0.
                count++;
            }

            // The date view is forced visible on every holder this adapter creates.
            date.setVisibility(View.VISIBLE);
        }
    }

}
