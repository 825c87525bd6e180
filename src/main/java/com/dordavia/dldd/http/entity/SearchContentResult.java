package com.dordavia.dldd.http.entity;

import com.dordavia.dldd.bean.Medium;
import com.dordavia.dldd.bean.User;

import java.util.List;

/**
 * 搜索结果的一个分组 (CODE0066)
 */
public class SearchContentResult {

    /**
     * 分组类型, 见 SearchType
     */
    public int type;
    /**
     * 分组标题
     */
    public String tag;
    /**
     * The lists stay null unless filled; use type to tell which one this group carries.
     */
    public List<User> userList;
    public List<Dynamics> dynamicsList;
    public List<Medium> mediumList;

    public enum SearchType {
        User(1),    // 用户
        Dynamic(2), // 动态
        Medium(3);  // 媒体

        public int value;

        SearchType(int value) {
            this.value = value;
        }

        /**
         * Unknown values fall back to User rather than returning null.
         */
        public static SearchType getSearchType(int value) {
            for (SearchType type : SearchType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return SearchType.User;
        }
    }
}
