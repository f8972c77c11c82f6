// Stand-in for PictureSelector v3's OnResultCallbackListener (not served by any registry here); NOT the original.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
