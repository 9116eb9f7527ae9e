package com.alsario.service.message;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.alsario.Constants;
import com.alsario.activites.R;
import com.alsario.model.Coordinate;
import com.alsario.model.MessageModel;
import com.alsario.service.AbstractPostService;
import com.alsario.service.ServiceLocator;

import java.io.ByteArrayOutputStream;

/**
 * Posts the message on the blog chosen in the settings: the text, the picture as an inline JPEG,
 * and the location when one is known.
 */
public class BloggerService extends AbstractPostService {

    @Override
    public void run() {
        setStatus(0);
        try {
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            MessageModel model = serviceLocator.getModel();
            String blogId = serviceLocator.getPreferences().getString(Constants.BLOGGER_BLOG_ID, "");
            StringBuilder content = new StringBuilder();
            if (!TextUtils.isEmpty(model.getMessage())) {
                content.append("<p>").append(TextUtils.htmlEncode(model.getMessage())).append("</p>");
            }
            Bitmap picture = model.getImageBitmap();
            if (picture != null) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                content.append("<img src=\"data:image/jpeg;base64,")
                        .append(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)).append("\"/>");
            }
            setProgress(10);
            Coordinate location = model.getLocation();
            send(resources.getString(R.string.bloggerUrl) + "/blogs/" + blogId + "/posts",
                    Constants.BLOGGER_USER, Constants.BLOGGER_PASSWORD,
                    "content", content.toString(),
                    "lat", location == null ? null : String.valueOf(location.getLatitude()),
                    "lng", location == null ? null : String.valueOf(location.getLongitude()));
            setProgress(100);
            setResult(0);
        } catch (Exception e) {
            setFailed(R.string.bloggerStr, e);
        } finally {
            setStatus(1);
        }
    }

    @Override
    public String getServiceName() {
        return BLOGGER_SERVICE_NAME;
    }
}
