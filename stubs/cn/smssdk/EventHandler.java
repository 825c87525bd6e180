// Stand-in for MobTech's SMSSDK (cn.smssdk.EventHandler): receives the results of SMSSDK requests.
package cn.smssdk;

public abstract class EventHandler {

    /**
     * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE or SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR
     * @param data   on error a Throwable whose message is JSON {"status":..,"detail":".."}; on a
     *               completed submit a HashMap with "country" and "phone"; on a completed send Boolean.FALSE
     */
    public abstract void afterEvent(int event, int result, Object data);
}
