package app.profile.model;

import ob.c_2;

/**
 * All counters are primitive ints, so an unset one reads 0.
 */
public class FitpointStats {

    @c_2("fitpoint_number")
    public int fitpoint_number;
    @c_2("fitpoint_gym_position")
    public int fitpoint_gym_position;
    @c_2("fitpoint_global_position")
    public int fitpoint_global_position;
    @c_2("shop_discount_level")
    public int shop_discount_level;
}
