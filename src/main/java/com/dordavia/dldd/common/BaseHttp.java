package com.dordavia.dldd.common;

import com.dordavia.dldd.http.parm.IAPIParams;
import com.dordavia.dldd.http.parm.ResponseBaseData;

import java.util.List;

import io.reactivex.Observer;
import okhttp3.MultipartBody;

/**
 * 网络请求接口（HttpClient 实现）
 */
public interface BaseHttp {

    /**
     * 发送请求，结果交给 observer；files 不为空时以 multipart 方式上传
     */
    void post(IAPIParams params, Observer<? super ResponseBaseData> observer, List<MultipartBody.Part> files);
}
