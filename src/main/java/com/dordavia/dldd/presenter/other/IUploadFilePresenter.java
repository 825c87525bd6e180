/*
 * Contract for uploading a list of local file paths to the server.
 */
package com.dordavia.dldd.presenter.other;

import java.util.List;

public interface IUploadFilePresenter {
    void uploadFile(List<String> fileList);
}
