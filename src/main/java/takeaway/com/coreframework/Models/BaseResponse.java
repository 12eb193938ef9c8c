package takeaway.com.coreframework.Models;

/**
 * The envelope of every server answer: status 1 means success, message is for the user, data
 * holds the payload.
 */
public class BaseResponse<T> {

    int status;
    String message;
    T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{status=" + status + ", message='" + message + "', data=" + data + "}";
    }
}
