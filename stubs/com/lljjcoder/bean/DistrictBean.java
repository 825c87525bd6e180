// Stand-in for citypicker (com.lljjcoder.bean.DistrictBean): a district; the province-city picker has no district wheel, so none is ever chosen (the listener gets null).
package com.lljjcoder.bean;

public class DistrictBean {
}
