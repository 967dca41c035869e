package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.lorletec.common.views.ColoredClickableSpan;

/**
 * Text helpers: spans on texts, templates filled with (spanned) values, joined lists and the
 * formatted numbers, names and channel ids the screens and jobs show or send.
 */
public class SpanUtils {

    /** %s, %1$s ... and %%, the placeholders format fills. */
    private static final Pattern PLACEHOLDER = Pattern.compile("%(?:(\\d+)\\$)?s|%%");
    /** Characters a Pusher channel name may hold; every other one becomes '-'. */
    private static final Pattern CHANNEL_INVALID = Pattern.compile("[^A-Za-z0-9_\\-=@,.;]");
    /** Letters, digits, '.' and '_' make a username. */
    private static final Pattern USERNAME_CHARACTERS = Pattern.compile("[A-Za-z0-9._]+");
    private static final int SPAN_FLAGS = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    // ---------------------------------------------------------------- spans

    /** The spans cover the whole of a copy of text. */
    public static SpannableString span(CharSequence text, Object... spans) {
        return withSpans(text, 0, length(text), spans);
    }

    /** The spans cover start to end of a copy of text; a null text gives an empty one. */
    public static SpannableString withSpans(CharSequence text, int start, int end, Object... spans) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        for (Object span : spans) {
            s.setSpan(span, start, end, SPAN_FLAGS);
        }
        return s;
    }

    public static void applySpan(Spannable text, int start, int end, Object span) {
        text.setSpan(span, start, end, SPAN_FLAGS);
    }

    /** Covers the whole text as it is now. */
    public static void applySpan(Spannable text, Object span) {
        text.setSpan(span, 0, text.length(), SPAN_FLAGS);
    }

    public static SpannableString colored(CharSequence text, int color) {
        return span(text, new android.text.style.ForegroundColorSpan(color));
    }

    public static SpannableString bold(CharSequence text) {
        return span(text, new StyleSpan(Typeface.BOLD));
    }

    /** Makes the text written so far bold; what is appended later stays plain. */
    public static void makeBold(Spannable text) {
        applySpan(text, new StyleSpan(Typeface.BOLD));
    }

    public static SpannableString strikethrough(CharSequence text) {
        return span(text, new StrikethroughSpan());
    }

    /** A user name in bold: a Spannable is changed in place, anything else is copied. */
    public static Spannable styleName(CharSequence name) {
        Spannable s = name instanceof Spannable ? (Spannable) name : new SpannableString(name == null ? "" : name);
        makeBold(s);
        return s;
    }

    public static Spannable toSpannable(CharSequence text) {
        return text instanceof Spannable ? (Spannable) text : new SpannableString(text == null ? "" : text);
    }

    // ---------------------------------------------------------------- links

    /** The string textRes as one link in textColor, with linkColor behind it while pressed. */
    public static SpannableString createLink(Context context, int textRes, int textColor, int linkColor, View.OnClickListener listener) {
        return span(context.getString(textRes), new ColoredClickableSpan(textColor, linkColor, false, false, listener));
    }

    /** Shows text with its first linkText as a link in color that runs onClick. */
    public static void setClickableLink(TextView view, String text, String linkText, int color, final Runnable onClick) {
        SpannableString s = new SpannableString(text);
        int start = text.indexOf(linkText);
        if (start >= 0) {
            s.setSpan(new ColoredClickableSpan(color, 0, true, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.run();
                }
            }), start, start + linkText.length(), SPAN_FLAGS);
        }
        view.setText(s);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Styles a text tab (bold and underlined when asked) and makes a tap run onClick. */
    public static void applyTabStyle(TextView tab, boolean bold, boolean underline, final Runnable onClick) {
        SpannableString s = new SpannableString(tab.getText());
        if (bold) s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), SPAN_FLAGS);
        if (underline) s.setSpan(new UnderlineSpan(), 0, s.length(), SPAN_FLAGS);
        tab.setText(s);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
    }

    /** The prefix, a space, then the text with its spans. */
    public static CharSequence prefixText(CharSequence prefix, CharSequence text) {
        return TextUtils.concat(prefix, " ", text);
    }

    // ---------------------------------------------------------------- templates

    /**
     * Fills %s, %1$s ... in format with args (a CharSequence keeps its spans, others go through
     * String.valueOf) and turns %% into %. A placeholder without an argument stays as written.
     */
    public static SpannableStringBuilder format(CharSequence format, Object... args) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (format == null) return out;
        Matcher m = PLACEHOLDER.matcher(format);
        int last = 0;
        int next = 0;
        while (m.find()) {
            out.append(format.subSequence(last, m.start()));
            last = m.end();
            if (m.group().equals("%%")) {
                out.append('%');
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (args != null && index >= 0 && index < args.length) {
                Object arg = args[index];
                out.append(arg instanceof CharSequence ? (CharSequence) arg : String.valueOf(arg));
            } else {
                out.append(format.subSequence(m.start(), m.end()));
            }
        }
        out.append(format.subSequence(last, format.length()));
        return out;
    }

    /** The parts one after the other, without separators, spans kept. */
    public static CharSequence concat(CharSequence first, CharSequence... others) {
        CharSequence[] all = new CharSequence[others.length + 1];
        all[0] = first == null ? "" : first;
        for (int i = 0; i < others.length; i++) {
            all[i + 1] = others[i] == null ? "" : others[i];
        }
        return TextUtils.concat(all);
    }

    // ---------------------------------------------------------------- lists

    /** Null and empty parts are left out. */
    public static String join(String separator, Iterable<?> parts) {
        StringBuilder sb = new StringBuilder();
        if (parts == null) return "";
        for (Object part : parts) {
            if (part == null || part.toString().isEmpty()) continue;
            if (sb.length() > 0) sb.append(separator);
            sb.append(part);
        }
        return sb.toString();
    }

    public static String join(String separator, Object... parts) {
        return join(separator, parts == null ? null : Arrays.asList(parts));
    }

    // ---------------------------------------------------------------- words and numbers

    public static CharSequence toText(Object value) {
        return value == null ? "" : value instanceof CharSequence ? (CharSequence) value : String.valueOf(value);
    }

    public static String capitalizeFirst(String text) {
        if (EmptyUtils.isEmpty(text)) return text;
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /** Each word starts upper case, the rest lower case. */
    public static String toTitleCase(String text) {
        if (EmptyUtils.isEmpty(text)) return text;
        StringBuilder sb = new StringBuilder(text.length());
        boolean start = true;
        for (char c : text.toCharArray()) {
            sb.append(start ? Character.toUpperCase(c) : Character.toLowerCase(c));
            start = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    public static String toDisplayName(String name) {
        return name == null ? "" : capitalizeFirst(name.trim());
    }

    /** An API field such as "profile.first_name" as "First name". */
    public static String formatFieldName(String field) {
        if (EmptyUtils.isEmpty(field)) return "";
        String name = field.substring(field.lastIndexOf('.') + 1).replace('_', ' ').trim();
        return capitalizeFirst(name);
    }

    /** Up to 999 as is, then 1.2K, 3.4M. */
    public static String formatCount(long count) {
        if (count < 1000) return String.valueOf(count);
        if (count < 999950) return String.format(Locale.getDefault(), "%.1fK", count / 1000d);
        return String.format(Locale.getDefault(), "%.1fM", count / 1000000d);
    }

    /** One decimal; no rating gives "0.0". */
    public static String formatRating(Number rating) {
        return String.format(Locale.getDefault(), "%.1f", rating == null ? 0d : rating.doubleValue());
    }

    /** Whole numbers without decimals, others with one. */
    public static String formatNumber(float value) {
        if (value == Math.rint(value)) return String.valueOf((long) value);
        return String.format(Locale.getDefault(), "%.1f", value);
    }

    /** "72.5 kg"; without a value "-", without a unit just the number. */
    public static String formatValue(Number value, String unit) {
        if (value == null) return "-";
        String number = formatNumber(value.floatValue());
        return EmptyUtils.isEmpty(unit) ? number : number + " " + unit;
    }

    /** Seconds of a duration given as seconds, "m:ss" or "h:mm:ss"; 0 when unreadable. */
    public static long formatDurationString(String duration) {
        if (EmptyUtils.isEmpty(duration)) return 0;
        try {
            long seconds = 0;
            for (String part : duration.trim().split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
            return seconds;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- html

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** A message text: its line breaks stay line breaks. */
    public static Spanned toMessageSpanned(String text) {
        return fromHtml(text == null ? null : TextUtils.htmlEncode(text).replace("\n", "<br>"));
    }

    // ---------------------------------------------------------------- ids and queries

    /** Trimmed, inner runs of whitespace as one space; null stays null. */
    public static String toSearchQuery(String query) {
        return query == null ? null : query.trim().replaceAll("\\s+", " ");
    }

    /** An id as a Pusher channel name: characters a channel can't hold become '-'. */
    public static String encodeChannel(String id) {
        return id == null ? "" : CHANNEL_INVALID.matcher(id).replaceAll("-");
    }

    // ---------------------------------------------------------------- usernames

    public static boolean hasValidCharacters(String username) {
        return username != null && USERNAME_CHARACTERS.matcher(username).matches();
    }

    /** Starts with a letter or digit. */
    public static boolean hasValidStart(String username) {
        return !EmptyUtils.isEmpty(username) && Character.isLetterOrDigit(username.charAt(0));
    }

    /** Ends with a letter or digit. */
    public static boolean hasValidEnd(String username) {
        return !EmptyUtils.isEmpty(username) && Character.isLetterOrDigit(username.charAt(username.length() - 1));
    }

    /** Two separators ('.' or '_') in a row. */
    public static boolean containsInvalidSequence(String username) {
        return username != null && Pattern.compile("[._]{2}").matcher(username).find();
    }

    private static int length(CharSequence text) {
        return text == null ? 0 : text.length();
    }
}
