/*
 * Event payload that hands a list of topics over as is, through the public list field.
 */
package android.huabanren.cnn.com.huabanren.business.feed.event;

import android.huabanren.cnn.com.huabanren.business.topic.model.TopicModel;

import java.util.ArrayList;

public class TopicSelectEvent {

    public ArrayList<TopicModel> list;

    public TopicSelectEvent(ArrayList<TopicModel> list) {
        this.list = list;
    }


}
