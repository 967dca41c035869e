/*
 * A Parcelable emoji value whose identity is its text: equals and hashCode compare text only,
 * while codeType and character are only carried through parcelling.
 */
package app.emoji;

import android.os.Parcel;
import android.os.Parcelable;

public class Emoji implements Parcelable {
	private String text;

	private char character;
	private int codeType;



	public Emoji(String text) {
		this.text = text;
	}

	/**
	 * Reads the fields in the exact order that writeToParcel writes them; changing either side
	 * alone corrupts unparcelled emojis.
	 */
	public Emoji(Parcel in) {
		codeType = in.readInt();
		character = (char)in.readInt();
		text = in.readString();
	}


	public String getText() {
		return text;
	}

	public static Emoji fromChar(char character){
		Emoji e = new Emoji();
		e.text = Character.toString(character);
		return e;
	}

	public static Emoji fromCodePoint(int cp){
		Emoji e = new Emoji();
		e.text = codePointToString(cp);
		return e;
	}

	private Emoji() {
	}

	/**
	 * A BMP code point maps to one char; for example, 0x1F600 has charCount 2 and becomes a
	 * surrogate pair.
	 */
	public static final String codePointToString(int cp) {
		if (Character.charCount(cp) == 1) {
			return String.valueOf((char) cp);
		} else {
			return new String(Character.toChars(cp));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Emoji && text.equals(((Emoji) o).text);
	}

	@Override
	public int hashCode() {
		return text.hashCode();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(codeType);
		// The char widens to int here and is narrowed back by the cast in the parcel constructor.
		dest.writeInt(character);
		dest.writeString(text);
	}

	public static final Parcelable.Creator<Emoji> CREATOR = new Creator<Emoji>() {
		@Override
		public Emoji createFromParcel(Parcel source) {
			return new Emoji(source);
		}

		@Override
		public Emoji[] newArray(int size) {
			return new Emoji[size];
		}
	};
}
