/*
 * An activity-history record of one touch: the touched view's class, one identifying property,
 * what kind of property that is, and the touch type, with the inherited timestamp. propertyType
 * tells a reader whether property holds text, an id or a class name. format() prints the other
 * fields on one line.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A touch on a view: class name, property (e.g. the view text) and touch type.
 */
public class TouchEvent extends ActivityHistoryEvent {
    @Expose
    @SerializedName("class_name")
    private String className;
    @Expose
    @SerializedName("property")
    private String property;
    /**
     * Defaults to TEXT for the empty constructor, and when Gson reads JSON without this key. The
     * full constructor overwrites it, even with null.
     */
    @Expose
    @SerializedName("property_type")
    private PropertyType propertyType = PropertyType.TEXT;
    @Expose
    @SerializedName("touch_type")
    private String touchType;

    public TouchEvent() {
    }

    public TouchEvent(String className, String property, PropertyType propertyType, String touchType, String timestamp) {
        this.className = className;
        this.property = property;
        this.propertyType = propertyType;
        this.touchType = touchType;
        this.timestamp = timestamp;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(PropertyType propertyType) {
        this.propertyType = propertyType;
    }

    public String getTouchType() {
        return touchType;
    }

    public void setTouchType(String touchType) {
        this.touchType = touchType;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.TOUCH;
    }

    public enum PropertyType {
        /**
         * Gson writes an enum constant by its name, for example "ID".
         */
        TEXT, ID, CLASS
    }

    @Override
    public String format() {
        // propertyType is left out of the text. For example, "10:00:00", "tap", "Button" and "OK"
        // give "10:00:00 tap Button OK".
        return timestamp + " " + touchType + " " + className + " " + property;
    }

}
