/*
 * Screens a promotion can target; Gson maps each constant to its serialized name, for example
 * "Shout Outs" to ShoutOuts.
 */
package app.promo;

import com.google.gson.annotations.SerializedName;

public enum DisplayLocation {
    @SerializedName("Home")
    Home,
    @SerializedName("Events")
    Events,
    @SerializedName("Magazin")
    Magazin,
    @SerializedName("Locations")
    Locations,
    @SerializedName("Shout Outs")
    ShoutOuts,
    @SerializedName("Community")
    Community,
    @SerializedName("Fotostream")
    Fotostream;
}
