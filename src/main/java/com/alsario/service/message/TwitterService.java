package com.alsario.service.message;

import com.alsario.Constants;
import com.alsario.activites.R;
import com.alsario.model.Coordinate;
import com.alsario.model.MessageModel;
import com.alsario.service.AbstractPostService;
import com.alsario.service.ServiceLocator;

/**
 * Posts the message text as a Twitter status, with the location when one is known.
 */
public class TwitterService extends AbstractPostService {

    @Override
    public void run() {
        setStatus(0);
        try {
            MessageModel model = ServiceLocator.getInstance().getModel();
            Coordinate location = model.getLocation();
            setProgress(10);
            send(resources.getString(R.string.twitterUrl) + "/statuses/update.json",
                    Constants.TWITTER_USER, Constants.TWITTER_PASSWORD,
                    "status", model.getMessage(),
                    "lat", location == null ? null : String.valueOf(location.getLatitude()),
                    "long", location == null ? null : String.valueOf(location.getLongitude()));
            setProgress(100);
            setResult(0);
        } catch (Exception e) {
            setFailed(R.string.twitterStr, e);
        } finally {
            setStatus(1);
        }
    }

    @Override
    public String getServiceName() {
        return TWITTER_SERVICE_NAME;
    }
}
