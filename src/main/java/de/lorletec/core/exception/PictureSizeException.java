/*
 * A checked exception whose message is the localized photo-instruction string, a space and the
 * minimum width, e.g. minWidth 800 gives the text followed by " 800px".
 */
package de.lorletec.core.exception;

import android.annotation.SuppressLint;
import android.content.Context;

import de.mcshape.R;

public class PictureSizeException extends Exception {

    @SuppressLint("DefaultLocale")
    public PictureSizeException(Context context, int minWidth) {
        super(String.format("%s %dpx", context.getString(R.string.activity_submit_photo_instructions), minWidth));
    }
}
