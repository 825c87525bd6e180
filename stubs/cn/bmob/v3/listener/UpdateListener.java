// Stand-in for the Bmob SDK (cn.bmob.v3.listener.UpdateListener): result of an update/delete call.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener {

    /**
     * @param e null on success
     */
    public abstract void done(BmobException e);
}
