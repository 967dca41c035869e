/*
 * Builds styled and clickable text for the sign-in, registration and legal screens, and resets the
 * stored user state. The legal-text builders make three link spans and drop them into a string
 * template; tapping a link calls one of the three open methods. Each open method shows inline text
 * from the theme only when a build flag is on, the theme has no logo and that text is non-empty;
 * otherwise it opens a web view on a language-localized page. clearUserData deletes both profile
 * tables, resets both sessions and then restarts the main activity, in that order.
 */
package app.legal;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.raizlabs.android.dbflow.sql.language.Delete;

import app.auth2.AuthNavigator;
import app.core.ThemeColors;
import resources.ColorResolver;
import app.session.UserSession;
import userprofile.UserProfile2;
import app.ui.EmptyUtils;
import app.ui.SpanUtils;
import app.ui.ViewUtils;
import app.ui.TintUtils;
import app.feed2.WebUrls;

import de.lorletec.BaseLorleTecApp;
import de.lorletec.common.views.ColoredClickableSpan;
import de.lorletec.common.views.SelectableLinkMovementMethod;
import de.lorletec.common.views.VerticalImageSpan;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.ui.MainActivity;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.mcshape.R;

public class LegalLinks {
    /**
     * The main activity is started only after the tables and both sessions are cleared, so it
     * starts over with the reset state rather than the old profile.
     */
    public static void clearUserData(Context context, UserSession userSession, UserSession accountSession) {
        Delete.tables(UserProfile.class, UserProfile2.class);
        userSession.setUnauthorizedProfile();
        accountSession.clear();
        MainActivity.start(context);
    }

    /**
     * Does nothing when textView is null; when iconRes is 0 or no drawable results, the text is
     * still trimmed and prefixed with the spaces, just without an icon.
     */
    public static void applyIconSpan(Context context, TextView textView, ThemeColors themeColors, int iconRes, int tintColorRes, int alignment) {
        if (textView != null) {
            // The image span below covers only the first of these four spaces; the other three
            // stay as a gap between the icon and the trimmed text.
            SpannableString spannableString = new SpannableString("    " + textView.getText().toString().trim());
            if (iconRes != 0) {
                Drawable drawable = null;
                // Tint choice: tintColorRes 0 leaves the icon untinted; a null theme or a theme
                // with a logo uses the given color resource; only a theme without a logo uses its
                // buttonTextColor.
                if (tintColorRes == 0) {
                    drawable = ColorResolver.getDrawable(context, iconRes);
                } else if (themeColors == null || !themeColors.hasNoLogo()) {
                    drawable = TintUtils.tintDrawable(ColorResolver.getDrawable(context, iconRes), ContextCompat.getColor(context, tintColorRes));
                } else {
                    drawable = TintUtils.tintDrawable(ColorResolver.getDrawable(context, iconRes), themeColors.buttonTextColor);
                }
                if (drawable != null) {
                    // The bounds are set to the drawable's intrinsic width and height so the span
                    // draws the icon at its natural size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    spannableString.setSpan(new VerticalImageSpan(drawable, alignment), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(spannableString);
        }
    }

    /**
     * Makes only the link word clickable. The word is found in a lowercased copy of the sentence;
     * for example, "password" in "Forgot your Password?" gives the range 12 to 20. The sentence
     * must contain the word: otherwise indexOf returns -1 and setSpan rejects the range.
     */
    public static void setForgotPasswordText(final Fragment fragment, Context context, TextView textView) {
        String linkWord = context.getString(R.string.forgot_password_password).toLowerCase();
        String sentence = context.getString(R.string.forgot_password_q);
        String lowerSentence = sentence.toLowerCase();
        SpannableString spannableString = new SpannableString(sentence);
        spannableString.setSpan(new ColoredClickableSpan(ContextCompat.getColor(context, R.color.register_text_color), ContextCompat.getColor(context, R.color.register_text_link), false, true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuthNavigator.popRecovery(fragment);
            }
        }), lowerSentence.indexOf(linkWord), lowerSentence.indexOf(linkWord) + linkWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A link movement method is what lets taps reach the clickable span; without it the text
        // would render but not react.
        textView.setMovementMethod(SelectableLinkMovementMethod.getInstance());
        textView.setText(spannableString);
    }

    /**
     * Does nothing in debug-only builds. The second resource string gives how many characters are
     * set in bold.
     */
    public static void setSupportedByText(Resources resources, TextView supportedByView, TextView unitedView) {
        if (BaseLorleTecApp.isDebugOnly()) {
            return;
        }
        int screenWidth = ViewUtils.getScreenWidth(resources);
        SpannableString unitedText = new SpannableString(resources.getString(R.string.fitness_nation_united));
        int length = resources.getString(R.string.fitness_nation_first_part).length();
        // With no united text, only the supported-by view is filled, and the bold covers its last
        // length characters; for example, a 20-character text with length 7 is bold from 13 to 20.
        // A null supportedByView leaves the method with nothing set.
        if (EmptyUtils.isEmpty(unitedText)) {
            SpannableString supportedByText = new SpannableString(resources.getString(R.string.supported_by));
            SpanUtils.applySpan(supportedByText, supportedByText.length() - length, supportedByText.length(), new StyleSpan(Typeface.BOLD));
            // Size in pixels scales with screen width, e.g. 1080 / 23 = 46 px.
            int textSize = screenWidth / 23;
            if (supportedByView != null) {
                supportedByView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                supportedByView.setText(supportedByText);
                return;
            }
            return;
        }
        // The light typeface starts at length + 1, leaving out the one character right after the
        // bold part.
        SpanUtils.applySpan(unitedText, 0, length, new StyleSpan(Typeface.BOLD));
        SpanUtils.applySpan(unitedText, length + 1, unitedText.length(), new TypefaceSpan("sans-serif-light"));
        int textSize = screenWidth / 23;
        if (supportedByView != null) {
            supportedByView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // supportedByView is optional, but unitedView is dereferenced here and must be non-null on this
        // path.
        unitedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        unitedView.setText(unitedText);
    }

    /**
     * Uses the normal register text color and the terms template.
     */
    public static void setTermsOfService(Activity activity, ThemeColors themeColors, TextView textView) {
        setLegalText(activity, themeColors, textView, R.color.register_text_color, R.string.terms_of_service);
    }

    /**
     * Both text colors are resolved once and shared by the three links. They are passed to the
     * formatter in the fixed order privacy, data protection, legal, so the template given by
     * textRes has to expect the links in that order.
     */
    private static void setLegalText(final Activity activity, final ThemeColors themeColors, TextView textView, int colorRes, int textRes) {
        int textColor = ContextCompat.getColor(activity, colorRes);
        int linkColor = ContextCompat.getColor(activity, R.color.register_text_link);
        SpannableString privacyLink = SpanUtils.createLink(activity, R.string.terms_of_service_privacy, textColor, linkColor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LegalLinks.openPrivacyPage(activity, themeColors, view);
            }
        });
        SpannableString dataProtectionLink = SpanUtils.createLink(activity, R.string.terms_of_service_data_protection, textColor, linkColor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LegalLinks.openDataProtectionPage(activity, themeColors, view);
            }
        });
        SpannableString legalLink = SpanUtils.createLink(activity, R.string.terms_of_service_legal, textColor, linkColor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LegalLinks.openLegalPage(activity, themeColors, view);
            }
        });
        textView.setText(SpanUtils.format(activity.getString(textRes), privacyLink, dataProtectionLink, legalLink));
        // A link movement method is what lets taps reach the three links.
        textView.setMovementMethod(SelectableLinkMovementMethod.getInstance());
    }

    /**
     * Same links as setTermsOfService, but with the dialog text color and the registration
     * template.
     */
    public static void setRegisterTerms(FragmentActivity activity, ThemeColors themeColors, TextView textView) {
        setLegalText(activity, themeColors, textView, R.color.register_dialog_text_color, R.string.terms_of_service_register);
    }

    /**
     * Unlike applyIconSpan, this dereferences themeColors, so the theme passed to the legal-text
     * builders must be non-null by the time a link is tapped. The inline text comes from the
     * theme's termsText.
     */
    private static void openPrivacyPage(Activity activity, ThemeColors themeColors, View view) {
        String title = SpanUtils.capitalizeFirst(activity.getString(R.string.terms_of_service_privacy));
        if (BaseLorleTecApp.isCrashReportingEnabled() && themeColors.hasNoLogo() && !EmptyUtils.isEmpty(themeColors.termsText)) {
            SimpleTextActivity.launch(activity, title, themeColors.termsText, false);
        } else {
            WebViewActivity.launch(activity, title, WebUrls.localizeUrl("https://www.company.example/{lang}/agb/mobileApp"));
        }
    }

    /**
     * Same choice as openPrivacyPage, using the theme's privacyText for the inline case.
     */
    private static void openDataProtectionPage(Activity activity, ThemeColors themeColors, View view) {
        String title = SpanUtils.capitalizeFirst(activity.getString(R.string.terms_of_service_data_protection));
        if (BaseLorleTecApp.isCrashReportingEnabled() && themeColors.hasNoLogo() && !EmptyUtils.isEmpty(themeColors.privacyText)) {
            SimpleTextActivity.launch(activity, title, themeColors.privacyText, false);
        } else {
            WebViewActivity.launch(activity, title, WebUrls.localizeUrl("https://www.company.example/{lang}/datenschutzerklaerung/mobileApp"));
        }
    }

    /**
     * Same choice as openPrivacyPage, using the theme's imprintText for the inline case.
     */
    private static void openLegalPage(Activity activity, ThemeColors themeColors, View view) {
        String title = SpanUtils.capitalizeFirst(activity.getString(R.string.terms_of_service_legal));
        if (BaseLorleTecApp.isCrashReportingEnabled() && themeColors.hasNoLogo() && !EmptyUtils.isEmpty(themeColors.imprintText)) {
            SimpleTextActivity.launch(activity, title, themeColors.imprintText, false);
        } else {
            WebViewActivity.launch(activity, title, WebUrls.localizeUrl("https://www.company.example/{lang}/impressum/mobileApp"));
        }
    }
}
