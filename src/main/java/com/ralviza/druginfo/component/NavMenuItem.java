/*
 * Holds the data for one navigation menu entry. AdapterMenu reads its type code to pick a layout:
 * 0 for a header, 1 for an icon row, anything else for a separator. It also carries display text,
 * an icon drawable id, a selection flag and a string value. The three constructors fit those
 * kinds: type only for separators, type plus text for headers, and the full form for icon rows,
 * which start unselected.
 */
package com.ralviza.druginfo.component;

public class NavMenuItem {

    private int  type;//0 for header
    private String text;
    /**
     * A drawable resource id that AdapterMenu passes to setImageResource, so it must be a valid id
     * for icon rows.
     */
    private int icon;
    private boolean selected;
    private int icon_selected;
    private int txt_color;
    private int txt_color_selected;
    private String value;


    /**
     * Text stays null here, which is fine for separators because the adapter never reads their
     * text.
     */
    public NavMenuItem(int type) {
        this.type = type;
    }

    public NavMenuItem(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public NavMenuItem(int type, String text, int icon, String value) {
        this.type = type;
        this.text = text;
        this.icon = icon;
        this.selected = false;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIcon_selected() {
        return icon_selected;
    }

    public void setIcon_selected(int icon_selected) {
        this.icon_selected = icon_selected;
    }

    public int getTxt_color() {
        return txt_color;
    }

    public void setTxt_color(int txt_color) {
        this.txt_color = txt_color;
    }

    public int getTxt_color_selected() {
        return txt_color_selected;
    }

    public void setTxt_color_selected(int txt_color_selected) {
        this.txt_color_selected = txt_color_selected;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
