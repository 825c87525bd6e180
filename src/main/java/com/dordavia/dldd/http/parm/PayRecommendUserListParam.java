package com.dordavia.dldd.http.parm;

/**
 * Request body for CODE0149; null or 0 in either field disables that exclusion.
 */
public class PayRecommendUserListParam implements IAPIParams {
    public Integer sex;//排除不是这个性别 null 或者0表示不排除 1 排除男生 2 排除女生
    public Integer age;//排除不是这个年龄的。 6到60直接。 null，0 不排除

    @Override
    public String getTranCode() {
        return "CODE0149";
    }
}
