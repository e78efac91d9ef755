/*
 * Result envelope passed to DataCallback.onData, holding a status code, a message, counts and
 * either a list or a single item. ofError and ofResult/ofList are the factories. The is* methods
 * read status and counts so callers can tell an error, an empty page and a success apart.
 */
package app.loader;

import java.util.List;

import org.json.JSONObject;

public class DataMessage<T> {

    public int status = 0;  // 0: success; 3: error
    public String msg = "";
    public int appendNum;
    public int totalNum;
    /**
     * Number of rows the request returned; isEmptyResult tests this rather than data, since the
     * loaders put their whole accumulated items list in data.
     */
    public int returnNum;
    public JSONObject jsonInfo;
    public List<T> data;
    public boolean isList = true;
    /**
     * No factory here sets this, so messages they build keep isList true and dataDetail null.
     */
    public T dataDetail;

    /**
     * Leaves the counts at 0 and data null, so isDataEmpty is true while isEmptyResult is false
     * for an error.
     */
    public static <T> DataMessage<T> ofError(String msg) {
        DataMessage<T> ret = new DataMessage<>();
        ret.status = 3;
        ret.msg = msg;
        return ret;
    }

    /**
     * jsonInfo is left null.
     */
    public static <T> DataMessage<T> ofList(int returnNum, int appendNum, int totalNum, List<T> data) {
        return ofResult(returnNum, appendNum, totalNum, null, data);
    }

    public static <T> DataMessage<T> ofResult(int returnNum, int appendNum, int totalNum, JSONObject jsonInfo, List<T> data) {
        DataMessage<T> ret = new DataMessage<>();
        ret.status = 0;
        ret.returnNum = returnNum;
        ret.appendNum = appendNum;
        ret.totalNum = totalNum;
        ret.jsonInfo = jsonInfo;
        ret.data = data;
        return ret;
    }

    public boolean isEmptyResult() {
        // Example: ofList(0, 0, 12, items) counts as an empty result even if items already holds
        // 12 rows, while an ofError message never does.
        return !isError() && returnNum <= 0;
    }

    public boolean isDataEmpty() {
        return data == null || data.isEmpty();
    }

    public boolean isSuccess() {
        return status == 0;
    }

    public boolean isError() {
        return status == 3;
    }

    @Override
    public String toString() {
        return "DataMessage{" +
                "status=" + status +
                ", appendNum=" + appendNum +
                ", totalNum=" + totalNum +
                ", returnNum=" + returnNum +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", jsonInfo=" + jsonInfo +
                ", isList=" + isList +
                ", dataDetail=" + dataDetail +
                '}';
    }
}
