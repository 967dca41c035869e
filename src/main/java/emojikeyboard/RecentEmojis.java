package emojikeyboard;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.emoji.Emoji;

/**
 * The emojis used last, newest first, kept in the app's preferences so the keyboard offers them
 * again after a restart. One instance per process.
 */
public class RecentEmojis {

    private static final String PREFS = "emoji_keyboard";
    private static final String KEY_RECENT = "recent_emojis";
    /** Separates the stored emojis; no emoji contains it. */
    private static final String SEPARATOR = "\t";
    private static final int MAX_RECENT = 24;

    private static RecentEmojis instance;

    private final SharedPreferences prefs;
    private final List<Emoji> emojis = new ArrayList<>();

    private RecentEmojis(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized RecentEmojis getInstance(Context context) {
        if (instance == null) {
            instance = new RecentEmojis(context);
        }
        return instance;
    }

    /**
     * Replaces the list in memory with the stored one.
     */
    public void load() {
        emojis.clear();
        String stored = prefs.getString(KEY_RECENT, "");
        for (String text : stored.split(SEPARATOR)) {
            if (!text.isEmpty()) {
                emojis.add(new Emoji(text));
            }
        }
    }

    /**
     * Moves the emoji to the front (adding it when new), drops the oldest beyond the limit and
     * stores the list.
     */
    public void add(Emoji emoji) {
        emojis.remove(emoji);
        emojis.add(0, emoji);
        while (emojis.size() > MAX_RECENT) {
            emojis.remove(emojis.size() - 1);
        }
        StringBuilder sb = new StringBuilder();
        for (Emoji e : emojis) {
            if (sb.length() > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(e.getText());
        }
        prefs.edit().putString(KEY_RECENT, sb.toString()).apply();
    }

    public List<Emoji> getEmojis() {
        return emojis;
    }
}
