package app.api;

import de.mcshape.R;

/**
 * String resources for the error codes of the API and for the choices of the profile enums. Each
 * constant is a string resource id that callers pass to Context.getString.
 */
public final class ErrorCodes {

    private ErrorCodes() {
    }

    // API error codes, see ErrorMessages
    public static final int ERROR_MSG_4001 = R.string.error_msg_4001;
    public static final int ERROR_MSG_4002 = R.string.error_msg_4002;
    public static final int ERROR_MSG_4004 = R.string.error_msg_4004;
    public static final int ERROR_MSG_4016 = R.string.error_msg_4016;
    public static final int ERROR_MSG_4101 = R.string.error_msg_4101;
    public static final int ERROR_MSG_4102 = R.string.error_msg_4102;
    public static final int ERROR_MSG_4406 = R.string.error_msg_4406;
    public static final int ERROR_MSG_4408 = R.string.error_msg_4408;
    public static final int ERROR_MSG_4410 = R.string.error_msg_4410;
    public static final int ERROR_MSG_4411 = R.string.error_msg_4411;
    /** Takes the name of the field as its one argument. */
    public static final int ERROR_MSG_4805 = R.string.error_msg_4805;
    public static final int ERROR_MSG_994410 = R.string.error_msg_994410;
    public static final int ERROR_MSG_GENERIC = R.string.error_occurred_try_again;
    /** The text the server sends for an error it can't name; compared with the message. */
    public static final int ERROR_MSG_UNKNOWN_ERROR = R.string.error_msg_unknown_error;
    /** httpStatus of a generic ApiException, read back as a string resource id. */
    public static final int genericError = ERROR_MSG_GENERIC;

    // Gender
    public static final int GENDER_MALE = R.string.gender_male;
    public static final int GENDER_FEMALE = R.string.gender_female;
    public static final int GENDER_DIVERSE = R.string.gender_diverse;

    // Salutation
    public static final int SALUTATION_MR = R.string.salutation_mr;
    public static final int SALUTATION_MRS = R.string.salutation_mrs;

    // Diet
    public static final int DIET_VARIED = R.string.diet_varied;
    public static final int DIET_VEGETARIAN = R.string.diet_vegetarian;
    public static final int DIET_VEGAN = R.string.diet_vegan;
    public static final int DIET_PALEO = R.string.diet_paleo;
    public static final int DIET_LOW_CARB = R.string.diet_low_carb;
    public static final int DIET_RAW_FOOD = R.string.diet_raw_food;

    // Eye and hair colour; brown is shared by both
    public static final int BROWN = R.string.color_brown;
    public static final int EYE_GREEN = R.string.eye_green;
    public static final int EYE_BLUE = R.string.eye_blue;
    public static final int EYE_BLACK = R.string.eye_black;
    public static final int HAIR_BLACK = R.string.hair_black;
    public static final int HAIR_BLONDE = R.string.hair_blonde;
    public static final int HAIR_WHITE = R.string.hair_white;
    public static final int HAIR_RED = R.string.hair_red;
}
