/*
 * Keeps a key-value map that callers can change freely but that observers only hear about when
 * publish() is called. Writes through setProperty collect silently in the same HashMap. publish()
 * then pushes that map into the LiveData. observe() hands each observer the view model itself
 * rather than the map.
 */
package com.ralnorix.kankan.data.vm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 属性集合，调用 publish 后通知观察者
 */
public class PropertyViewModel extends ViewModel {
    public final Map<String, Object> properties = new HashMap<>();
    public final MutableLiveData<Map<String, Object>> propertiesLive = new MutableLiveData<>(properties);

    @SuppressWarnings("unchecked")
    public <T> T getProperty(String key, T defaultValue) {
        if (properties != null) {
            Object value = properties.get(key);
            // A key mapped to null is treated the same as a missing key, so the default comes
            // back. A stored value of the wrong type fails with ClassCastException where the
            // caller assigns the result.
            if (value != null) {
                return (T) value;
            }
        }
        return defaultValue;
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    public final void publish() {
        // The same map instance is set again, and LiveData still notifies observers on every
        // setValue, even with no new object.
        propertiesLive.setValue(properties);
    }

    public Map<String, Object> getProperties() {
        return Collections.unmodifiableMap(properties);
    }

    public final void observe(LifecycleOwner owner, Observer<ViewModel> observer) {
        propertiesLive.observe(owner, map -> observer.onChanged(PropertyViewModel.this));
    }
}
