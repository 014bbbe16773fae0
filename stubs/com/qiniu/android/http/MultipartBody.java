/*
 * Stand-in for one class of the Qiniu SDK (7.3.15): the multipart/form-data body of its form
 * upload. The SDK's own class calls okhttp3.internal.Util.immutableList, which the build's OkHttp 4
 * no longer has, so every form upload failed with NoSuchMethodError. This one holds only the members
 * the SDK calls (Builder: setType, the two addFormDataPart, build) and shadows the SDK's class,
 * because the build's own classes come first on the class path.
 */
package com.qiniu.android.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;

public final class MultipartBody extends RequestBody {
    private final String boundary;
    private final MediaType type;
    private final List<String> dispositions;
    private final List<RequestBody> bodies;

    private MultipartBody(Builder builder) {
        boundary = builder.boundary;
        type = builder.type;
        dispositions = new ArrayList<>(builder.dispositions);
        bodies = new ArrayList<>(builder.bodies);
    }

    @Override
    public MediaType contentType() {
        return MediaType.get(type + "; boundary=" + boundary);
    }

    @Override
    public long contentLength() throws IOException {
        long length = 0;
        for (RequestBody body : bodies) {
            if (body.contentLength() == -1) {
                return -1;
            }
            length += body.contentLength();
        }
        Buffer frames = new Buffer();
        write(frames, false);
        return length + frames.size();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        write(sink, true);
    }

    /** Each part: its boundary line and headers, then (withBodies) its bytes; then the closing line. */
    private void write(BufferedSink sink, boolean withBodies) throws IOException {
        for (int i = 0; i < bodies.size(); i++) {
            RequestBody body = bodies.get(i);
            sink.writeUtf8("--" + boundary + "\r\nContent-Disposition: " + dispositions.get(i) + "\r\n");
            if (body.contentType() != null) {
                sink.writeUtf8("Content-Type: " + body.contentType() + "\r\n");
            }
            if (body.contentLength() != -1) {
                sink.writeUtf8("Content-Length: " + body.contentLength() + "\r\n");
            }
            sink.writeUtf8("\r\n");
            if (withBodies) {
                body.writeTo(sink);
            }
            sink.writeUtf8("\r\n");
        }
        sink.writeUtf8("--" + boundary + "--\r\n");
    }

    public static final class Builder {
        private final String boundary = UUID.randomUUID().toString();
        private MediaType type = MediaType.get("multipart/mixed");
        private final List<String> dispositions = new ArrayList<>();
        private final List<RequestBody> bodies = new ArrayList<>();

        public Builder setType(MediaType type) {
            this.type = type;
            return this;
        }

        public Builder addFormDataPart(String name, String value) {
            return addFormDataPart(name, null, RequestBody.create(value, null));
        }

        public Builder addFormDataPart(String name, String filename, RequestBody body) {
            String disposition = "form-data; name=" + quoted(name);
            if (filename != null) {
                disposition += "; filename=" + quoted(filename);
            }
            dispositions.add(disposition);
            bodies.add(body);
            return this;
        }

        public MultipartBody build() {
            return new MultipartBody(this);
        }
    }

    private static String quoted(String text) {
        return "\"" + text.replace("\n", "%0A").replace("\r", "%0D").replace("\"", "%22") + "\"";
    }
}
