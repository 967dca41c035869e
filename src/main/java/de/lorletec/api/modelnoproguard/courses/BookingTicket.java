package de.lorletec.api.modelnoproguard.courses;

import de.lorletec.api.modelnoproguard.base.BaseStatusStrModel;

import ob.c_2;

import org.parceler.Parcel;

@Parcel
public class BookingTicket extends BaseStatusStrModel {

    /**
     * Booking.parse turns this into text with String.valueOf and drops duplicates.
     */
    @c_2("seat_number") public int seat_number;

}
