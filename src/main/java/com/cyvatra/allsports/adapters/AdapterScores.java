/*
 * Shows a list of match records as RecyclerView rows with team names, crests, scores, a status
 * badge and a clock label, and opens a detail screen when a row is tapped. The constructor keeps
 * the list, onCreateViewHolder inflates each row, and ViewHolder looks up its views once.
 * onBindViewHolder copies the item's string flags ("0", "1" or "2") into the shared fields and
 * derives each label from them. Tapping a row stores the match id in JsonConfig.MATCH_ITEMID
 * before starting ActivityScoresDetail.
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

public class AdapterScores extends RecyclerView.Adapter<AdapterScores.ViewHolder> {

    /**
     * This is an instance field, so each adapter gives its own first-created holder the top
     * margin. onBindViewHolder then keeps that margin on the row at position 0 alone.
     */
    Integer count = 1;
    /**
     * Every ViewHolder constructor reassigns this, so it holds the not_matches view of the most
     * recently created row.
     */
    public TextView no_matches;
    ItemNewsList itemNewsList;
    private List<ItemNewsList> arrayItemNewsList;
    private Context context;

    /**
     * These four hold the phase flags of whichever row was bound last, because each bind
     * overwrites them.
     */
    public String  start_m;
    public String  final_m;
    public String  start_time;
    public String  live_m;

    /**
     * The list reference is stored as given, so getItemCount and every bind read the caller's
     * current contents.
     */
    public AdapterScores(Context context, List<ItemNewsList> arrayItemNewsList) {
        this.context = context;
        this.arrayItemNewsList = arrayItemNewsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_scores_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Only the row at position 0 has the top margin, whichever holder shows it.
        ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = position == 0 ? 190 : 0;

        itemNewsList  = arrayItemNewsList.get(position);

        // Both fonts are loaded from assets again on every bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        Typeface typefaceLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");


        start_m   = itemNewsList.getMatchStart();
        final_m   = itemNewsList.getMatchFinal();
        start_time= itemNewsList.getMatchStartT();
        live_m= itemNewsList.getMatchLive();



        holder.title.setText(itemNewsList.getHomeTeamName());
        holder.awayteam.setText(itemNewsList.getAwayTeamName());

        // set once a match phase label has been shown
        boolean phaseShown = false;

       // Branches are tried in order. Live "1" with final "0" gives a red "Live" badge. Live "0",
       // final "0" and start not "2" gives a grey "Delayed" badge. Final "1" or start "2" hides
       // it. Any other combination leaves the badge as this holder last had it.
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


        if (start_m.equals("0")){
            holder.home_sc.setText("-");
            holder.away_sc.setText("-");
        }

        // Real scores appear only while start_m is "1". Both "0" and "2" show dashes instead.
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

        // The phase checks run in a fixed order and each later match overwrites the text. The
        // resulting precedence is FT, then 2nd, then HT, then 1st. For example, HT "1" with second
        // "1" shows "2nd".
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

        if (!phaseShown) {

            holder.match_time.setText(itemNewsList.getMatchTime());
        }

        // When a start minute is present, the plain labels are replaced with minute labels under
        // the same precedence. For example, start_m "1" with a start time of "23" shows "1st -
        // 23'".
        if (!itemNewsList.getMatchStartT().equals("00:00:00")) {

            if (start_m.equals("1")){

                holder.match_time.setText("1st - "+start_time +"'");
            }

            if (itemNewsList.getMatchHT().equals("1")){

                holder.match_time.setText("HT");
            }

            if (itemNewsList.getMatchSecond().equals("1")){
                // The minute is shifted by one half. For example, "10" gives 10 + 45 = 55 and
                // shows "2nd - 55'". parseInt needs a plain whole number here.
                int second_half= Integer.parseInt(start_time)+ 45;
                holder.match_time.setText("2nd - "+second_half +"'" );
            }

            if (final_m.equals("1")){

                holder.match_time.setText("FT");
            }
        }

        // The view named date shows the match category, not a date.
        holder.date.setText(itemNewsList.getMatchCategory());
        holder.title.setTypeface(typeface);
        holder.awayteam.setTypeface(typeface);
        holder.date.setTypeface(typefaceLight);

        // The crest file name is appended to a fixed upload path. Picasso shows ic_thumbnail until
        // the image arrives and cancels any earlier request into the same recycled ImageView.
        Picasso.with(context).load("https://sports-app.example/appv1/upload/school/" + itemNewsList.getHomeCrest())
                .placeholder(R.drawable.ic_thumbnail).into(holder.homecrest);




        Picasso.with(context).load("https://sports-app.example/appv1/upload/school/" + itemNewsList.getAwayCrest())
                .placeholder(R.drawable.ic_thumbnail).into(holder.awaycrest);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener uses the position captured at bind time. It also reassigns the
                // shared itemNewsList field. getMId must parse as an int for the extra.
                itemNewsList = arrayItemNewsList.get(position);
                int POSITION = Integer.parseInt(itemNewsList.getMId());
                Intent intent = new Intent(context, ActivityScoresDetail.class);
                intent.putExtra("POSITION", POSITION);
                // The id is also published through a static field, so it outlives this adapter and
                // is overwritten by each tap.
                JsonConfig.MATCH_ITEMID=itemNewsList.getMId();
                context.startActivity(intent);

            }
        });
    }



    @Override
    public int getItemCount() {

            return arrayItemNewsList.size();
    }

    /**
     * Being a non-static inner class lets each holder read and update the adapter's count and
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
        public  TextView datevenue;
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
            no_matches = view.findViewById(R.id.not_matches);
            live_match = view.findViewById(R.id.match_live);

            // only the first created row gets a top margin
            if (count==1){
                // setMargins also zeroes the left, right and bottom margins from the XML layout.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.setMargins(0,190,0,0);
                view.setLayoutParams(layoutParams);
                view.requestLayout();
                count++;
            }
        }
    }

}
