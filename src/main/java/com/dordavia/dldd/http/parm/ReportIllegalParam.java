/*
 * Bundles a report's channel, contact details, target user or dynamics, and text under a fixed
 * transaction code. The nested enum maps the channel numbers 1 to 4 to named constants. The
 * channel field itself is a boxed Integer and may stay null.
 */
package com.dordavia.dldd.http.parm;

/**
 * 类描述: 举报非法内容
 */

public class ReportIllegalParam implements IAPIParams {
    //1提交建议，2用户举报，3动态举报,4报告故障
    public Integer channel;
    public String phone;
    public String email;
    public String otherUserid;
    public String dynamicId;
    public String content;

    public String decs;

    @Override
    public String getTranCode() {
        return "CODE0038";
    }

    /**
     * 举报渠道 //1提交建议，2用户举报，3动态举报，4报告故障
     */
    public enum ReportChannel {
        Suggestion(1, "提交建议"),
        UserReport(2, "用户举报"),
        DynamicReport(3, "动态举报"),
        BreakdownReport(4, "报告故障");

        public int value;
        public String desc;

        ReportChannel(int type, String desc) {
            this.value = type;
            this.desc = desc;
        }

        /**
         * Scans the constants in order and returns the one whose value equals code. For example, 3
         * gives DynamicReport.
         */
        public static ReportChannel getReportChannel(int code) {
            for (ReportChannel v : ReportChannel.values()) {
                if (v.value == code) {
                    return v;
                }
            }
            // Unknown codes, such as 0 or 5, default to Suggestion instead of returning null.
            return ReportChannel.Suggestion;
        }

    }
}
