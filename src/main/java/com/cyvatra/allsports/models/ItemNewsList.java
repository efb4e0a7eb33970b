/*
 * A mutable bag of string fields whose groups cover news items, match fixtures and scores,
 * live-match timing, player and top-player statistics, and league table rows. Each getter and
 * setter only reads or replaces its field, with no parsing or checking. Scores, counts and points
 * therefore stay text, and any field never set reads as null. Some accessor names differ from
 * their field, such as getPlrName for StatPlrName, so check the method body before assuming which
 * field a method touches.
 */
package com.cyvatra.allsports.models;

public class ItemNewsList{

    //MATCH SCOREBOARD
    private String ManCrest;
    /**
     * The table row values (played, wins, draws, losses, goals and points) are kept as strings, so
     * any sorting or arithmetic needs the caller to parse them.
     */
    private String ManVenue;
    private String ManGrp;
    private String ManTeam;
    private String ManPlayed;
    private String ManWins;
    private String ManDraw;
    private String ManLoss;
    private String ManGF;
    private String ManGA;
    private String ManGD;
    private String ManPoints;
    //MATCH SCOREBOARD -ENDS

    private String CId;
    /**
     * CId and MId are separate from CatId and MatchId below, and each has its own getter and
     * setter.
     */
    private String MId;
    private String CategoryName;
    private String CategoryImage;
    private String CatId;
    private String MatchId;
    private String NewsHeading;
    private String NewsDescription;
    private String HomeTeamName;
    private String AwayTeamName;
    private String HomeScore;
    private String AwayScore;
    private String Venue;
    private String MatchTime;
    private String MatchCategory;
    private String MatchStatus;
    private String MatchDate;
    private String MatchPreview;
    private String MatchPrevPic;
    private String HomeCrest;
    private String AwayCrest;
    private String MatchNotes;
    private String NewsDate;
    private String MatchCatImg;
    private String MatchPlrName;
    private String MatchStattime;
    private String MatchStatVal;
    private String MatchStatCrest;
    private String MatchHashTag;
    private String MatchStatIcon;
    /**
     * The StatPlr fields are reached through getPlrName, getPlrGoals and getPlrCrest and their
     * setters; StatPlrID alone uses getStatPlrID.
     */
    private String StatPlrName;
    private String StatPlrGoals;
    private String StatPlrCrest;
    private String NewsImage;
    private String StatPlrID;

    private String MatchFinal;

    /**
     * PlrFName and PlrLName are read through getPlrFirstName and getPlrLastName.
     */
    private String PlrFName;
    private String PlrLName;
    private String PlrPic;
    private String PlrSch;
    private String PlrDOB;
    private String PlrStat;
    private String PlrStatVal;
    private String TopPlr;
    private String TopPlrSch;
    private String TopPlrCnt;
    private String TopPlrIcon;
    private String MatchStatID;
    /**
     * MatchStart and MatchStartT are two independent fields, and setting one leaves the other
     * unchanged.
     */
    private String MatchStart;

    private String MatchLive;
    private String MatchHT;

    private String MatchStartT;

     private String MatchSecond;


    /**
     * Reads MatchStartT, a different field from MatchStart.
     */
    public String getMatchStartT() {
        return this.MatchStartT;
    }

    /**
     * The parameter is named matchstart, but the method writes MatchStartT, not MatchStart.
     */
    public void setMatchStartT(String matchstart) {
        this.MatchStartT = matchstart;
    }

    public String getMatchSecond() {
        return this.MatchSecond;
    }

    public void setMatchSecond(String matchsecond) {
        this.MatchSecond = matchsecond;
    }


   /**
    * The live-match, half-time and resume-second values are plain strings; nothing here converts
    * or checks them.
    */
   public String getMatchLive() {
        return this.MatchLive;
    }

    public void setMatchLive(String matchlive) {
        this.MatchLive = matchlive;
    }

    public String getMatchHT() {
        return this.MatchHT;
    }

    public void setMatchHT(String matchHT) {
        this.MatchHT = matchHT;
    }



/**
 * Pairs with setMatchStart, and both touch only MatchStart.
 */
public String getMatchStart() {
        return this.MatchStart;
    }

    public void setMatchStart(String matchstart) {
        this.MatchStart = matchstart;
    }

    /**
     * The accessor name differs from its field: this reads PlrFName.
     */
    public String getPlrFirstName() {
        return this.PlrFName;
    }

    public void setPlrFirstName(String plrFirstName) {
        this.PlrFName = plrFirstName;
    }

    public String getStatPlrID() {
        return this.StatPlrID;
    }

    /**
     * Stores the value in StatPlrID; the parameter name statid does not refer to MatchStatID.
     */
    public void setStatPlrID(String statid) {
        this.StatPlrID = statid;
    }

    public String getPlrLastName() {
        return this.PlrLName;
    }

    public void setPlrLastName(String plrLastName) {
        this.PlrLName = plrLastName;
    }

    public String getPlrPic() {
        return this.PlrPic;
    }

    /**
     * Writes PlrPic from a parameter named plrImage.
     */
    public void setPlrPic(String plrImage) {
        this.PlrPic = plrImage;
    }

    public String getPlrSch() {
        return this.PlrSch;
    }

    public void setPlrSch(String plrSch) {
        this.PlrSch = plrSch;
    }

    public String getPlrDOB() {
        return this.PlrDOB;
    }

    public void setPlrDOB(String plrDOB) {
        this.PlrDOB = plrDOB;
    }

    public String getPlrStat() {
        return this.PlrStat;
    }

    public void setPlrStat(String plrStat) {
        this.PlrStat = plrStat;
    }

    public String getPlrStatVal() {
        return this.PlrStatVal;
    }

    public void setPlrStatVal(String plrStatVal) {
        this.PlrStatVal = plrStatVal;
    }

    public String getTopPlr() {
        return this.TopPlr;
    }

    public void setTopPlr(String topPlr) {
        this.TopPlr = topPlr;
    }

    public String getTopPlrSch() {
        return this.TopPlrSch;
    }

    public void setTopPlrSch(String topPlrSch) {
        this.TopPlrSch = topPlrSch;
    }

    /**
     * The count is text, so a caller comparing top players must parse it and handle a null or
     * non-numeric value itself.
     */
    public String getTopPlrCnt() {
        return this.TopPlrCnt;
    }

    public void setTopPlrCnt(String topPlrCnt) {
        this.TopPlrCnt= topPlrCnt;
    }

    public String getTopPlrIcon() {
        return this.TopPlrIcon;
    }

    public void setTopPlrIcon(String topPlricon) {
        this.TopPlrIcon = topPlricon;
    }

    /**
     * The method name ends in a lower-case d, but the field it reads is MatchStatID.
     */
    public String getMatchStatId() {
        return this.MatchStatID;
    }

    public void setMatchStatId(String matchStatID) {
        this.MatchStatID = matchStatID;
    }


    //MATCH SCOREBOARD

    public String getMANvenue() {
        return this.ManVenue;
    }

    public void setMANvenue(String manVenue) {
        this.ManVenue = manVenue;
    }

    public String getMANcrest() {
        return this.ManCrest;
    }

    public void setMANcrest(String manCrest) {
        this.ManCrest = manCrest;
    }

    public String getMANgrp() {
        return this.ManGrp;
    }

    public void setMANgrp(String manGrp) {
        this.ManGrp = manGrp;
    }

    public String getMANteam() {
        return this.ManTeam;
    }

    public void setMANteam(String manTeam) {
        this.ManTeam = manTeam;
    }

    public String getMANplayed() {
        return this.ManPlayed;
    }

    public void setMANplayed(String manPlayed) {
        this.ManPlayed = manPlayed;
    }

    public String getMANwins() {
        return this.ManWins;
    }

    public void setMANwins(String manWins) {
        this.ManWins = manWins;
    }

    public String getMANdraw() {
        return this.ManDraw;
    }

    public void setMANdraw(String manDraw) {
        this.ManDraw = manDraw;
    }
    public String getMANloss() {
        return this.ManLoss;
    }

    public void setMANloss(String manLoss) {
        this.ManLoss = manLoss;
    }

    public String getMANgf() {
        return this.ManGF;
    }

    public void setMANgf(String manGF) {
        this.ManGF = manGF;
    }

    public String getMANga() {
        return this.ManGA;
    }

    public void setMANga(String manGA) {
        this.ManGA = manGA;
    }

    public String getMANgd() {
        return this.ManGD;
    }

    public void setMANgd(String manGD) {
        this.ManGD = manGD;
    }

    /**
     * Points come back exactly as stored, so ordering rows by this string compares text: 10 sorts
     * before 9 unless the value is parsed first.
     */
    public String getMANpoints() {
        return this.ManPoints;
    }

    public void setMANpoints(String manPoints) {
        this.ManPoints = manPoints;
    }
//END OF MATCH SCOREBOARD


    public String getCId() {
        return this.CId;
    }

    /**
     * Returns MId, which is kept apart from MatchId.
     */
    public String getMId() {
    return this.MId;
}

    public void setCId(String c_Id) {this.CId = c_Id;}

    public void setMId(String m_Id) {
        this.MId = m_Id;
    }

    public String getCategoryName() {
        return this.CategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.CategoryName = categoryName;
    }

    public String getCategoryImage() {
        return this.CategoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.CategoryImage = categoryImage;
    }

    /**
     * CatId is separate from CId; which one holds a value depends only on which setter a caller
     * used.
     */
    public String getCatId() {
        return this.CatId;
    }

    public String getMatchId() {
    return this.MatchId;
}

    public void setCatId(String catId) {this.CatId = catId;}

    public void setMatchId(String matchId) {
        this.MatchId = matchId;
    }

    public String getNewsHeading() {
        return this.NewsHeading;
    }

    /**
     * The getters in this run only read; their setters follow later, after getNewsDescription.
     */
    public String getHomeTeamName() {
        return this.HomeTeamName;
    }

    public String getAwayTeamName() {
        return this.AwayTeamName;
    }

    public String getHomeScore() {
        return this.HomeScore;
    }

    public String getAwayScore() {
        return this.AwayScore;
    }

    public String getVenue() {
        return this.Venue;
    }

    public String getMatchTime() {
        return this.MatchTime;
    }

    public String getMatchCategory() {
        return this.MatchCategory;
    }
    public String getMatchStatus() {
        return this.MatchStatus;
    }

    public String getMatchDate() {
        return this.MatchDate;
    }

    public String getMatchPreview() {
        return this.MatchPreview;
    }

    public String getMatchPrevPic() {
        return this.MatchPrevPic;
    }

    public String getHomeCrest() {
        return this.HomeCrest;
    }
    public String getAwayCrest() {
        return this.AwayCrest;
    }

    public String getMatchNotes() {
        return this.MatchNotes;
    }

    /**
     * MatchFinal is declared apart from the other match fields but is read and written the same
     * way.
     */
    public String getMatchFinal() {
        return this.MatchFinal;
    }

    public String getMatchCatImg() {
        return this.MatchCatImg;
    }

    public String getMatchPlrName() {
        return this.MatchPlrName;
    }

    public String getMatchStattime() {
        return this.MatchStattime;
    }
    public String getMatchStatVal() {
        return this.MatchStatVal;
    }

    public String getMatchStatCrest() {
        return this.MatchStatCrest;
    }

    public String getMatchHashTag() {
        return this.MatchHashTag;
    }
    public String getMatchStatIcon() {
        return this.MatchStatIcon;
    }

    /**
     * Reads StatPlrName, not MatchPlrName, which has its own getMatchPlrName.
     */
    public String getPlrName() {
        return this.StatPlrName;
    }

    public String getPlrGoals() {
        return this.StatPlrGoals;
    }
    public String getPlrCrest() {
        return this.StatPlrCrest;
    }

    public void setNewsHeading(String newsheading) { this.NewsHeading = newsheading; }

    public String getNewsDescription() {
        return this.NewsDescription;
    }

    public void setNewsDescription(String newsDescription) {this.NewsDescription = newsDescription;}

    public void setHomeTeamName(String homeName) {this.HomeTeamName = homeName;}

    /**
     * These three write the StatPlr fields even though their method names leave out StatPlr.
     */
    public void setPlrName(String plrName) {this.StatPlrName = plrName;}
    public void setPlrGoals(String plrGoals) {this.StatPlrGoals = plrGoals;}
    public void setPlrCrest(String pltCrest) {this.StatPlrCrest = pltCrest;}

    public void setAwayTeamName(String awayName) {this.AwayTeamName = awayName;}

    /**
     * Scores are stored as given, so a null or non-numeric score reaches the caller unchanged.
     */
    public void setHomeScore(String homeScre) {this.HomeScore = homeScre;}
    public void setAwayScore(String awayScre){this.AwayScore = awayScre;}

    public void setVenue(String venue) {this.Venue = venue;}

    public void setMatchTime(String matchTime) {this.MatchTime = matchTime;}

    public void setMatchCategory(String mCategory) {this.MatchCategory = mCategory;}
    public void setMatchStatus(String mStatus) {this.MatchStatus = mStatus;}

    public void setMatchDate(String mDate) {this.MatchDate = mDate;}

    public void setMatchPreview(String mPreview) { this.MatchPreview = mPreview;}
    public void setMatchPrevPic(String mPrevpic) { this.MatchPrevPic = mPrevpic;}

    public void setHomeCrest(String homeCrest) {this.HomeCrest = homeCrest;}
    public void setAwayCrest(String awayCrest) {this.AwayCrest = awayCrest;}

    public void setMatchNotes(String mNotes) {this.MatchNotes = mNotes;}

    /**
     * Writes only MatchCatImg; CategoryImage is a separate field set through setCategoryImage.
     */
    public void setMatchCatImg(String mCatimg) {this.MatchCatImg = mCatimg ;}

    public void setMatchPlrName(String mPlrName) {this.MatchPlrName = mPlrName; }

    public void setMatchStattime(String mStatTime) {this.MatchStattime = mStatTime; }

    public void setMatchStatVal(String mValue) {this.MatchStatVal = mValue; }
    public void setMatchStatCrest(String mStatCrest) {this.MatchStatCrest = mStatCrest; }

    public void setMatchHashTag(String mHashtag) {this.MatchHashTag = mHashtag; }
    public void setMatchStatIcon(String matchStatIcon) {this.MatchStatIcon = matchStatIcon; }
    /**
     * Like every setter in this class, it overwrites the field without any check.
     */
    public void setMatchFinal(String matchFinal) {this.MatchFinal = matchFinal; }
    public String getNewsImage() {
        return this.NewsImage;
    }

    public void setNewsImage(String newsImage) {
        this.NewsImage = newsImage;
    }
    public String getNewsDate() {
        return this.NewsDate;
    }

    /**
     * The date stays a raw string; no format is parsed or enforced here.
     */
    public void setNewsDate(String newsDate) {
        this.NewsDate = newsDate;
    }

}
