package app.login;

import android.net.Uri;

import com.facebook.internal.x_2;

import g5.i_2;

import j4.g_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebImageResolver implements ShareJsonSerializer.JsonResolver {

    /**
     * Produces {"url": "<uri>"}. Only URIs accepted by x_2.B get through. Any other URI, or a
     * failed put, throws g_2.
     */
    public JSONObject imageToJson(i_2 image) {
        JSONObject photoJSONObject = new JSONObject();
        Uri imageUri = image.e;
        if (x_2.B(imageUri)) {
            try {
                photoJSONObject.put("url", imageUri.toString());
            } catch (JSONException exception) {
                throw new g_2("Unable to attach images", exception);
            }
        } else {
            throw new g_2(
                    "Only web images may be used in OG objects shared via the web dialog");
        }
        return photoJSONObject;
    }
}
