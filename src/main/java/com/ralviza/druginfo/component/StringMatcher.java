package com.ralviza.druginfo.component;

/**
 * Matching for the list's section index.
 */
public class StringMatcher {

    /**
     * True when value starts with keyword, ignoring case, so "aspirin" matches the section "A".
     */
    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null) return false;
        return value.toUpperCase().startsWith(keyword.toUpperCase());
    }
}
