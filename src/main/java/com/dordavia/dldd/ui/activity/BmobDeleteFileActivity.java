/*
 * Lets the user paste the URL of a file stored on the Bmob backend and asks Bmob to delete it,
 * reporting the outcome both in the log and in a toast.
 */
package com.dordavia.dldd.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.ToastUtil;

public class BmobDeleteFileActivity extends BaseActivity{
    private static final String TAG = BmobDeleteFileActivity.class.getSimpleName();
    @BindView(R.id.et_delete_url)
    EditText et_delete_url;
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_bmob_delete_file;
    }

    @Override
    protected void initView() {
        setLeftImage(R.drawable.back_normal);
        setCenterText("删除bmob文件");
    }

    @Override
    protected void initData() {

    }

    public void deleteFile(View view) {
        // The URL is read when the button is clicked, so whatever is in the field at that moment
        // is used; an empty field gets a toast and no request.
        String url = et_delete_url.getText().toString();
        if (!TextUtils.isEmpty(url)){
            // The BmobFile holds nothing but the URL typed by the user, and delete() is called on
            // that object.
            BmobFile file = new BmobFile();
            file.setUrl(url);
            // delete() reports back later through done(); the code treats a null exception as
            // success, and otherwise shows the error code and message, e.g. "9015,..." after the
            // failure text.
            file.delete(new UpdateListener() {

                @Override
                public void done(BmobException e) {
                    if(e==null){
                        LogUtil.e(TAG,"文件删除成功");
                        ToastUtil.showToast("文件删除成功");
                    }else{
                        LogUtil.e(TAG,"文件删除失败："+e.getErrorCode()+","+e.getMessage());
                        ToastUtil.showToast("文件删除失败："+e.getErrorCode()+","+e.getMessage());
                    }
                }

            });
        }else{
            ToastUtil.showToast("链接为空");
        }
    }
}
