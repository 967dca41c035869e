package de.lorletec.core.model.playlists;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The interval timer of an automatic playlist class: rounds of intervals (sets), each a work and a
 * rest phase in seconds, an intro before the first round and a break between rounds.
 */
public class PlaylistTimer implements Serializable {

    @SerializedName("rounds")
    public int rounds;

    @SerializedName("intervals")
    public int intervals;

    @SerializedName("sets")
    public int sets;

    @SerializedName("work")
    public int work;

    @SerializedName("rest")
    public int rest;

    @SerializedName("intro")
    public int intro;

    @SerializedName("break_between_rounds")
    public int breakBetweenRounds;

    /**
     * A timer without rounds or without work time runs nothing.
     */
    public boolean isEmpty() {
        return rounds <= 0 || work <= 0;
    }

    /**
     * The whole run in seconds: the intro, every round's work and rest, and the breaks between
     * rounds.
     */
    public int getTotalSeconds() {
        int perRound = Math.max(intervals, 1) * (work + rest);
        return intro + rounds * perRound + Math.max(rounds - 1, 0) * breakBetweenRounds;
    }
}
