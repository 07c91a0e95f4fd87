// Stand-in for amazon.AmazonS3Tool, the image upload to S3, which can't be had here: it uploads
// the bytes to the server stand-in (POST <server base URL>upload, application/octet-stream),
// whose answer is the plain-text URL that serves them.
package amazon;

import com.brivivel.android.app.BuildConfig;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import rx.Observable;

public class AmazonS3Tool {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private static String baseUrl = BuildConfig.SERVER_URL;

    /**
     * The server base URL, ending in "/"; the app's server setting calls this.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * Uploads on subscription and emits the URL of the stored bytes.
     */
    public static Observable<String> upload(byte[] bytes, OkHttpClient client) {
        return Observable.create(subscriber -> {
            try {
                Request request = new Request.Builder()
                        .url(baseUrl + "upload")
                        .post(RequestBody.create(OCTET_STREAM, bytes))
                        .build();
                Response response = client.newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new IOException("upload failed: HTTP " + response.code());
                }
                subscriber.onNext(response.body().string().trim());
                subscriber.onCompleted();
            } catch (IOException e) {
                subscriber.onError(e);
            }
        });
    }
}
