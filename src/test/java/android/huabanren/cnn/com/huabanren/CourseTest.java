/*
 * Robolectric tests of the course screens: the home list of hot talents and categories, paged
 * course lists per category and per talent, the more-talents tabs, and the course and chapter
 * detail screens. row binds one RecyclerView item by hand so its views can be clicked. home
 * switches the tab pager to its course page. follow taps a view, checks which activity the tap
 * started and builds it. firstCourse chains these from home through the first category to its
 * first course.
 */
package android.huabanren.cnn.com.huabanren;

import android.app.Activity;
import android.content.Intent;
import android.huabanren.cnn.com.huabanren.business.TabActivity;
import android.huabanren.cnn.com.huabanren.business.article.act.AddCmtActivity;
import android.huabanren.cnn.com.huabanren.business.course.activity.ChapterDetailActivity;
import android.huabanren.cnn.com.huabanren.business.course.activity.CourseDetailActivity;
import android.huabanren.cnn.com.huabanren.business.course.activity.CourseListActivity;
import android.huabanren.cnn.com.huabanren.business.course.activity.MemberCourseListActivity;
import android.huabanren.cnn.com.huabanren.business.course.activity.MoreMemberCourseActivity;
import android.huabanren.cnn.com.huabanren.business.course.fragment.CourseListFragment;
import android.huabanren.cnn.com.huabanren.business.course.fragment.CourseMainFragment;
import android.huabanren.cnn.com.huabanren.business.course.fragment.MemberCourseListFragment;
import android.huabanren.cnn.com.huabanren.business.course.fragment.MoreMemberCourseListFragment;
import android.huabanren.cnn.com.huabanren.domain.manage.UserInfoMannage;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    private TabActivity tabs;

    @Before
    public void loggedOut() throws Exception {
        StubServer.start();
        UserInfoMannage.getInstance().setUser(null);
    }

    /**
     * The raw adapter forces the unchecked bind.
     */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder directly gives real, clickable views without depending on
        // the RecyclerView having laid out that position; each call makes a fresh holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private RecyclerView home() throws Exception {
        tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        ((ViewPager) tabs.findViewById(R.id.tab_viewpager)).setCurrentItem(1);
        Waits.until(() -> Waits.find(tabs.getSupportFragmentManager(), CourseMainFragment.class) != null);
        CourseMainFragment main = Waits.find(tabs.getSupportFragmentManager(), CourseMainFragment.class);
        // Lets the home's requests finish before its list is returned.
        Waits.settle();
        return (RecyclerView) main.getView().findViewById(R.id.recyclerview);
    }

    /** Opens what tapping this view of {@code from} starts, as the app would. */
    private static <T extends Activity> T follow(Activity from, View tapped, Class<T> expected) throws Exception {
        tapped.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the target class before building it, so a tap that opened a different screen
        // fails here with a clear message.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        Waits.settle();
        return screen;
    }

    private CourseDetailActivity firstCourse() throws Exception {
        RecyclerView home = home();
        // Position 0 is the talent strip, so position 1 is the first category.
        CourseListActivity list = follow(tabs, row(home, 1).findViewById(R.id.course_main_view), CourseListActivity.class);
        RecyclerView courses = (RecyclerView) list.findViewById(R.id.recyclerview);
        return follow(list, row(courses, 0).findViewById(R.id.course_main_view), CourseDetailActivity.class);
    }

    @Test
    public void homeShowsHotTalentsAndCategories() throws Exception {
        RecyclerView home = home();
        // the talent strip, then one cell per category
        assertEquals(3, home.getAdapter().getItemCount());
        // The stub data has two hot talents.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.member_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void categoryAndTalentOpenTheirCoursesPageByPage() throws Exception {
        // ten more courses of the second category, by the first hot talent
        for (int i = 0; i < 10; i++) {
            JsonObject course = StubServer.instance().byId("courses", "3").deepCopy();
            course.addProperty("talentId", 3);
            StubServer.instance().insert("courses", course);
        }
        RecyclerView home = home();
        // Position 2 is the second category.
        CourseListActivity category = follow(tabs, row(home, 2).findViewById(R.id.course_main_view), CourseListActivity.class);
        RecyclerView courses = (RecyclerView) category.findViewById(R.id.recyclerview);
        // The first page shows ten courses; the next page brings the eleventh.
        assertEquals(10, courses.getAdapter().getItemCount());
        Waits.find(category.getSupportFragmentManager(), CourseListFragment.class).loadMore();
        Waits.until(() -> courses.getAdapter().getItemCount() == 11);

        RecyclerView strip = (RecyclerView) home.findViewById(R.id.member_recyclerview);
        // Row 0 of the strip is the first hot talent, which after the inserts has twelve courses:
        // ten on the first page and two on the next.
        MemberCourseListActivity talent = follow(tabs, row(strip, 0).findViewById(R.id.course_main_member_item), MemberCourseListActivity.class);
        RecyclerView own = (RecyclerView) talent.findViewById(R.id.recyclerview);
        assertEquals(10, own.getAdapter().getItemCount());
        Waits.find(talent.getSupportFragmentManager(), MemberCourseListFragment.class).loadMore();
        Waits.until(() -> own.getAdapter().getItemCount() == 12);
    }

    @Test
    public void moreTalentsHasATabPerCategory() throws Exception {
        RecyclerView home = home();
        MoreMemberCourseActivity more = follow(tabs, home.findViewById(R.id.more_member), MoreMemberCourseActivity.class);
        // One tab per category, and the first tab lists a single talent.
        assertEquals(2, ((SlidingTabLayout) more.findViewById(R.id.article_tab)).getTabCount());
        MoreMemberCourseListFragment page = Waits.find(more.getSupportFragmentManager(), MoreMemberCourseListFragment.class);
        Waits.settle();
        assertEquals(1, ((RecyclerView) page.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void courseDetailPlaysGoesFullscreenAndBack() throws Exception {
        CourseDetailActivity detail = firstCourse();
        RecyclerView body = (RecyclerView) detail.findViewById(R.id.recyclerview);
        // header, one body block, footer
        assertEquals(3, body.getAdapter().getItemCount());
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) detail.findViewById(R.id.custom_videoplayer_standard);
        assertEquals("多肉入门", ((TextView) detail.findViewById(R.id.article_item_title)).getText().toString());
        player.getFullscreenButton().performClick();
        assertTrue(player.isIfCurrentIsFullscreen());
        detail.onBackPressed();
        assertTrue(!player.isIfCurrentIsFullscreen() && !detail.isFinishing());
        // The first back press only leaves fullscreen; the second finishes the screen.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void courseCommentShowsAndCollectAndShareWork() throws Exception {
        Waits.login("13800000002");
        CourseDetailActivity detail = firstCourse();
        // The first course has no comments yet, so the comment section starts hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.cmt_view).getVisibility());

        AddCmtActivity write = follow(detail, detail.findViewById(R.id.detail_cmt), AddCmtActivity.class);
        ((EditText) write.findViewById(R.id.topic_input)).setText("讲得清楚");
        write.findViewById(R.id.right_btn).performClick();
        // The write screen finishes only once the post has succeeded.
        Waits.until(write::isFinishing);
        ListView comments = (ListView) detail.findViewById(R.id.article_cmt_listview);
        // The detail reloads and shows the comment plus the "more" footer.
        Waits.until(() -> detail.findViewById(R.id.cmt_view).getVisibility() == View.VISIBLE && comments.getAdapter().getCount() == 2);

        comments.getAdapter().getView(0, null, comments).findViewById(R.id.cmt_like_btn).performClick();
        // The new comment is stored as reply 3 on the server; it gains likeNum once the like
        // reaches the server.
        Waits.until(() -> StubServer.instance().byId("replies", "3").has("likeNum"));

        detail.findViewById(R.id.detail_like).performClick();
        Waits.until(() -> StubServer.instance().list("collects").size() == 1);
        // The collect is stored with objectType 4.
        assertEquals("4", StubServer.instance().list("collects").get(0).get("objectType").getAsString());

        detail.findViewById(R.id.like_btn).performClick();
        // Sharing starts a chooser rather than a single app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
    }

    @Test
    public void collectOnACourseThatDidNotLoadDoesNothing() throws Exception {
        Waits.login("13800000002");
        RecyclerView home = home();
        CourseListActivity list = follow(tabs, row(home, 1).findViewById(R.id.course_main_view), CourseListActivity.class);
        RecyclerView courses = (RecyclerView) list.findViewById(R.id.recyclerview);
        // Course requests fail while the detail opens, so it has no course data; back restores the
        // server afterwards.
        Runnable back = Waits.failing("courses");
        CourseDetailActivity detail = follow(list, row(courses, 0).findViewById(R.id.course_main_view), CourseDetailActivity.class);
        back.run();
        detail.findViewById(R.id.detail_like).performClick();
        Waits.settle();
        // Tapping collect on a course that never loaded must store nothing.
        assertTrue(StubServer.instance().list("collects").isEmpty());
    }

    @Test
    public void chapterShowsItsContentPicturesAndVideo() throws Exception {
        CourseDetailActivity course = firstCourse();
        RecyclerView chapters = (RecyclerView) course.findViewById(R.id.chapter_list);
        // The first course has two chapters.
        assertEquals(2, chapters.getAdapter().getItemCount());
        ChapterDetailActivity chapter = follow(course, row(chapters, 0).findViewById(R.id.course_main_view), ChapterDetailActivity.class);
        assertEquals("选土", ((TextView) chapter.findViewById(R.id.article_item_title)).getText().toString());
        // The chapter shows its title, a pager of two pictures, and a video player.
        assertEquals(2, ((ViewPager) chapter.findViewById(R.id.ad_pager)).getAdapter().getCount());

        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) chapter.findViewById(R.id.custom_videoplayer_standard);
        player.getFullscreenButton().performClick();
        chapter.onBackPressed();
        // Back leaves fullscreen without finishing the chapter screen.
        assertTrue(!player.isIfCurrentIsFullscreen() && !chapter.isFinishing());
        chapter.findViewById(R.id.like_btn).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(chapter).getNextStartedActivity().getAction());
    }
}
