package app.model;

import de.lorletec.api.modelnoproguard.music.Song;

import java.util.ArrayList;

import ob.c_2;

public class MusicContainer {

    /**
     * This stays null until something assigns it, so check it before iterating.
     */
    @c_2("music")
    public ArrayList<Song> music;
}
