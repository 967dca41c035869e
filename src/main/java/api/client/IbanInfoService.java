/*
 * Looks up details for an IBAN, returned wrapped in an ApiResponse.
 */
package api.client;

import app.api.response.ApiResponse;
import app.profile.model.IbanInfo;

public interface IbanInfoService {
    ApiResponse<IbanInfo> getIbanInfo(String iban);
}
