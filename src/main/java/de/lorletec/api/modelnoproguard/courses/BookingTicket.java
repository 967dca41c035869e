/*
 * A ticket whose inherited status Booking checks for "sold" or "reserved", plus the seat number it
 * counts and joins.
 */
package de.lorletec.api.modelnoproguard.courses;

import de.lorletec.api.modelnoproguard.base.BaseStatusStrModel;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class BookingTicket extends BaseStatusStrModel {

    @SerializedName("seat_number") public int seat_number;

}
