// Stand-in for the Bmob SDK (cn.bmob.v3.listener.FindListener): result of BmobQuery.findObjects; T (the row class) is read from the subclass's type argument.
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

public abstract class FindListener<T> {

    /**
     * @param list the rows (empty when none match; null on error)
     * @param e    null on success
     */
    public abstract void done(List<T> list, BmobException e);
}
