/*
 * Handles the completion of a Graph request by reading user_code and expires_in from its JSON into
 * a new LoginManager.DeviceCodeState and passing it to the owning LoginManager. A request error,
 * or a JSONException while reading either field, goes to owner.onError instead, and
 * setDeviceCodeState is then skipped.
 */
package app.login;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCodeResponseHandler implements GraphRequest.Callback {

        @Override
        public void onCompleted(GraphResponse response) {
            FacebookRequestError error = response.getError();
            // Returning here keeps the error path from also trying to read a response body.
            if (error != null) {
                owner.onError(error);
                return;
            }

            JSONObject responseData = response.getJSONObject();
            LoginManager.DeviceCodeState deviceCodeResponse = new LoginManager.DeviceCodeState();
            try {
                deviceCodeResponse.userCode =
                        responseData.getString("user_code");
                deviceCodeResponse.expiresIn =
                        responseData.getLong("expires_in");
            } catch (JSONException ex) {
                // The error built here has code 0, an empty type string and a fixed message, and
                // the partly filled state object is dropped.
                owner.onError(
                        new FacebookRequestError(0, "",
                                "Malformed server response"));
                return;
            }

            owner.setDeviceCodeState(deviceCodeResponse);
        }
        public final LoginManager owner;
        public DeviceCodeResponseHandler(LoginManager owner) {
            this.owner = owner;
        }


}
