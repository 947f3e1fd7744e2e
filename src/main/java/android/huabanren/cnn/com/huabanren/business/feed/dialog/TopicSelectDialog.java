/*
 * Builds an AlertDialog around a RecyclerView showing the topic list from the arguments. The
 * positive button posts that same list on the default EventBus, so the receiver gets the items in
 * whatever state the adapter left them. The negative button only closes the dialog.
 */
package android.huabanren.cnn.com.huabanren.business.feed.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.huabanren.cnn.com.huabanren.business.feed.adapter.TopicSelectAdapter;
import android.huabanren.cnn.com.huabanren.business.feed.event.TopicSelectEvent;
import android.huabanren.cnn.com.huabanren.business.topic.model.TopicModel;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Lists the topics of "TopicModels" to tick; "确定" posts them, ticks included, as a
 * TopicSelectEvent.
 */
public class TopicSelectDialog extends DialogFragment {

    /**
     * The framework recreates dialog fragments through this no-argument constructor.
     */
    public TopicSelectDialog() {
    }

    public TopicSelectDialog(Context context) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must carry "TopicModels". Without them, getArguments returns null here and
        // building the dialog fails.
        final ArrayList<TopicModel> list = getArguments().getParcelableArrayList("TopicModels");
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new TopicSelectAdapter(getActivity(), list));
        return new AlertDialog.Builder(getActivity()).setTitle("选择话题").setView(recyclerView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list object the adapter showed is posted as it is, so the choices
                        // made in the dialog travel with it; "取消" posts nothing.
                        EventBus.getDefault().post(new TopicSelectEvent(list));
                    }
                }).create();
    }
}
