/*
 * Paged response wrapper with a result status, a total row count and the rows of this page.
 */
package android.huabanren.cnn.com.huabanren.business.topic.old.model;

import android.huabanren.cnn.com.huabanren.domain.model.ResultModel;

import java.util.List;

public class TopicInfoListModel {

    public ResultModel result;
    public int total;
    public List<TopicInfoList> rows;
}
