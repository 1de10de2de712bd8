// Stand-in for the RxHttp 2.x library (liujingxing/rxhttp, not served): POST form param; the body becomes
// multipart/form-data once a file is added.
package rxhttp.wrapper.param;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FormParam extends AbstractParam<FormParam> {

    private final Map<String, File> mFiles = new LinkedHashMap<>();

    public FormParam(String url) {
        super(url, "POST");
    }

    public FormParam addFile(String key, File file) {
        mFiles.put(key, file);
        return this;
    }

    @Override
    public RequestBody getRequestBody() {
        if (mFiles.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return builder.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : entrySet()) {
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        for (Map.Entry<String, File> entry : mFiles.entrySet()) {
            File file = entry.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, mediaType));
        }
        return builder.build();
    }
}
