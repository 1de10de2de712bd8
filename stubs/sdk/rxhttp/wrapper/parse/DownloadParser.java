// Stand-in for the RxHttp 2.x library (liujingxing/rxhttp, not served): writes the body to a file and gives its path.
package rxhttp.wrapper.parse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadParser implements Parser<String> {

    private final String mDestPath;

    public DownloadParser(String destPath) {
        mDestPath = destPath;
    }

    @Override
    public String onParse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code() + " " + response.request().url());
        }
        File file = new File(mDestPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return mDestPath;
    }
}
