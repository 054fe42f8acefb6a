package com.ralviza.druginfo.component.fastscroller;

/**
 * Gives the short label that the fast scroller bubble shows for an adapter position.
 */
public interface  BubbleTextGetter {
    /**
     * @param position position of the item in the Adapter whose bubble text to be retrieved
     * @return the text in the bubble corresponding to the item in the given position
     */
    public String getTextToShowInBubble(int position);
}
