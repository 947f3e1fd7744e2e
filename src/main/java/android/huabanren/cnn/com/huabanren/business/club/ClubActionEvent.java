/*
 * Flags default to false, so a sender sets only the action it means.
 */
package android.huabanren.cnn.com.huabanren.business.club;

/**
 * Each flag marks one kind of group action.
 */
public class ClubActionEvent {
    public boolean isEditGroup;
    public boolean isQuitGroup;
    public boolean isRemoveGroup;
}
