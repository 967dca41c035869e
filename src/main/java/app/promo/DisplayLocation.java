package app.promo;

import app.json.JsonName;

public enum DisplayLocation {
    @JsonName("Home")
    Home,
    @JsonName("Events")
    Events,
    @JsonName("Magazin")
    Magazin,
    @JsonName("Locations")
    Locations,
    /**
     * The wire name contains a space, so it differs from the constant name.
     */
    @JsonName("Shout Outs")
    ShoutOuts,
    @JsonName("Community")
    Community,
    @JsonName("Fotostream")
    Fotostream;
}
