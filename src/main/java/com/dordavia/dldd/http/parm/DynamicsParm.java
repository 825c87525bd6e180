/*
 * Write-only request fields that AddDynamicsPresenterImpl fills, with getTranCode naming the
 * request. Images are not fields here; they are sent as separate multipart parts.
 */
package com.dordavia.dldd.http.parm;

/**
 * 发布动态 (CODE0003), 图片以 multipart "file" 上传
 */
public class DynamicsParm implements IAPIParams {

    /**
     * The presenter fills this with epoch milliseconds, and datetime with the formatted text of a
     * date taken just after.
     */
    private long timestamp;
    private String datetime;
    /**
     * 动态文字内容
     */
    private String content;
    /**
     * 分享内容 (来自 H5 的 MultShareParam); 没有分享时 type 为 0, 其余为空
     */
    private int type;
    private String shareTitle;
    private String shareRemark;
    private String shareImgUrl;
    private String shareUrl;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareRemark(String shareRemark) {
        this.shareRemark = shareRemark;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    /**
     * Fixed for this class; changing it would send the same fields under a different request code.
     */
    @Override
    public String getTranCode() {
        return "CODE0003";
    }
}
