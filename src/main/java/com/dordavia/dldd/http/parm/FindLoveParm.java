/*
 * Collects the location, sex, age and paging filters of a user query, sent under a fixed
 * transaction code. The nested enum maps the integer cityType values to named area types with
 * display labels, so callers can turn a stored number back into a constant.
 */
package com.dordavia.dldd.http.parm;

public class FindLoveParm implements IAPIParams {
    /**
     * 接口传参值（0:全国 1 城市 2,城市精准 3 首页挑选 4 大神）
     */
    public int cityType;
    public String city;
    public String province;
    public String userid;
    public int sex;
    public int age;
    /**
     * 首页排除最小年龄
     */
    public int ageMin;
    /**
     * 首页排除最大年龄
     */
    public int ageMax;
    public int pageIndex;
    public int pageSize;

    @Override
    public String getTranCode() {
        return "CODE0014";
    }

    //接口传参值（0:全国 1 城市 2,城市精准 3 首页挑选 4 大神）
    public enum QueryAreaType {
        country(0, "全国"),
        city(1, "城市"),
        cityAccurate(2, "城市精准"),
        homeRecommend(3, "首页推荐"),
        god(4, "大神");


        public int value;
        public String desc;

        QueryAreaType(int type, String desc) {
            this.value = type;
            this.desc = desc;
        }

        /**
         * Scans the constants in declaration order and returns the first one whose value equals
         * type. For example, 2 gives cityAccurate and 4 gives god.
         */
        public static QueryAreaType getQueryAreaType(int type) {
            for (QueryAreaType v : QueryAreaType.values()) {
                if (v.value == type) {
                    return v;
                }
            }
            // Any unmatched number, such as 7 or -1, falls back to country, so callers never
            // receive null.
            return QueryAreaType.country;
        }
    }
}
