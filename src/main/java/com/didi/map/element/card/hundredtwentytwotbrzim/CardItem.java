/*
 * Mutable holder pairing a card's label with the CardListener that receives its callbacks, plus an
 * integer type.
 */
package com.didi.map.element.card.hundredtwentytwotbrzim;

public class CardItem {
    private String label;
    private CardListener listener;
    /**
     * The constructor leaves this unset, so it stays 0, equal to CardTypes.DEFAULT, until setType
     * is called.
     */
    private int type;

    public CardItem(String label, CardListener listener) {
        this.label = label;
        this.listener = listener;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public CardListener getListener() {
        return listener;
    }

    public void setListener(CardListener listener) {
        this.listener = listener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
