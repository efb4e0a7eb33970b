/*
 * A plain bean for one category: a name, an image URL and an integer id, each read and replaced
 * through its own getter and setter. The strings are null and the id is 0 until they are set.
 */
package com.cyvatra.allsports.models;

public class ItemCategory {

    private String CategoryName;
    private String CategoryImageUrl;
    private int CategoryId;

    public int getCategoryId() {
        return CategoryId;
    }

    public  void setCategoryId(int categoryId) {
        this.CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.CategoryName = categoryName;
    }

    public  String getCategoryImageurl() {
        return this.CategoryImageUrl;
    }

    public  void setCategoryImageurl(String categoryImageUrl) {
        this.CategoryImageUrl = categoryImageUrl;
    }

}
