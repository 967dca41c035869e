/*
 * Holds currency formatting and payment-form requirements that Gson fills from the annotated JSON
 * names; the constructor sets only whether bank data is mandatory.
 */
package model.membership;

import com.google.gson.annotations.SerializedName;

public class CurrencySettings {
	@SerializedName("separator_before_decimal")
	public String separator_before_decimal;

	@SerializedName("price_separator")
	public String price_separator;

	@SerializedName("currency_position")
	public String currency_position;

	@SerializedName("currency")
	public String currency;

	/**
	 * A boxed Boolean can hold null, unlike the primitive passport flag, which defaults to false.
	 */
	@SerializedName("bank_data_mandatory")
	public Boolean bank_data_mandatory;

	@SerializedName("passport_number_mandatory")
	public boolean passport_number_mandatory;

	public CurrencySettings(boolean bankDataMandatory) {
		this.bank_data_mandatory = bankDataMandatory;
	}
}
