/*
 * Parceler converter that writes a CharSequence with TextUtils and, for Spanned text, appends its
 * MentionTagSpan entries so they survive parceling. After the text come the marker 1000 and the
 * mention count, then for each mention its own data, start, end and flags. fromParcel reads the
 * same sequence and re-attaches the spans. Reader and writer must change together, since any shift
 * in order misaligns every later value.
 */
package app.core;

import android.os.Parcel;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import spans.MentionTagSpan;

import org.parceler.ParcelConverter;

public class SpannedTextParcelable implements ParcelConverter {

    @Override
    public void toParcel(Object item, Parcel dest) {
        writeSpanned((CharSequence) item, dest);
    }

    @Override
    public CharSequence fromParcel(Parcel in) {
        CharSequence cs = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        if (cs instanceof SpannableString) {

            SpannableString ss = (SpannableString) cs;

            // read the mentions and add them
            if (in.readInt() == 1000) {
                int mentionCount = in.readInt();
                for (int i = 0; i < mentionCount; i++) {
                    // Java evaluates arguments left to right, so the span reads its own data
                    // before start, end and flags are read, matching the order written below.
                    ss.setSpan(new MentionTagSpan(in), in.readInt(), in.readInt(), in.readInt());
                }
            }
        }
        return cs;
    }


    public CharSequence readSpanned(Parcel in) {
        return fromParcel(in);
    }

    public void writeSpanned(CharSequence text, Parcel dest) {
        TextUtils.writeToParcel(text, dest, 0);

        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            // Only MentionTagSpan instances are written here; non-Spanned text writes nothing
            // after the TextUtils data.
            MentionTagSpan[] mentions = spanned.getSpans(0, text.length(), MentionTagSpan.class);

            dest.writeInt(1000);
            dest.writeInt(mentions.length);
            for (MentionTagSpan mention : mentions) {
                mention.write(dest);
                dest.writeInt(spanned.getSpanStart(mention));
                dest.writeInt(spanned.getSpanEnd(mention));
                dest.writeInt(spanned.getSpanFlags(mention));
            }
        }
    }
}
