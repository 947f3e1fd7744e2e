/*
 * Inflates layouts and sizes views by writing a width and height into each view's existing layout
 * params. Most size helpers derive pixels from the screen width and dp margins through ToolUtil,
 * then call setViewSize(view, w, h), so every view passed in must already have layout params.
 */
package android.huabanren.cnn.com.huabanren.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * @Package :android.huabanren.cnn.com.huabanren.util
 * @Description :View工具类
 */

public class ViewUtils {
    public static View newVew(Context context, int resId, ViewGroup viewGroup) {
        // With a non-null parent, inflate attaches the new view and returns the parent rather than
        // the inflated view.
        return LayoutInflater.from(context).inflate(resId, viewGroup);
    }

    /**
     * 高度宽度
     *
     * @param view
     * @param w
     * @param h
     */
    public static void setViewSize(View view, int w, int h) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = w;
        lp.height = h;
        // Setting the params back, not just changing lp, makes the view request a new layout.
        view.setLayoutParams(lp);
    }

    /**
     * 包裹内容
     *
     * @param view
     */
    public static void setViewSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(lp);
    }

    /**
     * 偶尔专题大图尺寸
     *
     * @param view
     * @param context
     */
    public static void setTopicViewSize(View view, Context context) {
        int lpw;
        int lph;
        lpw = ToolUtil.getScreenWidth(context);
        // Width stays full screen while height keeps a 140:343 ratio of the width minus 10dp per
        // side; on a 1080px screen with dp2px giving 30 for 10dp, (1080 − 60) × 140 / 343
        // truncates to 416.
        lph = (lpw - 2 * ToolUtil.dp2px(context, 10)) * 140 / 343;
        setViewSize(view, lpw, lph);
    }

    /**
     * 专题大图尺寸
     *
     * @param view
     * @param context
     */
    public static void setTopicViewSizeDetail(View view, Context context) {
        int lpw;
        int lph;
        lpw = ToolUtil.getScreenWidth(context);
        // Same idea with 16dp margins and a 230:358 ratio; if 16dp is 48px, (1080 − 96) × 230 /
        // 358 gives 632.
        lph = (lpw - 2 * ToolUtil.dp2px(context, 16)) * 230 / 358;
        setViewSize(view, lpw, lph);
    }

    /**
     * 用户头部视图尺寸
     *
     * @param view
     * @param context
     */
    public static void setUserHeaderView(View view, Context context) {
        int lpw;
        int lph;
        lpw = ToolUtil.getScreenWidth(context);
        // Height is 180/375 of the screen width, so 1080px wide gives 518 tall.
        lph = lpw * 180 / 375;
        setViewSize(view, lpw, lph);
    }


    /**
     * 菜谱/好物条目图大小
     *
     * @param view
     * @param context
     */
    public static void setTopicItemImageSize(View view, Context context) {
        int lpw;
        // Four square cells with three 5dp gaps after 68dp of other space; if dp2px scales by 3,
        // (1080 − 204 − 45) / 4 gives 207.
        lpw = (ToolUtil.getScreenWidth(context) - ToolUtil.dp2px(context, 68) - 3 * ToolUtil.dp2px(context, 5)) / 4;
        setViewSize(view, lpw, lpw);
    }

    /**
     * 添加专题图片大小
     *
     * @param view
     * @param context
     */
    public static void setTopicAddImageSize(View view, Context context) {
        int lpw;
        // With 16dp per side this matches setAddTopicItemImageSize; at 3x, (1080 − 96 − 45) / 4
        // gives 234.
        lpw = (ToolUtil.getScreenWidth(context) - ToolUtil.dp2px(context, 32) - 3 * ToolUtil.dp2px(context, 5)) / 4;
        setViewSize(view, lpw, lpw);
    }

    /**
     * 收藏列表(不要增长因子)大小
     *
     * @param view
     * @param context
     */
    public static void setCollectsSize(View view, Context context, int num) {
        int lpw;
        // Width fits num 25dp icons with 5dp gaps between them; num 3 at 3x gives 3 × 75 + 2 × 15
        // = 255 by 75.
        lpw = num * ToolUtil.dp2px(context, 25) + (num - 1) * ToolUtil.dp2px(context, 5);
        setViewSize(view, lpw, ToolUtil.dp2px(context, 25));
    }

    /**
     * 添加专题(摄影)正方形图片
     *
     * @param view
     * @param context
     */
    public static void setAddTopicItemImageSize(View view, Context context) {
        int lpw;
        lpw = (ToolUtil.getScreenWidth(context) - 2 * ToolUtil.dp2px(context, 16) - 3 * ToolUtil.dp2px(context, 5)) / 4;
        setViewSize(view, lpw, lpw);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T newInstance(Context context, int resId) {
        // Inflating with a null root ignores the layout's own root params, and the unchecked cast
        // means a wrong T fails with ClassCastException at the caller.
        return (T) LayoutInflater.from(context).inflate(resId, null);
    }

    /**
     * Inflates with the parent's layout params but does not attach, as a list row is.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T newInstance(ViewGroup viewGroup, int resId) {
        return (T) LayoutInflater.from(viewGroup.getContext()).inflate(resId, viewGroup, false);
    }

    /**
     * 文章3:2大小
     *
     * @param view
     * @param context
     */
    public static void setArtileViewSize(View view, Context context) {
        int lpw;
        int lph;
        lpw = ToolUtil.getScreenWidth(context) - ToolUtil.dp2px(context, 10) * 2;
        // Width is the screen minus 10dp per side and height two thirds of it, so 1020 wide gives
        // 680 tall.
        lph = lpw * 2 / 3;
        setViewSize(view, lpw, lph);
    }
}
