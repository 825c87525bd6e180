// Stand-in for the Bmob SDK (cn.bmob.v3.exception.BmobException): a failed Bmob call, with an error code.
package cn.bmob.v3.exception;

public class BmobException extends Exception {

    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
