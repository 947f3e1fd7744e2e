/*
 * Holds three public flags, one each for editing, quitting or removing a group.
 */
package android.huabanren.cnn.com.huabanren.business.group;

public class GroupActionEvent {
    public boolean isEditGroup;
    public boolean isQuitGroup;
    public boolean isRemoveGroup;
}
