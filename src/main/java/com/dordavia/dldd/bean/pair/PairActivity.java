/*
 * Pair activity with an id, a title, a numeric state and start and end times. It also holds two
 * enums: ActivityState decodes the state int, and ActivityJoinState names five cases, which are
 * joined or not joined while open, joined or not joined after the end, and not started.
 */
package com.dordavia.dldd.bean.pair;

/**
 * 配对活动
 */
public class PairActivity {

    private String id;
    private String title;
    /**
     * 活动状态, 见 ActivityState
     */
    private int state;
    private long startTime;
    private long endTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * 活动状态
     */
    public enum ActivityState {
        openning(1), // 进行中
        end(2);      // 已结束

        private int value;

        ActivityState(int value) {
            this.value = value;
        }

        /**
         * Returns null for any other state (not started).
         */
        public static ActivityState getOrderType(int value) {
            // Returns openning for 1 and end for 2. Any other value, such as 0, gives null, which
            // callers treat as not started, so they must check for null before using the result.
            for (ActivityState state : ActivityState.values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return null;
        }
    }

    /**
     * 本人在活动中的参与状态
     */
    public enum ActivityJoinState {
        open_joined,
        open_nojoined,
        end_joined,
        end_nojoined,
        notStart
    }
}
