/*
 * Holds the JSON key names the app reads as string constants. It also has a few mutable static
 * fields that hold the current news, match, team, stat and category for the whole process. Several
 * constants share one value: CATEGORY_NAME, CATEGORY_ITEM_NAME and MATCH_ITEM_MATCHCATEGORY are
 * all category_name, so any of them reads the same key. Being Serializable adds nothing, because
 * the class has no instance fields and Java serialization never writes static fields.
 */
package com.cyvatra.allsports.json;

import java.io.Serializable;

public class JsonConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    //Category
    public static final String JSON_ARRAY="NewsApp";
    /**
     * Same value as JSON_ARRAY, so code using either name looks up the same key; changing only one
     * of them makes the two lookups diverge.
     */
    public static final String CATEGORY_ARRAY_NAME = "NewsApp";

    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_IMAGE = "category_image";
    public static final String CATEGORY_CID = "cid";


    public static final String CATEGORY_ITEM_NAME = "category_name";
    public static final String CATEGORY_ITEM_CID = "cid";
    public static final String CATEGORY_ITEM_HOMETEAMNAME = "home_team";
    public static final String CATEGORY_ITEM_NEWSHEADING ="news_heading";
    public static final String CATEGORY_ITEM_NEWSDESCRI = "news_description";
    public static final String CATEGORY_ITEM_NEWSDATE = "news_date";
    public static final String CATEGORY_ITEM_NEWSIMAGE = "news_image";
    public static final String CATEGORY_ITEM_NEWSSTATUS = "news_status";
    /**
     * Maps to the key nid, which is distinct from the cid held by CATEGORY_ITEM_CID.
     */
    public static final String CATEGORY_ITEM_CAT_ID = "nid";
    /**
     * Mutable and static: one value is shared across the process, it is null until some code
     * assigns it, and serializing this class does not carry it.
     */
    public static String NEWS_ITEMID;
    /**
     * The key category_image again, the same key as CATEGORY_IMAGE and MATCH_ITEM_MATCHCATIMG.
     */
    public static final String CATEGORY_ITEM_IMAGE = "category_image";
    public static String MATCH_ITEMID;

    //Match
    public static final String MATCH_ITEM_MATCHCATEGORY = "category_name";
    public static final String MATCH_ITEM_HOMETEAMNAME ="home_team";
    public static final String MATCH_ITEM_AWAYTEAMNAME = "away_team";
    public static final String MATCH_ITEM_HOMESCORE = "home_score";
    public static final String MATCH_ITEM_AWAYSCORE = "away_score";
    public static final String MATCH_ITEM_VENUE = "venue";
    public static final String MATCH_ITEM_MATCHTIME = "match_time";
    public static final String MATCH_ITEM_MATCHDATE = "match_date";
    public static final String MATCH_ITEM_MATCHSTATUS ="match_status";
    public static final String MATCH_ITEM_MATCHPREVIEW ="match_preview";
    public static final String MATCH_ITEM_MATCHPREVIEWPIC ="preview_pic";
    public static final String MATCH_ITEM_HOMECREST = "home_crest";
    public static final String MATCH_ITEM_AWAYCREST = "away_crest";
    public static final String MATCH_ITEM_MATCHNOTES = "match_notes";
    /**
     * MATCH_TEAMID and MATCH_TEAMNAME start as null, like the other non-final statics, and hold
     * whichever value was stored last.
     */
    public static String MATCH_TEAMID;
    public static String MATCH_TEAMNAME;
    public static final String CATEGORY_ITEM_MID = "mid";
    public static final String MATCH_ITEM_PLRID = "playerid";
    public static final String MATCH_ITEM_STATCREST =  "sch_crest";

    //Fixtures
    public static final String MATCH_ITEM_START = "startMatch";
    public static final String MATCH_ITEM_LIVEM = "live_match";
    public static final String MATCH_ITEM_SECOND = "resume_second";

    public static final String MATCH_ITEM_HT = "half_time";
    public static final String MATCH_ITEM_STARTT = "start_time";
    public static final String MATCH_ITEM_MATCHFINAL = "final_m";

    public static final String MATCH_ITEM_MATCHPLRNAME ="name";

    public static final String MATCH_ITEM_MATCHSTATTIME ="stattime";

    public static final String MATCH_ITEM_MATCHSTATVAL = "statval";
    public static final String MATCH_ITEM_MATCHHASHTAG ="hashtag";
    public static final String MATCH_ITEM_MATCHSTATICON = "staticon";
    public static final String MATCH_ITEM_MATCHCATIMG = "category_image";

    public static final String MATCH_ITEM_MATCHSTATCREST = "statc";
    //Status
    public static final String CATEGORY_ITEM_STATUS = "status";

    public static final String MATCH_ITEM_STATPLAYERNAME = "plr_name";
    public static final String MATCH_ITEM_STATGOALS = "goals";

    public static final String MATCH_ITEM_MATCHSTATID ="statid";

    /**
     * JSON object keys are matched case-sensitively, so these short keys must keep their exact
     * casing; for example, Team is not team.
     */
    public static final String SBF_TABLE_GROUP= "G";
    public static final String SBF_TABLE_TEAM ="Team";
    public static final String SBF_TABLE_CREST= "crest";
    public static final String SBF_TABLE_W ="W";
    public static final String SBF_TABLE_D ="D";
    public static final String SBF_TABLE_L ="L";
    public static final String SBF_TABLE_GF ="F";
    public static final String SBF_TABLE_GA ="A";
    public static final String SBF_TABLE_GD ="GD";
    public static final String SBF_TABLE_POINTS ="Pts";
    public static final String SBF_TABLE_P ="P";


    public static final String SBF_TOPSTAT_ICON ="icon_img";
    /**
     * Same value as TAG_TOTSTAT, so both read the key totalstat.
     */
    public static final String SBF_TOPSTAT_TOTAL="totalstat";

    public static final String SBF_TOPSTAT_SCHOOL="sid";
    public static final String SBF_TOPSTAT_PLAYER="player";

    /**
     * TAG_USERNAME and TAG_FIRSTNAME both map to firstname.
     */
    public static final String TAG_USERNAME="firstname";
    public static final String TAG_FIRSTNAME="firstname";
    public static final String TAG_LASTNAME="lastname";

    public static final String TAG_IDNO="idno";
    public static final String TAG_IDTYPE="idtype";
    public static final String TAG_STUDENTPIC="studentpic";
    //TOTSTAT
    public static final String TAG_TOTSTAT="totalstat";

    public static final String TAG_COMPID="compid";
    /**
     * TAG_COURSE maps to school, as TAG_SCHOOL does, and TAG_SESSION maps to gender, as TAG_GENDER
     * does.
     */
    public static final String TAG_COURSE="school";
    public static final String TAG_STAT="stat";
    public static final String TAG_SESSION="gender";

    /**
     * Shared like the other mutable statics: an assignment from anywhere replaces the value for
     * every reader.
     */
    public static String MATCH_STATID;

    public static final String TAG_DOB ="dob";
    public static final String TAG_EXPIRYDATE ="expirydate";
    public static final String TAG_GENDER ="gender";

    /**
     * TAG_NAME maps to lastname, the same key as TAG_LASTNAME.
     */
    public static final String TAG_NAME ="lastname";
    public static final String TAG_SCHOOL ="school";
    public static String CATEGORY_TITLE;
    /**
     * A primitive int, so it reads 0 rather than null before anything is stored; an unset value
     * therefore looks the same as a stored zero.
     */
    public static int CATEGORY_IDD;

}
