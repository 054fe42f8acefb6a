/*
 * Maps one row of the drug table through OrmLite. _id is the primary key, and every other column
 * is a String except the Boolean favorite. Rows built by the partial constructors carry only _id,
 * name and sometimes category, with the rest null, so getters and getCategoryCompare must allow
 * for that. Drugs sort by name, ignoring case.
 */
package com.ralviza.druginfo.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "drug")
public class Drug implements Comparable<Drug>{

     /**
      * A String primary key, which is why DBHandler's DAO uses String as its id type.
      */
     @DatabaseField(id = true)
     private String _id;
     @DatabaseField()
     private String name;
     @DatabaseField()
     private String description;
     @DatabaseField()
     private String indication;
     @DatabaseField()
     private String pharmacodynamics;
     @DatabaseField()
     private String brand;
     @DatabaseField()
     private String toxicity;
     @DatabaseField()
     private String category;
     @DatabaseField()
     private String price;
     @DatabaseField()
     private String synonim;
     @DatabaseField()
     private String mechanismaction;
     @DatabaseField()
     private String druginteraction;
     @DatabaseField()
     private String externallink;
     @DatabaseField()
     private String foodinteraction;
     @DatabaseField()
     private String affectedorganism;
     @DatabaseField()
     private String dosages;
     @DatabaseField()
     private String metabolism;
     @DatabaseField()
     private String absorption;
     /**
      * A wrapper type, so a drug loaded without this column reads as null rather than false.
      */
     @DatabaseField()
     private Boolean favorite;

    /**
     * OrmLite builds objects through this no-argument constructor when it reads rows via a DAO,
     * and then sets the fields.
     */
    public Drug()
    {

    }
    /**
     * Used by the list queries that select only _id and name.
     */
    public Drug(String _id, String name) {

        this._id = _id;
        this.name = name;

    }

    /**
     * Used when category is also selected, as in getAllDrugCategory.
     */
    public Drug(String _id, String name,String category) {

        this._id = _id;
        this.name = name;
        this.category=category;

    }
    /**
     * Leaves _id null, so the object has no primary key for DAO operations that need one.
     */
    public Drug(String name)
    {
        this.name=name;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIndication() {
        return indication;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public String getPharmacodynamics() {
        return pharmacodynamics;
    }

    public void setPharmacodynamics(String pharmacodynamics) {
        this.pharmacodynamics = pharmacodynamics;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getToxicity() {
        return toxicity;
    }

    public void setToxicity(String toxicity) {
        this.toxicity = toxicity;
    }

    public String getCategory() {
        return category;
    }
    /**
     * Replaces each "¤ " with a single space. replaceAll treats the pattern as a regex, but
     * neither character is special there. For example, "A¤ B" becomes "A B". Throws
     * NullPointerException when category is null, as it is for drugs built by the two-argument
     * constructor.
     */
    public String getCategoryCompare() {
        return category.replaceAll("¤ ", " ");
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSynonim() {
        return synonim;
    }

    public void setSynonim(String synonim) {
        this.synonim = synonim;
    }

    public String getMechanismaction() {
        return mechanismaction;
    }

    public void setMechanismaction(String mechanismaction) {
        this.mechanismaction = mechanismaction;
    }

    public String getDruginteraction() {
        return druginteraction;
    }

    public void setDruginteraction(String druginteraction) {
        this.druginteraction = druginteraction;
    }

    public String getFoodinteraction() {
        return foodinteraction;
    }

    public void setFoodinteraction(String foodinteraction) {
        this.foodinteraction = foodinteraction;
    }

    public String getAffectedorganism() {
        return affectedorganism;
    }

    public void setAffectedorganism(String affectedorganism) {
        this.affectedorganism = affectedorganism;
    }

    public String getDosages() {
        return dosages;
    }

    public void setDosages(String dosages) {
        this.dosages = dosages;
    }

    public String getExternallink() {
        return externallink;
    }

    public void setExternallink(String externallink) {
        this.externallink = externallink;
    }

    public String getMetabolism() {
        return metabolism;
    }

    public void setMetabolism(String metabolism) {
        this.metabolism = metabolism;
    }

    public String getAbsorption() {
        return absorption;
    }

    public void setAbsorption(String absorption) {
        this.absorption = absorption;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Compares names ignoring case, so "aspirin" and "Aspirin" compare as equal. A null name on
     * either side throws NullPointerException.
     */
    @Override
    public int compareTo(Drug drug) {
        return this.getName().compareToIgnoreCase(drug.getName());
    }
}
