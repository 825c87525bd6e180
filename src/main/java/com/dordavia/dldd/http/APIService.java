package com.dordavia.dldd.http;

import com.dordavia.dldd.http.parm.ResponseBaseData;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 上传文件 服务接口生命请求
 */
public interface APIService {
    /**
     * 上传多个文件，支持上传文件的同时，携带实体对象的字段值
     *
     * @param files      二进制文件
     * @param requestVal 上传的字符串数据 buider  ! 注意!!!这个String是一个json，是 RequestBaseParm对象转成的
     */
    @Multipart
    @POST("req")
    Call<ResponseBaseData> requestHasFileBody(@Part List<MultipartBody.Part> files, @PartMap Map<String, String> requestVal);

    /**
     * 描述：不用文件，直接请求
     *
     * @param requestVal 上传的字符串数据 buider  ! 注意!!!这个String是一个json，是 RequestBaseParm对象转成的
     * @return Call<ResponseBean>    返回类型
     */
    @POST("req")
    Call<ResponseBaseData> requestBody(@Body Object requestVal);

}
