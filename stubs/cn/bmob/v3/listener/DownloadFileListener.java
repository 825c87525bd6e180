// Stand-in for the Bmob SDK (cn.bmob.v3.listener.DownloadFileListener): start, progress and result of BmobFile.download.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class DownloadFileListener {

    public void onStart() {
    }

    /**
     * @param value        percent done, 0-100
     * @param networkSpeed bytes per second so far
     */
    public abstract void onProgress(Integer value, long networkSpeed);

    /**
     * @param savePath absolute path of the saved file; e null on success
     */
    public abstract void done(String savePath, BmobException e);
}
