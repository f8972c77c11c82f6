package app.comic.api;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.net.ApiServiceException;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import d.f.c.e_2;
import d.f.c.q;

import i.b0;
import i.g0;
import i.i0;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import l.h_2;
import l.s;

import session.ServerClock;

/**
 * Gson converter that unwraps the code/msg/ts/data response envelope.
 */
public class GsonConverterFactory extends h_2.a_2 {
    public final e_2 gson;

    public GsonConverterFactory(e_2 gson) {
        this.gson = gson;
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(e_2 gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public h_2<i0, ?> a(Type type, Annotation[] annotations,
                        s retrofit) {
        q<?> adapter = gson.a(d.f.c.u.a_2.a(type));
        return new ResponseBodyConverter<>(gson, type, adapter);
    }

    @Override
    public h_2<?, g0> a(Type type,
                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, s retrofit) {
        q<?> adapter = gson.a(d.f.c.u.a_2.a(type));
        return new RequestBodyConverter<>(gson, type, adapter);
    }

    public static class ResponseBodyConverter<T> implements h_2<i0, T> {
        public final e_2 gson;
        public final Type type;
        public final q<T> adapter;

        public ResponseBodyConverter(e_2 gson, Type type, q<T> adapter) {
            this.gson = gson;
            this.type = type;
            this.adapter = adapter;
        }

        @Override
        public T a(@NonNull i0 value) throws IOException {
            Reader reader = value.b();
            JsonReader jsonReader = gson.a(reader);
            Class<?> classList = type instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) type).getRawType()
                    : (Class<?>) type;
            if (Result.class.isAssignableFrom(classList)) {
                Result result = (Result) adapter.a(jsonReader);
                if (result.getCode() == 2001) {
                    throw new ApiServiceException(result.getCode(), result.getMsg());
                }
                return (T) result;
            }
            JsonToken token = jsonReader.peek();
            if (token != JsonToken.BEGIN_OBJECT) {
                throw new IllegalStateException("Expected BEGIN_OBJECT but was " + token);
            }
            Integer code = null;
            String msg = null;
            long ts = 0;
            T data = null;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                switch (name) {
                    case "code":
                        code = jsonReader.nextInt();
                        break;
                    case "msg":
                        msg = jsonReader.nextString();
                        break;
                    case "ts":
                        ts = jsonReader.nextLong();
                        break;
                    case "data":
                        try {
                            data = adapter.a(jsonReader);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        continue;
                }
            }
            jsonReader.endObject();
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            if (code == null) {
                throw new IllegalStateException("Invalid response format.");
            }
            if (ts > 0) {
                ServerClock.getInstance().setServerTime(ts * 1000L);
            }
            if (code != 0) {
                throw new ApiServiceException(code, msg);
            } else {
                if (data == null) {
                    if (List.class.isAssignableFrom(classList)) {
                        data = (T) Collections.emptyList();
                    } else {
                        throw new IOException("JSON data is NULL");
                    }
                }
                return data;
            }
        }
    }

    public static class RequestBodyConverter<T> implements h_2<T, g0> {
        public static final b0 MEDIA_TYPE = b0.a("application/json; charset=UTF-8");
        public static final Charset UTF_8 = StandardCharsets.UTF_8;

        public final e_2 gson;
        public final q<T> adapter;

        public RequestBodyConverter(e_2 gson, Type type, q<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public g0 a(@NonNull T value) throws IOException {
            j.c_2 buffer = new j.c_2();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.c(), UTF_8);
            JsonWriter jsonWriter = gson.a(outputStreamWriter);
            adapter.a(jsonWriter, value);
            jsonWriter.close();
            return g0.a(MEDIA_TYPE, buffer.r());
        }
    }
}
