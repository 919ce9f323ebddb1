/*
 * Serializes a share photo for the web dialog as a JSON object holding only its URL, and rejects
 * URIs that Utility.isWebUri does not accept. ShareJsonSerializer.valueToJson calls imageToJson
 * for each SharePhoto it meets when given this resolver.
 */
package app.login;

import android.net.Uri;

import com.facebook.FacebookException;
import com.facebook.internal.Utility;
import com.facebook.share.model.SharePhoto;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebImageResolver implements ShareJsonSerializer.JsonResolver {

    /**
     * Produces {"url": "<uri>"}. Only URIs accepted by Utility.isWebUri get through. Any other URI,
     * or a failed put, throws FacebookException.
     */
    public JSONObject imageToJson(SharePhoto image) {
        JSONObject photoJSONObject = new JSONObject();
        // The image must be non-null, since its URL is read before any check.
        Uri imageUri = image.getImageUrl();
        if (Utility.isWebUri(imageUri)) {
            try {
                // The stored value is the URI's string form, so the JSON carries exactly the URL
                // that getImageUrl returned.
                photoJSONObject.put("url", imageUri.toString());
            } catch (JSONException exception) {
                throw new FacebookException("Unable to attach images", exception);
            }
        } else {
            throw new FacebookException(
                    "Only web images may be used in OG objects shared via the web dialog");
        }
        return photoJSONObject;
    }
}
