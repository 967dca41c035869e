package de.lorletec.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ui.EmptyUtils;
import de.lorletec.ui.webview.WebViewActivity;
import de.mcshape.R;

/**
 * The shop screen: the portal's shop page in the web view. A voucher code scanned on the main
 * screen goes to the page as its code parameter.
 */
public class ShopActivity extends WebViewActivity {

    public static void start(Context context, String url, String voucherCode) {
        if (url != null && !EmptyUtils.isEmpty(voucherCode)) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("code", voucherCode).build().toString();
        }
        Intent i = new Intent(context, ShopActivity.class);
        i.putExtra("key_url", url);
        i.putExtra("KEY_HEADER", true);
        i.putExtra("KEY_TITLE", context.getString(R.string.shop));
        context.startActivity(i);
    }
}
