/*
 * Stand-in for Mob's SMS SDK EventHandler (an SMS service, not rebuilt here).
 */
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
