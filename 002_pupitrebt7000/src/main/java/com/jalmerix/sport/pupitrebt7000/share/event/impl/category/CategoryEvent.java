/*
 * Carries a category name and an optional weight, both as strings, as an event tagged
 * CATEGORY_EVENT. Either constructor sets that tag, and with no setters the values stay as they
 * were constructed.
 */
package com.jalmerix.sport.pupitrebt7000.share.event.impl.category;

import com.jalmerix.sport.pupitrebt7000.share.event.EnumEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;

/**
 * Event category
 */
public class CategoryEvent extends Event {

    private String category;

    private String categoryWeight;

    /**
     * In this one-argument form categoryWeight stays null, so getCategoryWeight returns null and
     * toString prints categoryWeight='null'.
     */
    public CategoryEvent(String category) {
        this.category = category;
        this.enumEvent = EnumEvent.CATEGORY_EVENT;
    }

    public CategoryEvent(String category, String categoryWeight) {
        this.category = category;
        this.categoryWeight = categoryWeight;
        this.enumEvent = EnumEvent.CATEGORY_EVENT;
    }

    /**
     * Get the category
     *
     * @return category
     */
    public String getCategory() {
        return category;
    }

    public String getCategoryWeight() {
        return categoryWeight;
    }

    @Override
    public String toString() {
        return "CategoryEvent{" +
                "category='" + category + '\'' +
                ", categoryWeight='" + categoryWeight + '\'' +
                '}';
    }
}
