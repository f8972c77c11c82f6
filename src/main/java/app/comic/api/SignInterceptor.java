/*
 * Adds common client fields to POST form bodies and signs them. intercept rebuilds the body
 * through buildSignedForm, signs the final fields with signForm, and sends the result in the
 * X-Signature header. Only POST requests whose body has no content type or exactly the
 * form-urlencoded type are changed; JSON, multipart and all other requests pass through as they
 * are.
 */
package app.comic.api;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AccessTokenStore;
import app.util.IntentUtils;

import com.ralnorix.kankan.net.ApiSigner;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;

import java.io.IOException;

/**
 * API签名
 */
public class SignInterceptor implements Interceptor {

    public static final MediaType FORM_MEDIA_TYPE =
            MediaType.get("application/x-www-form-urlencoded");
    private static final MediaType MULTIPART_MEDIA_TYPE =
            MediaType.get("multipart/form-data");

    public final ApiSigner signer = new ApiSigner();

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();
        if (method.equalsIgnoreCase("POST")) {
            RequestBody body = request.body();
            if (body != null) {
                MediaType mediaType = body.contentType();
                FormBody signedBody = null;
                if (mediaType == null) {
                    // With no content type, the new form holds only the common fields; nothing
                    // from the original body is copied.
                    signedBody = buildSignedForm(null);
                } else if (mediaType.equals(FORM_MEDIA_TYPE)) {
                    signedBody = buildSignedForm((FormBody) body);
                }
                if (signedBody != null) {
                    String xSignature = signForm(signedBody);
                    Request.Builder builder = request.newBuilder();
                    builder.header("X-Signature", xSignature);
                    // The signed body replaces the original, so the server receives exactly the
                    // fields that were signed.
                    builder.method(method, signedBody);
                    request = builder.build();
                }
            }
        }
        return chain.proceed(request);
    }

    public final FormBody buildSignedForm(@Nullable FormBody form) {
        FormBody.Builder builder = new FormBody.Builder();

        // Original fields come first in their order; FormBody keeps duplicates, so a caller field
        // named like a common one is sent twice.
        if (form != null) {
            for (int i = 0; i < form.size(); i++) {
                builder.add(form.name(i), form.value(i));
            }
        }

        String token = AccessTokenStore.getAccessToken();
        // token and devId are omitted when unavailable rather than sent empty.
        if (token != null) {
            builder.add("token", token);
        }
        String devId = IntentUtils.getDeviceId();
        if (devId != null) {
            builder.add("devId", devId);
        }
        builder.add("devModel", Build.MODEL);
        builder.add("devBrand", Build.BRAND);
        builder.add("osName", "android");
        builder.add("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        builder.add("version", String.valueOf(25));
        builder.add("platform", "app-plus");
        builder.add("env", "release");
        builder.add("channel", "fumh01");
        // Current time in milliseconds, so two otherwise identical forms built in different
        // milliseconds differ.
        builder.add("nonce", String.valueOf(System.currentTimeMillis()));

        return builder.build();
    }

    public final String signForm(FormBody body) {
        String[] keys = new String[body.size()];
        String[] values = new String[body.size()];
        // Names and values go into parallel arrays in body order, so index i of each belongs to
        // the same field.
        for (int i = 0; i < body.size(); i++) {
            keys[i] = body.name(i);
            values[i] = body.value(i);
        }
        return signer.generate(keys, values);
    }
}
