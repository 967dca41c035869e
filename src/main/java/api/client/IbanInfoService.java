package api.client;

import app.api.response.ApiResponse;
import app.profile.model.BankAccount2;

public interface IbanInfoService {
    /**
     * Fetches bank account details for the given IBAN.
     */
    ApiResponse<BankAccount2> getIbanInfo(String iban);
}
