// Stand-in for AndroidPicker's AssetAddressLoader (not served by any registry here): reads an address JSON asset
// on a background thread and hands the parsed provinces to the receiver on the main thread.
package com.github.gzuliyujiang.wheelpicker.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class AssetAddressLoader {
    private final Context context;
    private final String path;

    public AssetAddressLoader(Context context, String path) {
        this.context = context.getApplicationContext();
        this.path = path;
    }

    public void loadJson(AddressReceiver receiver, AddressJsonParser parser) {
        new Thread(() -> {
            try (InputStream in = context.getAssets().open(path)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                List<ProvinceEntity> provinces = parser.parseData(out.toString(StandardCharsets.UTF_8.name()));
                new Handler(Looper.getMainLooper()).post(() -> receiver.onAddressReceived(provinces));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public interface AddressReceiver {
        void onAddressReceived(List<ProvinceEntity> provinces);
    }
}
