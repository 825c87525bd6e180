// Stand-in for the Bmob SDK (cn.bmob.v3.BmobObject): base of a row of a Bmob table (objectId, createdAt, updatedAt).
package cn.bmob.v3;

import java.io.Serializable;

/**
 * The table name is the subclass's simple name. createdAt / updatedAt are "yyyy-MM-dd HH:mm:ss".
 */
public class BmobObject implements Serializable {

    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
