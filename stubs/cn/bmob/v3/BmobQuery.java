// Stand-in for the Bmob SDK (cn.bmob.v3.BmobQuery): queries a table of the local Bmob stand-in backend over HTTP and parses the rows with Gson.
package cn.bmob.v3;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * HTTP contract with the backend stand-in (UTF-8 JSON; {@code <domain>} is the URL given to
 * Bmob.resetDomain, ending with '/', e.g. http://host:port/bmob/):
 * <pre>
 * GET &lt;domain&gt;&lt;Table&gt;?where=&lt;json&gt;&amp;order=&lt;order&gt;
 *   Table  simple name of the row class, e.g. Apk, SinglePicture
 *   where  (omitted when empty) JSON object of the addWhereEqualTo pairs, all must match,
 *          e.g. {"platform":"official"}
 *   order  (omitted when not set) comma-separated column names, "-" prefix = descending,
 *          e.g. -createdAt, -loveCount
 *   200     -> JSON array of rows; each row is an object with the class's fields plus "objectId",
 *              "createdAt", "updatedAt" (strings "yyyy-MM-dd HH:mm:ss"); [] when none match
 *   non-2xx -> {"code":&lt;int&gt;,"error":"&lt;message&gt;"} (passed on as BmobException(code, error))
 *
 * DELETE &lt;domain&gt;files?url=&lt;file url&gt;        (BmobFile.delete)
 *   2xx -> deleted (body ignored); non-2xx -> {"code":..,"error":".."}
 *
 * GET &lt;file url&gt;                                (BmobFile.download: the file's bytes, any host)
 * </pre>
 * Query parameters are URL-encoded. Listener calls run on the main thread.
 */
public class BmobQuery<T> {

    private final LinkedHashMap<String, Object> where = new LinkedHashMap<>();
    private String order;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, value);
        return this;
    }

    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    /**
     * The row class is the type argument of the listener's class, e.g. new FindListener&lt;Apk&gt;() {..}.
     */
    public void findObjects(final FindListener<T> listener) {
        Type superType = listener.getClass().getGenericSuperclass();
        Type rowType = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : null;
        if (!(rowType instanceof Class)) {
            deliver(listener, null, new BmobException(9015, "row class unknown: use new FindListener<Row>() {..}"));
            return;
        }
        final Class<?> rowClass = (Class<?>) rowType;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<T> rows = null;
                BmobException error = null;
                try {
                    StringBuilder path = new StringBuilder(rowClass.getSimpleName());
                    String sep = "?";
                    if (!where.isEmpty()) {
                        path.append(sep).append("where=").append(URLEncoder.encode(new Gson().toJson(where), "UTF-8"));
                        sep = "&";
                    }
                    if (order != null) {
                        path.append(sep).append("order=").append(URLEncoder.encode(order, "UTF-8"));
                    }
                    HttpURLConnection conn = BmobHttp.open(path.toString(), "GET");
                    try {
                        if (conn.getResponseCode() / 100 != 2) {
                            error = BmobHttp.errorOf(conn);
                        } else {
                            String body = BmobHttp.readText(conn.getInputStream());
                            rows = new Gson().fromJson(body, TypeToken.getParameterized(List.class, rowClass).getType());
                            if (rows == null) {
                                rows = new ArrayList<>();
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (BmobException e) {
                    error = e;
                } catch (IOException e) {
                    error = BmobHttp.networkError(e);
                } catch (JsonParseException e) {
                    error = new BmobException(9015, "bad rows: " + e.getMessage());
                }
                deliver(listener, error == null ? rows : null, error);
            }
        }).start();
    }

    private void deliver(final FindListener<T> listener, final List<T> rows, final BmobException e) {
        BmobHttp.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.done(rows, e);
            }
        });
    }
}
