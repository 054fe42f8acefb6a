package com.ralviza.druginfo.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps the "category" table. category is the text that drug categories are matched against, and
 * value is the text the spinner shows. Both may carry the "¤ " separator that the screens strip.
 */
@DatabaseTable(tableName = "category")
public class Category {

    @DatabaseField(generatedId = true)
    private Integer id;
    @DatabaseField()
    private String category;
    @DatabaseField()
    private String value;

    /**
     * OrmLite needs this no-argument constructor to build rows reflectively.
     */
    public Category() {

    }

    public Category(String category, String value) {
        this.category = category;
        this.value = value;
    }

    public String getCategory() {
        return category;
    }

    public String getValue() {
        return value;
    }
}
