package com.dordavia.dldd.ui.view.other;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;
import java.util.Map;

/**
 * View notified when files have been uploaded.
 */
public interface IUploadFileView extends IBaseVIew {

    /**
     * Maps each key to the list of uploaded file results.
     */
    void onUploadSuccess(Map<String, List<String>> results);

}
