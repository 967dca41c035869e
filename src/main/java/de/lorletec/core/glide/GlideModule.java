package de.lorletec.core.glide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.d_2;

import de.mcshape.R;

import e3.a_2;

import g3.i_2;

import u2.g_2;

/**
 * Applies its settings on top of those from the base class.
 */
public class GlideModule extends a_2 {

    @Override
    public void b(Context context, d_2 builder) {
        super.b(context, builder);

        builder.e(6)
                .d(true)
                .f(new g_2(new u2.i_2.a_2(context)
                        .c(20)
                        .b(0.5f)
                        .a()
                        .d()))
                .c(new i_2()
                        .k()
                        .l0(new ColorDrawable(Color.LTGRAY))
                        .n(R.drawable.ic_image_photo_stub));
    }

    @Override
    public boolean c() {
        return false;
    }
}
