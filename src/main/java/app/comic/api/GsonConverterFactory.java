/*
 * Converts Retrofit bodies with Gson, reading responses through an envelope object with code, msg,
 * ts and data fields. For most return types the declared type describes only data: convert checks
 * code, forwards ts to ServerClock, and either returns data or throws ApiServiceException. Types
 * assignable to Result are instead read whole, and only code 2001 becomes an exception. Request
 * bodies are written as UTF-8 JSON.
 */
package app.comic.api;

import androidx.annotation.NonNull;

import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.net.ApiServiceException;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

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

import retrofit2.Converter;
import retrofit2.Retrofit;

import session.ServerClock;

/**
 * Gson converter that unwraps the code/msg/ts/data response envelope.
 */
public class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                        Retrofit retrofit) {
        // The adapter is resolved when Retrofit asks for the converter, not on each response.
        TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, type, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new RequestBodyConverter<>(gson, type, adapter);
    }

    public static class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final Type type;
        public final TypeAdapter<T> adapter;

        public ResponseBodyConverter(Gson gson, Type type, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.type = type;
            this.adapter = adapter;
        }

        @Override
        public T convert(@NonNull ResponseBody value) throws IOException {
            Reader reader = value.charStream();
            JsonReader jsonReader = gson.newJsonReader(reader);
            // A generic type such as List<String> reduces to its raw class so the Result and List
            // checks below can use isAssignableFrom.
            Class<?> rawClass = type instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) type).getRawType()
                    : (Class<?>) type;
            if (Result.class.isAssignableFrom(rawClass)) {
                Result result = (Result) adapter.read(jsonReader);
                // Here the whole body, envelope included, maps onto the Result type; other codes
                // reach the caller inside the returned object.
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
            // Stays 0 when the field is absent, which skips the clock update below.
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
                            // The adapter was built for the declared return type, so it parses
                            // only the value of data, not the envelope.
                            data = adapter.read(jsonReader);
                        } catch (IOException e) {
                            throw e;
                        }
                        break;
                    default:
                        // Unknown fields are skipped so extra envelope keys do not break parsing.
                        jsonReader.skipValue();
                        continue;
                }
            }
            jsonReader.endObject();
            // Content after the envelope object, such as a second object, is rejected.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            // A missing code counts as a malformed response even when data is present.
            if (code == null) {
                throw new IllegalStateException("Invalid response format.");
            }
            if (ts > 0) {
                // ts is in seconds and is passed on in milliseconds, so ts 5 becomes 5000; this
                // runs before the code check, so error responses update the clock too.
                ServerClock.getInstance().setServerTime(ts * 1000L);
            }
            if (code != 0) {
                // Any non-zero code becomes ApiServiceException with msg, which is null when the
                // field was absent.
                throw new ApiServiceException(code, msg);
            } else {
                if (data == null) {
                    // With code 0, null or absent data is accepted only for List types, which get
                    // an immutable empty list; any other type fails with IOException.
                    if (List.class.isAssignableFrom(rawClass)) {
                        data = (T) Collections.emptyList();
                    } else {
                        throw new IOException("JSON data is NULL");
                    }
                }
                return data;
            }
        }
    }

    public static class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        public static final Charset UTF_8 = StandardCharsets.UTF_8;

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public RequestBodyConverter(Gson gson, Type type, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(@NonNull T value) throws IOException {
            okio.Buffer buffer = new okio.Buffer();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(outputStreamWriter);
            adapter.write(jsonWriter, value);
            // Closing flushes the writer into the buffer; without it the bytes read next could be
            // incomplete.
            jsonWriter.close();
            // This JSON content type does not equal the form type SignInterceptor matches, so JSON
            // bodies go out unsigned.
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }
}
