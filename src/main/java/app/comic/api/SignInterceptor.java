package app.comic.api;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AccessTokenStore;
import app.util.IntentUtils;

import com.ralnorix.kankan.net.ApiSigner;

import i.a0;
import i.b0;
import i.f0;
import i.g0;
import i.h0;
import i.w;

import java.io.IOException;

/**
 * API签名
 */
public class SignInterceptor implements a0 {

    public static final b0 FORM_MEDIA_TYPE =
            b0.a("application/x-www-form-urlencoded");
    private static final b0 MULTIPART_MEDIA_TYPE =
            b0.a("multipart/form-data");

    public final ApiSigner signer = new ApiSigner();

    @NonNull
    @Override
    public h0 a(@NonNull a0.a_2 chain) throws IOException {
        f0 request = chain.o();
        String method = request.e();
        if (method.equalsIgnoreCase("POST")) {
            g0 body = request.a();
            if (body != null) {
                b0 mediaType = body.b();
                w signedBody = null;
                if (mediaType == null) {
                    signedBody = buildSignedForm(null);
                } else if (mediaType.equals(FORM_MEDIA_TYPE)) {
                    signedBody = buildSignedForm((w) body);
                }
                if (signedBody != null) {
                    String xSignature = signForm(signedBody);
                    f0.a_2 builder = request.f();
                    builder.a("X-Signature", xSignature);
                    builder.a(method, signedBody);
                    request = builder.a();
                }
            }
        }
        return chain.a(request);
    }

    public final w buildSignedForm(@Nullable w form) {
        w.a_2 builder = new w.a_2();

        if (form != null) {
            for (int i = 0; i < form.e(); i++) {
                builder.a(form.c(i), form.d(i));
            }
        }

        String token = AccessTokenStore.getAccessToken();
        if (token != null) {
            builder.a("token", token);
        }
        String devId = IntentUtils.getChannel();
        if (devId != null) {
            builder.a("devId", devId);
        }
        builder.a("devModel", Build.MODEL);
        builder.a("devBrand", Build.BRAND);
        builder.a("osName", "android");
        builder.a("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        builder.a("version", String.valueOf(25));
        builder.a("platform", "app-plus");
        builder.a("env", "release");
        builder.a("channel", "fumh01");
        builder.a("nonce", String.valueOf(System.currentTimeMillis()));

        return builder.a();
    }

    public final String signForm(w body) {
        String[] keys = new String[body.e()];
        String[] values = new String[body.e()];
        for (int i = 0; i < body.e(); i++) {
            keys[i] = body.c(i);
            values[i] = body.d(i);
        }
        return signer.generate(keys, values);
    }
}
