/*
 * Carries one branch's fields as strings with plain getters and setters. The exception is the
 * three buffer-minute getters, which turn an unset or zero value into an empty string.
 */
package takeaway.com.takeawaydomainframework.dao;

import android.text.TextUtils;

public class BranchesListVO {

    /**
     * All fields are package-private strings with no defaults, so an unset field reads as null
     * through its plain getter.
     */
    String id, name, status, price_visible, is_delivery, is_cool_locker;
    String cool_locker_buffer_minutes, pickup_buffer_minutes, delivery_buffer_minutes;

    /**
     * Returns the stored value only when it is non-null, non-empty and not "0". For example, null,
     * "" and "0" all give "", while "15" gives "15". A value such as "00" does not match the check
     * and is returned unchanged.
     */
    public String getCool_locker_buffer_minutes() {
        if (cool_locker_buffer_minutes != null && !TextUtils.isEmpty(
                cool_locker_buffer_minutes) && !cool_locker_buffer_minutes
                .equalsIgnoreCase("0")) {
            return cool_locker_buffer_minutes;
        } else {
            return "";
        }
    }

    public void setCool_locker_buffer_minutes(String cool_locker_buffer_minutes) {
        this.cool_locker_buffer_minutes = cool_locker_buffer_minutes;
    }

    /**
     * Same rule as the cool locker getter: null, empty or "0" gives "", and any other text is
     * returned as stored.
     */
    public String getPickup_buffer_minutes() {
        if (pickup_buffer_minutes != null && !TextUtils.isEmpty(
                pickup_buffer_minutes) && !pickup_buffer_minutes
                .equalsIgnoreCase("0")) {
            return pickup_buffer_minutes;
        } else {
            return "";
        }
    }

    public void setPickup_buffer_minutes(String pickup_buffer_minutes) {
        this.pickup_buffer_minutes = pickup_buffer_minutes;
    }

    /**
     * Applies the same null, empty and "0" filtering, so callers can test for an empty string
     * instead of null.
     */
    public String getDelivery_buffer_minutes() {
        if (delivery_buffer_minutes != null && !TextUtils.isEmpty(
                delivery_buffer_minutes) && !delivery_buffer_minutes
                .equalsIgnoreCase("0")) {
            return delivery_buffer_minutes;
        } else {
            return "";
        }
    }

    public void setDelivery_buffer_minutes(String delivery_buffer_minutes) {
        this.delivery_buffer_minutes = delivery_buffer_minutes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice_visible() {
        return price_visible;
    }

    public void setPrice_visible(String price_visible) {
        this.price_visible = price_visible;
    }

    /**
     * Returns the raw flag text, possibly null; unlike the buffer getters, it does no filtering.
     */
    public String getIs_delivery() {
        return is_delivery;
    }

    public void setIs_delivery(String is_delivery) {
        this.is_delivery = is_delivery;
    }

    public String getIs_cool_locker() {
        return is_cool_locker;
    }

    public void setIs_cool_locker(String is_cool_locker) {
        this.is_cool_locker = is_cool_locker;
    }
}
