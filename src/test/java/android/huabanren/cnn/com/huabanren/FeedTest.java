/*
 * Robolectric tests of the feed screens, run against StubServer, which loggedOut starts before
 * every test with no user signed in. Each test reaches a page through feedPage, which builds
 * TabActivity, switches its pager to index 2 and waits for the wanted fragment, then drives it
 * through clicks. Started screens are read off shadowOf(tabs) and built from the captured intent,
 * since Robolectric records them instead of launching them. Server effects are then checked
 * through StubServer's tables. Tests that post or like call Waits.login first;
 * editorWithTwoPictures needs that order, because a signed-out post button opens login instead.
 */
package android.huabanren.cnn.com.huabanren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.club.activity.FeedClubActivity;
import android.huabanren.cnn.com.huabanren.business.feed.activity.AddFeedActivity;
import android.huabanren.cnn.com.huabanren.business.feed.activity.FeedDetailActivity;
import android.huabanren.cnn.com.huabanren.business.feed.activity.ImageActivity;
import android.huabanren.cnn.com.huabanren.business.feed.fragment.FeedFragment;
import android.huabanren.cnn.com.huabanren.business.feed.fragment.FeedMainFragment;
import android.huabanren.cnn.com.huabanren.business.feed.fragment.FollowFeedFragment;
import android.huabanren.cnn.com.huabanren.business.group.activity.FeedGroupActivity;
import android.huabanren.cnn.com.huabanren.business.login.LoginMainActivity;
import android.huabanren.cnn.com.huabanren.business.talent.activity.TalentListActivity;
import android.huabanren.cnn.com.huabanren.business.topic.activity.TopicDetailActivity;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Set by every feedPage call and read by the tests afterwards, so it always holds the
     * TabActivity built last; its shadow queues the intents of screens opened from the feed rows
     * and buttons.
     */
    private TabActivity tabs;

    @Before
    public void loggedOut() throws Exception {
        StubServer.start();
        UserInfoMannage.getInstance().setUser(null);
    }

    /**
     * Pager index 2 is where the feed fragments live. Waits.until runs first because the fragment
     * is only added after the page switch, and find would return null before then. settle
     * afterwards lets the first load land before the page is returned.
     */
    private <T extends Fragment> T feedPage(Class<T> type) throws Exception {
        tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.tab_viewpager)).setCurrentItem(2);
        Waits.until(() -> Waits.find(tabs.getSupportFragmentManager(), type) != null);
        T page = Waits.find(tabs.getSupportFragmentManager(), type);
        Waits.settle();
        return page;
    }

    private static RecyclerView list(Fragment page) {
        // Every feed page keeps its list under the same id, so this works for the square, the
        // follow list and the detail-like pages alike.
        return (RecyclerView) page.getView().findViewById(R.id.recyclerview);
    }

    /** Row {@code position} of the list, bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // The holder is created and bound outside the list, so the view is never attached or laid
        // out. Its click listeners are still set by the binding, which is why tests can perform
        // clicks on it without scrolling. Each call makes a fresh view, so two calls for the same
        // position give different objects.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void squareShowsItsHeaderTopicsAndPostsAndLoadsMore() throws Exception {
        FeedFragment square = feedPage(FeedFragment.class);
        RecyclerView view = list(square);
        // header, topic strip, then the four posts of the square (group and club posts stay out)
        assertEquals(6, view.getAdapter().getItemCount());
        // Unlike the row helper, this finds the banner pager among the list's attached children,
        // so it relies on the header already being laid out by the settle in feedPage.
        assertEquals(1, ((android.support.v4.view.ViewPager) view.findViewById(R.id.ad_pager)).getAdapter().getCount());
        // Position 1 is the topic strip, whose nested list holds the topics shown above the posts.
        assertEquals(2, ((RecyclerView) row(view, 1).findViewById(R.id.feed_topic_list)).getAdapter().getItemCount());

        for (int i = 0; i < 12; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("memberId", 2);
            post.addProperty("content", "第" + i + "条");
            StubServer.instance().insert("feeds", post);
        }
        // Sixteen square posts now exist, the four seeded plus twelve. After refresh the count is
        // 12, fewer than 2 + 16, so the first load brings only part of them. After loadMore it is
        // 18, the header and strip plus all sixteen.
        square.mRefreshLayout.startRefresh();
        Waits.until(() -> !square.mRefreshLayout.isRefreshing() && view.getAdapter().getItemCount() == 12);
        square.loadMore();
        Waits.until(() -> view.getAdapter().getItemCount() == 18);
    }

    @Test
    public void headerShortcutsOpenGroupsClubsAndTalents() throws Exception {
        RecyclerView view = list(feedPage(FeedFragment.class));
        Class<?>[] screens = {FeedGroupActivity.class, FeedClubActivity.class, TalentListActivity.class};
        int[] buttons = {R.id.feed_group_btn, R.id.feed_club_btn, R.id.feed_talent_btn};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // screen opened by its own button, in array order.
            view.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void followListNeedsTheTokenAndShowsFollowedMembersPosts() throws Exception {
        FollowFeedFragment follow = feedPage(FollowFeedFragment.class);
        TextView emptyState = null;
        // Scans every view of the page for the empty-state text; if none matches, emptyState stays
        // null and the visibility check below fails with a NullPointerException.
        for (View v : Waits.all(follow.getView())) {
            if (v instanceof TextView && "暂无内容".equals(((TextView) v).getText().toString())) {
                emptyState = (TextView) v;
            }
        }
        assertEquals(View.VISIBLE, emptyState.getVisibility());

        // Before login the list stays empty even after loading. After logging in as this member,
        // one refresh yields exactly the one post from a followed member, and the same TextView
        // must then be hidden.
        Waits.login("13800000001");
        follow.mRefreshLayout.startRefresh();
        Waits.until(() -> !follow.mRefreshLayout.isRefreshing() && list(follow).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, emptyState.getVisibility());
        assertEquals("多肉三连", ((TextView) row(list(follow), 0).findViewById(R.id.feed_item_content)).getText().toString());
    }

    @Test
    public void rowsShowPicturesGridsAndVideoAndOpenTheViewer() throws Exception {
        RecyclerView view = list(feedPage(FeedFragment.class));
        // newest first: text only (4), video (3), three pictures (2), one picture (1)
        assertEquals(View.GONE, row(view, 2).findViewById(R.id.feed_item_main_view).getVisibility());
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) row(view, 3).findViewById(R.id.custom_videoplayer_standard);
        assertEquals(View.VISIBLE, player.getVisibility());
        // inline it plays muted, in fullscreen with its sound
        player.getFullscreenButton().performClick();
        assertTrue(!GSYVideoManager.instance().isNeedMute());
        GSYVideoPlayer.backFromWindowFull(tabs);
        assertTrue(GSYVideoManager.instance().isNeedMute());
        // Three pictures go to the nested grid rather than to the single image view checked below.
        RecyclerView grid = (RecyclerView) row(view, 4).findViewById(R.id.feed_recyclerview);
        assertEquals(View.VISIBLE, grid.getVisibility());

        View single = row(view, 5).findViewById(R.id.feed_item_image);
        assertEquals(View.VISIBLE, single.getVisibility());
        // The viewer intent is replayed into a real ImageActivity; one page in its pager matches
        // the one picture of row 5.
        single.performClick();
        Intent viewer = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
        Activity images = Robolectric.buildActivity(ImageActivity.class, viewer).setup().get();
        assertEquals(1, ((android.support.v4.view.ViewPager) images.findViewById(R.id.ad_pager)).getAdapter().getCount());
    }

    @Test
    public void fivePicturesShowTwoEqualCellsAboveTheGrid() throws Exception {
        // Post 2 is the three-picture post. A deep copy with two more URLs has five pictures and
        // is inserted as the newest post, so it takes row 2, just below the header and topic
        // strip.
        JsonObject five = StubServer.instance().byId("feeds", "2").deepCopy();
        for (int i = 0; i < 2; i++) {
            five.getAsJsonArray("images").add("http://uploads.example/img/f9.png");
        }
        StubServer.instance().insert("feeds", five);
        View head = row(list(feedPage(FeedFragment.class)), 2);
        // The bound row is not attached, so it is measured at a fixed 480 px width with open
        // height and laid out by hand. This makes any size-dependent code run before the two
        // header cells are compared.
        head.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        head.layout(0, 0, 480, head.getMeasuredHeight());
        android.view.ViewGroup.LayoutParams first = head.findViewById(R.id.feed_item_image_header51).getLayoutParams();
        android.view.ViewGroup.LayoutParams second = head.findViewById(R.id.feed_item_image_header52).getLayoutParams();
        // Width and height are joined into one string so that a single assert compares both and
        // shows both on failure.
        assertEquals(first.width + "x" + first.height, second.width + "x" + second.height);
    }

    @Test
    public void likeTogglesAndUpdatesTheCount() throws Exception {
        Waits.login("13800000002");
        RecyclerView view = list(feedPage(FeedFragment.class));
        // Row 2 is post 4, the newest square post, liked here by the member logged in as
        // 13800000002.
        TextView like = (TextView) row(view, 2).findViewById(R.id.feed_item_like_num);
        like.performClick();
        Waits.until(() -> "1".equals(like.getText().toString()));
        // The second tap must undo the first: the count returns to 0 and the server's collects
        // table ends up empty, so a like is not left stored after unliking.
        like.performClick();
        Waits.until(() -> "0".equals(like.getText().toString()));
        assertTrue(StubServer.instance().list("collects").isEmpty());
    }

    @Test
    public void detailShowsThePostAndANewComment() throws Exception {
        Waits.login("13800000002");
        RecyclerView view = list(feedPage(FeedFragment.class));
        row(view, 2).findViewById(R.id.feed_item_main).performClick();
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), open.getComponent().getClassName());

        // The controller is kept rather than just the activity, so that pause().resume() can be
        // run on the detail screen once the comment is written.
        org.robolectric.android.controller.ActivityController<FeedDetailActivity> controller = Robolectric.buildActivity(FeedDetailActivity.class, open).setup();
        FeedDetailActivity detail = controller.get();
        Waits.settle();
        assertEquals("第一次种菜，求指点", ((TextView) detail.findViewById(R.id.feed_item_content)).getText().toString());

        // Tapping the input opens a separate AddCmtActivity; its intent is replayed so the comment
        // is written and sent from that screen.
        detail.findViewById(R.id.feed_cmt_input).performClick();
        Intent write = shadowOf(detail).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(android.huabanren.cnn.com.huabanren.business.article.act.AddCmtActivity.class, write).setup().get();
        Waits.settle();
        ((EditText) screen.findViewById(R.id.topic_input)).setText("加油");
        screen.findViewById(R.id.right_btn).performClick();
        Waits.until(screen::isFinishing);
        // Pausing and resuming the detail screen is the step after which the comment list is
        // expected to reach two items, the existing one plus the new one.
        controller.pause().resume();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.recyclerview);
        Waits.until(() -> comments.getAdapter().getItemCount() == 2);
    }

    @Test
    public void detailShowsThePlayerOnlyForAVideoPost() throws Exception {
        RecyclerView view = list(feedPage(FeedFragment.class));
        // text only (2), video (3), three pictures (4)
        for (int position = 2; position <= 4; position++) {
            row(view, position).findViewById(R.id.feed_item_main).performClick();
            FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
            Waits.settle();
            StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) detail.findViewById(R.id.custom_videoplayer_standard);
            assertEquals(position == 3 ? View.VISIBLE : View.GONE, player.getVisibility());
            if (position == 3) {
                player.getFullscreenButton().performClick();
                assertTrue(!GSYVideoManager.instance().isNeedMute());
                // Leaves fullscreen before the next pass, so the shared manager is muted again
                // when the next detail screen is built.
                GSYVideoPlayer.backFromWindowFull(detail);
            }
        }
    }

    @Test
    public void topicChipOnAPostOpensTheTopic() throws Exception {
        RecyclerView view = list(feedPage(FeedFragment.class));
        FlexboxLayout chips = (FlexboxLayout) row(view, 2).findViewById(R.id.feed_item_topic_view);
        chips.getChildAt(0).performClick();
        Intent topic = shadowOf(tabs).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        // A default of 0 makes a missing extra fail rather than pass by accident; 3 is the id of
        // the first topic on that post.
        assertEquals(3L, topic.getLongExtra("topicId", 0));
    }

    @Test
    public void postingNeedsLogin() throws Exception {
        FeedMainFragment main = feedPage(FeedMainFragment.class);
        // No login was made, so the post button goes to the login screen instead of the picture
        // picker.
        main.getView().findViewById(R.id.right_btn_btn).performClick();
        assertEquals(LoginMainActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    /** Two pictures in DCIM, picked through the square's post button: the editor they open. */
    private AddFeedActivity editorWithTwoPictures(FeedMainFragment main) throws Exception {
        // Two PNG files from stubserver.Api.png are written to DCIM, where the picker dialog looks
        // for them. The post button then opens that dialog, items 0 and 1 are checked and the pick
        // is confirmed. The caller must log in first.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dcim, name))) {
                out.write(stubserver.Api.png(name));
            }
        }
        main.getView().findViewById(R.id.right_btn_btn).performClick();
        Waits.settle();
        AlertDialog pick = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        pick.getListView().performItemClick(null, 0, 0);
        pick.getListView().performItemClick(null, 1, 1);
        pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.settle();
        Intent edit = shadowOf(tabs).getNextStartedActivity();
        assertEquals(AddFeedActivity.class.getName(), edit.getComponent().getClassName());
        // Checks that confirming the pick starts exactly one screen, the editor.
        assertEquals(null, shadowOf(tabs).getNextStartedActivity());
        AddFeedActivity editor = Robolectric.buildActivity(AddFeedActivity.class, edit).setup().get();
        Waits.settle();
        ((EditText) editor.findViewById(R.id.feed_input)).setText("新种的花");
        return editor;
    }

    @Test
    public void aPictureThatFailsToUploadPostsNothingAndEndsTheProgress() throws Exception {
        Waits.login("13800000001");
        FeedMainFragment main = feedPage(FeedMainFragment.class);
        AddFeedActivity editor = editorWithTwoPictures(main);
        // one picture is gone before it is sent
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "b.png").delete();
        editor.findViewById(R.id.right_btn).performClick();
        Waits.settle();
        assertEquals(6, StubServer.instance().list("feeds").size());
        assertEquals(View.GONE, main.getView().findViewById(R.id.feed_upload_view).getVisibility());
    }

    @Test
    public void postWithPicturesAndATopicUploadsAndShowsInTheSquare() throws Exception {
        Waits.login("13800000001");
        FeedMainFragment main = feedPage(FeedMainFragment.class);
        AddFeedActivity editor = editorWithTwoPictures(main);
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        editor.findViewById(R.id.add_topic_btn).performClick();
        Waits.settle();
        // The topic picker is a DialogFragment tagged "dialog" in the child fragment manager of
        // the editor's first fragment. Its list is the first child of the alert's custom area.
        DialogFragment topics = (DialogFragment) editor.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("dialog");
        AlertDialog topicDialog = (AlertDialog) topics.getDialog();
        RecyclerView topicList = (RecyclerView) ((ViewGroup) topicDialog.findViewById(android.R.id.custom)).getChildAt(0);
        // The dialog's list is measured and laid out at 300 by 600 by hand so that it creates
        // holders; findViewHolderForAdapterPosition would return null otherwise.
        topicList.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        topicList.layout(0, 0, 300, 600);
        // Selecting list position 1 is expected to store topic id 2 on the post, as checked below.
        topicList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.topic_select_item).performClick();
        topicDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.settle();
        assertEquals(1, ((FlexboxLayout) editor.findViewById(R.id.feed_item_topic_view)).getChildCount());

        editor.findViewById(R.id.right_btn).performClick();
        // The new post is the seventh feed, so it is looked up by id 7. It must carry the typed
        // text, both pictures, topic 2 and no type field.
        Waits.until(() -> StubServer.instance().list("feeds").size() == 7);
        JsonObject post = StubServer.instance().byId("feeds", "7");
        assertEquals("新种的花", post.get("content").getAsString());
        assertEquals(2, post.getAsJsonArray("images").size());
        assertEquals(2, post.getAsJsonArray("topics").get(0).getAsInt());
        assertTrue(!post.has("type"));

        FeedFragment square = Waits.find(tabs.getSupportFragmentManager(), FeedFragment.class);
        // The square then shows seven rows: the header, the topic strip and five square posts.
        Waits.until(() -> list(square).getAdapter().getItemCount() == 7);
        assertEquals(View.GONE, main.getView().findViewById(R.id.feed_upload_view).getVisibility());
        String url = post.getAsJsonArray("images").get(0).getAsString();
        // The stored URL minus the host prefix must be a key in the server's uploaded files, which
        // proves the picture was uploaded before the post was created.
        assertTrue(StubServer.instance().files.containsKey(url.substring("http://uploads.example/".length())));
    }
}
