/*
 * A serializable category record in which -1 ids and empty strings mark fields not yet filled.
 */
package com.cyvatra.allsports.models;

import java.io.Serializable;

public class Category implements Serializable {

    public long cid=-1;
    public String category_name="";
    public String category_image="";
    public long post_count = -1;
}
