/*
 * Holds one favourite's seven text fields, in the order DatabaseHandler stores and reads them. It
 * has getters and no setters, so values are fixed at construction.
 */
package com.cyvatra.allsports.models;

/**
 * One favourite as DatabaseHandler keeps it. catId is the key; the one-argument form is enough to
 * remove a favourite.
 */
public class ItemFavorite {

    private String CatId;
    private String CId;
    private String CategoryName;
    private String Title;
    private String Image;
    private String Description;
    private String Date;

    public ItemFavorite(String catId, String cId, String categoryName, String title, String image, String description, String date) {
        this.CatId = catId;
        this.CId = cId;
        this.CategoryName = categoryName;
        this.Title = title;
        this.Image = image;
        this.Description = description;
        this.Date = date;
    }

    /**
     * Only CatId is set and every other getter returns null, so this form suits key-based calls
     * such as RemoveFav.
     */
    public ItemFavorite(String catId) {
        this.CatId = catId;
    }

    public String getCatId() {
        return CatId;
    }

    public String getCId() {
        return CId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getTitle() {
        return Title;
    }

    public String getImage() {
        return Image;
    }

    public String getDescription() {
        return Description;
    }

    public String getDate() {
        return Date;
    }
}
